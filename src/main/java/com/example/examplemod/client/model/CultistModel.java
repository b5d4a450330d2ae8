/*
 * Defines and animates a model of six parts, all added directly to the mesh root with no nesting.
 * createBodyLayer builds each part's boxes and pivot under a name, and the constructor looks the
 * parts up by those same names. On each setup call the code runs m_233569_ over the root's parts
 * and zeroes two fields on "bone". It then plays the attack or the walk animation state, depending
 * on the entity's isCharging, and adds a quarter turn to the root. Rendering hands every argument
 * to the root.
 */
package com.example.examplemod.client.model;

import com.example.examplemod.entity.hostile.CultistEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

/**
 * Modelo do Cultist com animação de magia
 */
public class CultistModel extends HierarchicalModel<CultistEntity> {
    private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Names this model's layer "cultist" under the "examplemod" namespace, with the layer name
	 * "main".
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("examplemod", "cultist"), "main");
	private final ModelPart root;
	private final ModelPart bone;
	private final ModelPart bone4;
	private final ModelPart bone2;
	private final ModelPart bone3;
	private final ModelPart bone5;
	private final ModelPart bone6;

	/**
	 * Expects a root baked from createBodyLayer's output, because each lookup name must match a
	 * child defined there exactly.
	 */
	public CultistModel(ModelPart root) {
		this.root = root;
		this.bone = root.m_171324_("bone");
		this.bone4 = root.m_171324_("bone4");
		this.bone2 = root.m_171324_("bone2");
		this.bone3 = root.m_171324_("bone3");
		this.bone5 = root.m_171324_("bone5");
		this.bone6 = root.m_171324_("bone6");
	}

	@Override
	public ModelPart m_142109_() {
		return this.root;
	}

	/**
	 * Each m_171514_ pair comes right before the box it applies to. Each part is placed at its own
	 * PartPose offset, independent of the others.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Four overlapping boxes, pivoted at (0, -15, 1).
		partdefinition.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(80, 59).m_171488_(0.0F, -18.0F, -2.0F, 3.0F, 12.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(56, 0).m_171488_(-2.0F, -13.0F, -4.0F, 7.0F, 12.0F, 6.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 71).m_171488_(-1.0F, -16.0F, -3.0F, 5.0F, 11.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(22, 31).m_171488_(-3.0F, -9.0F, -5.0F, 9.0F, 9.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -15.0F, 1.0F));

		// Twelve boxes pivoted at (0, -6, 0). The last box is 39 tall, starting at y -9 relative
		// to the pivot, so it reaches y 30.
		partdefinition.m_171599_("bone4", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(-1.0F, -9.0F, -6.0F, 5.0F, 19.0F, 12.0F, new CubeDeformation(0.0F))
		.m_171514_(18, 82).m_171488_(4.0F, -9.0F, 3.0F, 1.0F, 8.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(32, 82).m_171488_(4.0F, -12.0F, -1.0F, 1.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(82, 6).m_171488_(4.0F, -9.0F, -6.0F, 1.0F, 8.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(56, 40).m_171488_(4.0F, -1.0F, -6.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(26, 82).m_171488_(4.0F, -10.0F, -3.0F, 1.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(62, 82).m_171488_(4.0F, -10.0F, 1.0F, 1.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(56, 44).m_171488_(4.0F, -1.0F, 4.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(82, 0).m_171488_(-2.0F, -11.0F, -5.0F, 8.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(82, 3).m_171488_(-2.0F, -11.0F, 4.0F, 8.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(80, 50).m_171488_(5.0F, -9.0F, -4.0F, 1.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-2.0F, -9.0F, -5.0F, 1.0F, 39.0F, 10.0F, new CubeDeformation(0.0F)),
		PartPose.m_171419_(0.0F, -6.0F, 0.0F));

		// bone2 and bone3 share the pivot x of 1 and y of -14 and differ only in z (-8 against 9).
		// Each has six boxes laid out as near mirror images along z.
		partdefinition.m_171599_("bone2", CubeListBuilder.m_171558_().m_171514_(0, 49).m_171488_(-2.0F, -1.0F, -3.0F, 5.0F, 17.0F, 5.0F, new CubeDeformation(0.0F))
		.m_171514_(80, 34).m_171488_(-2.0F, -1.0F, -4.0F, 5.0F, 15.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(80, 73).m_171488_(3.0F, -1.0F, -1.0F, 1.0F, 11.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(50, 81).m_171488_(3.0F, -1.0F, -3.0F, 1.0F, 13.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(18, 74).m_171488_(-2.0F, -2.0F, -3.0F, 5.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
		.m_171514_(66, 61).m_171488_(-3.0F, -1.0F, -3.0F, 1.0F, 15.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, -14.0F, -8.0F));

		partdefinition.m_171599_("bone3", CubeListBuilder.m_171558_().m_171514_(56, 18).m_171488_(-2.0F, -1.0F, -3.0F, 5.0F, 17.0F, 5.0F, new CubeDeformation(0.0F))
		.m_171514_(42, 81).m_171488_(3.0F, -1.0F, -3.0F, 1.0F, 11.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(56, 81).m_171488_(3.0F, -1.0F, 0.0F, 1.0F, 13.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(76, 18).m_171488_(-2.0F, -1.0F, 2.0F, 5.0F, 15.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(66, 40).m_171488_(-3.0F, -1.0F, -4.0F, 1.0F, 15.0F, 6.0F, new CubeDeformation(0.0F))
		.m_171514_(42, 74).m_171488_(-2.0F, -2.0F, -4.0F, 5.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, -14.0F, 9.0F));

		// bone5 and bone6 each hold a single 5 by 20 by 6 box, pivoted at (0, 6, -3) and (0, 7,
		// 3).
		partdefinition.m_171599_("bone5", CubeListBuilder.m_171558_().m_171514_(22, 48).m_171488_(-1.0F, -2.0F, -3.0F, 5.0F, 20.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 6.0F, -3.0F));

		partdefinition.m_171599_("bone6", CubeListBuilder.m_171558_().m_171514_(44, 48).m_171488_(-1.0F, -3.0F, -3.0F, 5.0F, 20.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 7.0F, 3.0F));

		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	@Override
	public void m_6973_(CultistEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Runs first, so the zeroing, the animation and the quarter turn all act on the state that
		// m_233569_ leaves on each part.
		this.root.m_171331_().forEach(ModelPart::m_233569_);
		// Zera a rotação do bone antes de aplicar a animação
		this.bone.f_104204_ = 0.0F;
		this.bone.f_104203_ = 0.0F;
		// Animação de magia enquanto carrega o ataque, senão animação de andar
		if (entity.isCharging()) {
			// Writes an info-level line on every setup call for as long as the entity is charging.
			LOGGER.info("[DEBUG] setupAnim: isCharging=true, tocando JOGANDO_MAGIA, ageInTicks=" + ageInTicks);
			this.m_233381_(entity.attackAnimationState, CultistAnimation.JOGANDO_MAGIA, ageInTicks);
		} else {
			this.m_233381_(entity.walkAnimationState, CultistAnimation.ANDANDO, ageInTicks);
		}
		// Gira o modelo 90 graus no eixo Y
		this.root.f_104204_ += (float) Math.PI / 2.0F;
	}

	/**
	 * Passes light, overlay and color unchanged to m_104306_ on the part returned by m_142109_,
	 * which is root.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		m_142109_().m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

/*
 * Defines and animates a model of six parts added directly to the mesh root, one of them built
 * from thirty boxes. createBodyLayer sets up the geometry under names that the constructor looks
 * up again. Each setup call runs m_233569_ over the root's parts and always plays the walk
 * animation state with ANDANDO, whatever the entity is doing. It then adds a quarter turn to the
 * root, and rendering passes everything to the root.
 */
package com.example.examplemod.client.model;

import com.example.examplemod.entity.boss.PandoraEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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

/**
 * Modelo do Pandora
 */
public class PandoraModel extends HierarchicalModel<PandoraEntity> {
	/**
	 * Names this model's layer "pandora" under the "examplemod" namespace, with the layer name
	 * "main".
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("examplemod", "pandora"), "main");
	private final ModelPart root;
	private final ModelPart bone2;
	private final ModelPart bone3;
	private final ModelPart bone4;
	private final ModelPart bone7;
	private final ModelPart bone6;
	private final ModelPart bone5;

	/**
	 * The root must come from createBodyLayer's output, since each of the six names must exist as
	 * a child with exactly that spelling.
	 */
	public PandoraModel(ModelPart root) {
		this.root = root;
		this.bone2 = root.m_171324_("bone2");
		this.bone3 = root.m_171324_("bone3");
		this.bone4 = root.m_171324_("bone4");
		this.bone7 = root.m_171324_("bone7");
		this.bone6 = root.m_171324_("bone6");
		this.bone5 = root.m_171324_("bone5");
	}

	@Override
	public ModelPart m_142109_() {
		return this.root;
	}

	/**
	 * Parts do not nest, so each one moves only around its own PartPose offset. The part names are
	 * not in numeric order, and bone7 is placed between bone4 and bone6.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

        // Thirty boxes pivoted at (5, -9, 0). Ten of them form a row of one-unit columns at x 5,
        // all starting at y -9 and spanning z -5 to 4. Their heights fall toward the middle: 12
        // and 14 at the ends (z -5 and 4), 6 at z 3 and -4, 4 at -3 and 2, 3 at 1 and -2, and 2 at
        // -1 and 0.
        partdefinition.m_171599_("bone2", CubeListBuilder.m_171558_().m_171514_(0, 29).m_171488_(-6.0F, -9.0F, -5.0F, 11.0F, 10.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(66, 29).m_171488_(-6.0F, -9.0F, 5.0F, 11.0F, 10.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(66, 82).m_171488_(2.0F, 10.0F, 5.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 79).m_171488_(2.0F, 1.0F, 4.0F, 2.0F, 10.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(18, 81).m_171488_(2.0F, 1.0F, 5.0F, 1.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(10, 79).m_171488_(2.0F, 1.0F, -6.0F, 3.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 79).m_171488_(2.0F, 1.0F, -7.0F, 1.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(66, 40).m_171488_(-6.0F, -9.0F, -6.0F, 11.0F, 10.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 69).m_171488_(-5.0F, -8.0F, -7.0F, 9.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(20, 71).m_171488_(-5.0F, -8.0F, 6.0F, 9.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(62, 72).m_171488_(5.0F, -9.0F, -5.0F, 1.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(36, 11).m_171488_(5.0F, -9.0F, 4.0F, 1.0F, 14.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(34, 81).m_171488_(5.0F, -9.0F, 3.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(82, 65).m_171488_(5.0F, -9.0F, -4.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(70, 82).m_171488_(5.0F, -9.0F, -3.0F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(82, 72).m_171488_(5.0F, -9.0F, 2.0F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(24, 49).m_171488_(5.0F, -9.0F, 1.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(28, 49).m_171488_(5.0F, -9.0F, -2.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(36, 26).m_171488_(5.0F, -9.0F, -1.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(32, 49).m_171488_(5.0F, -9.0F, 0.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(36, 0).m_171488_(-6.0F, -10.0F, -5.0F, 11.0F, 1.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 49).m_171488_(-7.0F, -9.0F, -5.0F, 2.0F, 10.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(68, 51).m_171488_(-7.0F, 1.0F, -4.0F, 2.0F, 6.0F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(24, 53).m_171488_(-6.0F, 1.0F, -5.0F, 2.0F, 8.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(68, 65).m_171488_(-7.0F, 7.0F, -3.0F, 1.0F, 11.0F, 6.0F, new CubeDeformation(0.0F))
		.m_171514_(40, 72).m_171488_(-6.0F, 9.0F, -1.0F, 1.0F, 12.0F, 5.0F, new CubeDeformation(0.0F))
		.m_171514_(52, 72).m_171488_(-6.0F, 9.0F, -4.0F, 2.0F, 12.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(78, 0).m_171488_(-5.0F, 20.0F, -2.0F, 2.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(22, 81).m_171488_(-6.0F, 1.0F, -6.0F, 2.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(28, 81).m_171488_(-6.0F, 1.0F, 5.0F, 2.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
		, PartPose.m_171419_(5.0F, -9.0F, 0.0F));

		// A single 6 by 17 by 12 box, pivoted directly below bone2 at (5, 1, 0).
		partdefinition.m_171599_("bone3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -9.0F, -6.0F, 6.0F, 17.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 1.0F, 0.0F));

		// bone4 and bone7 share the pivot x of 3 and y of -6 and sit at z -8 and 8. Their boxes
		// differ only in height, 15 against 14.
		partdefinition.m_171599_("bone4", CubeListBuilder.m_171558_().m_171514_(48, 53).m_171488_(-2.0F, -2.0F, -2.0F, 6.0F, 15.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.0F, -6.0F, -8.0F));

		partdefinition.m_171599_("bone7", CubeListBuilder.m_171558_().m_171514_(66, 11).m_171488_(-2.0F, -2.0F, -2.0F, 6.0F, 14.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.0F, -6.0F, 8.0F));

		// bone6 and bone5 are not exact mirrors: their pivots are (5, 11, 3) and (4, 11, -4), and
		// their boxes start at x -4 and -3.
		partdefinition.m_171599_("bone6", CubeListBuilder.m_171558_().m_171514_(42, 11).m_171488_(-4.0F, -2.0F, -3.0F, 6.0F, 15.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 11.0F, 3.0F));

		partdefinition.m_171599_("bone5", CubeListBuilder.m_171558_().m_171514_(42, 32).m_171488_(-3.0F, -2.0F, -2.0F, 6.0F, 15.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.0F, 11.0F, -4.0F));

		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Unlike the walk-or-attack choice used for the cultist, only the walk state is read here. No
	 * part other than root is touched directly.
	 */
	@Override
	public void m_6973_(PandoraEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Runs before the animation and the quarter turn, so both of those act on the state that
		// m_233569_ leaves on each part.
		this.root.m_171331_().forEach(ModelPart::m_233569_);

		// Sempre toca a animação ANDANDO
		this.m_233381_(entity.walkAnimationState, PandoraAnimation.ANDANDO, ageInTicks);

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

/*
 * Describes the geometry of the Regulus boss mob on the client and picks one of two animations
 * each frame. createBodyLayer builds six named parts under the root; five child parts hang under
 * three of them. The constructor looks up those six names into fields. m_6973_ runs m_233569_ on
 * every part from root.m_171331_(), plays either WALK or IDLE from the entity's two animation
 * states, and then sets a fixed angle on the root. m_7695_ draws the tree from root.
 */
package com.example.examplemod.client.model;

import com.example.examplemod.entity.boss.RegulusMobEntity;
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
 * Typed to RegulusMobEntity so m_6973_ can read its walkAnimationState and idleAnimationState.
 */
public class RegulusMobModel extends HierarchicalModel<RegulusMobEntity> {

	/**
	 * Pairs the resource location examplemod:regulus_mob with the layer name main. Code that
	 * registers or bakes this layer finds it by this constant.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("examplemod", "regulus_mob"), "main");
	private final ModelPart root;
	private final ModelPart bone2;
	private final ModelPart bone4;
	private final ModelPart bone3;
	private final ModelPart pernaesquerda;
	private final ModelPart pernadireita;
	private final ModelPart bone;

	/**
	 * The six strings match the names createBodyLayer gives to the root's direct children. cube_r1
	 * to cube_r5 are reached only through their parents, so they get no fields.
	 */
	public RegulusMobModel(ModelPart root) {
		this.root = root;
		this.bone2 = root.m_171324_("bone2");
		this.bone4 = root.m_171324_("bone4");
		this.bone3 = root.m_171324_("bone3");
		this.pernaesquerda = root.m_171324_("pernaesquerda");
		this.pernadireita = root.m_171324_("pernadireita");
		this.bone = root.m_171324_("bone");
	}

	/**
	 * Parts are attached in order to the root or to a part built just above them, so each local
	 * variable must exist before any child is added to it.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		PartDefinition bone2 = partdefinition.m_171599_("bone2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.0F, -12.0F, -8.0F, 6.0F, 20.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -10.0F, 0.0F));

		// cube_r1 hangs under bone2 and moves with it. Its pose uses the six-value PartPose call.
		PartDefinition cube_r1 = bone2.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(-13, -13).m_171488_(-1.0F, -19.0F, -8.0F, 1.0F, 22.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, 26.0F, 0.0F, 0.0F, 0.0F, 0.0873F));

		// bone4 and bone3 share the same size values and pose except for the third pose value, -10
		// against 9. They differ in texture offset.
		PartDefinition bone4 = partdefinition.m_171599_("bone4", CubeListBuilder.m_171558_().m_171514_(0, 81).m_171488_(-3.0F, -3.0F, -2.0F, 6.0F, 20.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -19.0F, -10.0F));

		PartDefinition bone3 = partdefinition.m_171599_("bone3", CubeListBuilder.m_171558_().m_171514_(20, 81).m_171488_(-3.0F, -3.0F, -2.0F, 6.0F, 20.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -19.0F, 9.0F));

		// pernaesquerda gets two children, cube_r2 and cube_r3. Their first three pose values are
		// offsets from this part, not from the root.
		PartDefinition pernaesquerda = partdefinition.m_171599_("pernaesquerda", CubeListBuilder.m_171558_().m_171514_(46, 19).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 26.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 1.0F, 3.0F));

		PartDefinition cube_r2 = pernaesquerda.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(81, 99).m_171488_(-2.0F, -22.0F, 9.0F, 6.0F, 18.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 22.0F, -3.0F, 0.0872F, -0.0038F, -0.0002F));

		PartDefinition cube_r3 = pernaesquerda.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(73, 19).m_171488_(4.0F, -25.0F, 0.0F, 0.0F, 21.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 22.0F, -3.0F, 0.0F, 0.0F, -0.0436F));

		// pernadireita mirrors the part above in the same way, with children cube_r4 and cube_r5.
		// Its own pose is (0, 2, -4) against (0, 1, 3).
		PartDefinition pernadireita = partdefinition.m_171599_("pernadireita", CubeListBuilder.m_171558_().m_171514_(46, 52).m_171488_(-3.0F, -4.0F, -4.0F, 6.0F, 26.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.0F, -4.0F));

		PartDefinition cube_r4 = pernadireita.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(41, 85).m_171488_(4.0F, -24.0F, 0.0F, 0.0F, 20.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 21.0F, -4.0F, 0.0F, 0.0F, -0.0436F));

		PartDefinition cube_r5 = pernadireita.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(89, 33).m_171488_(-2.0F, -23.0F, 8.0F, 6.0F, 19.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 21.0F, -13.0F, -0.0437F, -0.0038F, -0.0002F));

		// bone has thirty-two cube entries in one chain and sits at (0, -23, -1), the highest pose
		// offset of the six parts.
		PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(94, 98).m_171488_(-5.0F, -10.0F, 7.0F, 10.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(88, 19).m_171488_(6.0F, -12.0F, -4.0F, 1.0F, 3.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(18, 105).m_171488_(6.0F, -9.0F, -2.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(102, 38).m_171488_(6.0F, -9.0F, 1.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(42, 27).m_171488_(6.0F, -9.0F, 0.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(104, 89).m_171488_(6.0F, -9.0F, -3.0F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(34, 105).m_171488_(6.0F, -9.0F, -4.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(42, 70).m_171488_(6.0F, -9.0F, -1.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(102, 44).m_171488_(6.0F, -10.0F, 2.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 42).m_171488_(6.0F, -9.0F, 3.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(42, 77).m_171488_(6.0F, -9.0F, 5.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(106, 38).m_171488_(6.0F, -9.0F, 4.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(72, 54).m_171488_(-5.0F, -13.0F, -4.0F, 11.0F, 1.0F, 9.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 58).m_171488_(-6.0F, -12.0F, -5.0F, 12.0F, 1.0F, 11.0F, new CubeDeformation(0.0F))
		.m_171514_(88, 10).m_171488_(-6.0F, -11.0F, 6.0F, 12.0F, 8.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(56, 99).m_171488_(-5.0F, -10.0F, -7.0F, 10.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(88, 0).m_171488_(-6.0F, -11.0F, -6.0F, 12.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 70).m_171488_(-7.0F, -3.0F, -4.0F, 12.0F, 2.0F, 9.0F, new CubeDeformation(0.0F))
		.m_171514_(72, 77).m_171488_(-7.0F, -1.0F, -3.0F, 12.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
		.m_171514_(42, 0).m_171488_(-7.0F, -11.0F, -5.0F, 12.0F, 8.0F, 11.0F, new CubeDeformation(0.0F))
		.m_171514_(12, 105).m_171488_(-3.0F, -3.0F, 6.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(102, 35).m_171488_(-3.0F, -3.0F, 6.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(28, 105).m_171488_(-5.0F, -3.0F, 6.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(104, 85).m_171488_(-1.0F, -4.0F, 6.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 105).m_171488_(1.0F, -3.0F, 6.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 35).m_171488_(-6.0F, -11.0F, -5.0F, 12.0F, 12.0F, 11.0F, new CubeDeformation(0.0F))
		.m_171514_(42, 19).m_171488_(6.0F, -11.0F, -5.0F, 1.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(104, 94).m_171488_(-3.0F, -3.0F, -6.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(102, 50).m_171488_(-1.0F, -4.0F, -6.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(102, 32).m_171488_(-3.0F, -3.0F, -7.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(22, 105).m_171488_(-5.0F, -2.0F, -6.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 105).m_171488_(1.0F, -3.0F, -6.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -23.0F, -1.0F));

		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Returns the same root the constructor stored. m_6973_ reaches the parts through this method,
	 * while m_7695_ reads the field directly; both refer to one object.
	 */
	public ModelPart m_142109_() {
		return root;
	}

	@Override
	public void m_6973_(RegulusMobEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Runs before either animation so that the chosen animation acts on the parts afterwards.
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

		// Play the walk animation while it is running, otherwise the idle one
		if (entity.walkAnimationState.m_216984_()) {
			// Reached only while walkAnimationState.m_216984_() is true, so walking takes priority
			// over idling.
			this.m_233381_(entity.walkAnimationState, RegulusMobAnimation.WALK, ageInTicks);
		} else {
			// Used whenever the walk state is not running, so exactly one of the two animations is
			// applied per frame.
			this.m_233381_(entity.idleAnimationState, RegulusMobAnimation.IDLE, ageInTicks);
		}
		// Assigns rather than adds, so any value the animation wrote to this root field is
		// replaced. Math.toRadians(90) is π/2, about 1.5708, the opposite sign of the turn the ram
		// model adds.
		this.root.f_104204_ = (float) Math.toRadians(90);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green,
			float blue, float alpha) {
		// Forwards every argument unchanged, so all parts and children share one light, overlay
		// and RGBA tint.
		root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

}

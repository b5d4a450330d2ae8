/*
 * Builds the geometry of a six-part block model for RemEntity, then poses and draws it each frame.
 * createBodyLayer declares the part tree inside a 128 by 128 layer. The constructor fetches the
 * same six top-level parts by name from the root it is given. m_6973_ resets every part, applies a
 * keyframed clip timed by the entity's walkAnimationState and then turns the root. m_7695_ draws
 * the whole tree from the root. The part name strings in createBodyLayer and in the constructor
 * must stay identical.
 */
package com.example.examplemod.client.model;

import com.example.examplemod.entity.passive.RemEntity;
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

public class RemModel extends HierarchicalModel<RemEntity> {
	/**
	 * Layer key made from namespace "examplemod", path "rem" and layer name "main".
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("examplemod", "rem"), "main");
	/**
	 * Top of the part tree: m_142109_ returns it, the animation writes into it and m_7695_ draws
	 * everything beneath it.
	 */
	private final ModelPart root;
	/**
	 * Handles to the six top-level parts, fetched once in the constructor.
	 */
	private final ModelPart bone3;
	private final ModelPart bone6;
	private final ModelPart bone5;
	private final ModelPart bone;
	private final ModelPart bone2;
	private final ModelPart bone4;

	/**
	 * Expects a root holding every name looked up here; each one is declared as a top-level part
	 * in createBodyLayer, so renaming a part means changing both places.
	 */
	public RemModel(ModelPart root) {
		this.root = root;
		this.bone3 = root.m_171324_("bone3");
		this.bone6 = root.m_171324_("bone6");
		this.bone5 = root.m_171324_("bone5");
		this.bone = root.m_171324_("bone");
		this.bone2 = root.m_171324_("bone2");
		this.bone4 = root.m_171324_("bone4");
	}

	@Override
	public ModelPart m_142109_() {
		return this.root;
	}

	/**
	 * Each cube is a m_171514_ pair followed by a m_171488_ origin and size, all with zero
	 * deformation, and each part ends with a pivot pose. For example, bone3's first cube starts at
	 * (-2, -12, -6) with size 5 x 19 x 13, so it spans x -2..3, y -12..7 and z -6..7 around
	 * bone3's pivot at (-1, -3, 0).
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		PartDefinition bone3 = partdefinition.m_171599_("bone3", CubeListBuilder.m_171558_().m_171514_(0, 43).m_171488_(-2.0F, -12.0F, -6.0F, 5.0F, 19.0F, 13.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 21).m_171488_(-4.0F, 6.0F, -8.0F, 9.0F, 5.0F, 17.0F, new CubeDeformation(0.0F))
				.m_171514_(36, 43).m_171488_(-3.0F, 3.0F, -7.0F, 7.0F, 4.0F, 15.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-6.0F, 9.0F, -9.0F, 12.0F, 2.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, -3.0F, 0.0F));

		// cube_r1 is the only nested part: a child of bone3 with pivot (33, 24, -16) and -0.5672
		// radians, about -32.5 degrees, as the last pose value, so it follows whatever moves
		// bone3.
		bone3.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(60, 62).m_171488_(-15.0F, -47.0F, 10.0F, 4.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(33.0F, 24.0F, -16.0F, 0.0F, 0.0F, -0.5672F));

		// bone6 and bone5 use the same 5 x 20 x 6 cube and differ only in pivot z (4 against -3)
		// and in their m_171514_ pair.
		partdefinition.m_171599_("bone6", CubeListBuilder.m_171558_().m_171514_(0, 75).m_171488_(-2.0F, -5.0F, -3.0F, 5.0F, 20.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 9.0F, 4.0F));

		partdefinition.m_171599_("bone5", CubeListBuilder.m_171558_().m_171514_(37, 63).m_171488_(-2.0F, -5.0F, -3.0F, 5.0F, 20.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 9.0F, -3.0F));

		// bone and bone2 use the same eight cube sizes with pivots mirrored at z -8 and z 8; for
		// instance bone's 5 x 9 x 1 plate covers z -2..-1 while bone2's covers z 2..3.
		partdefinition.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(22, 75).m_171488_(-2.0F, 3.0F, -2.0F, 5.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(94, 53).m_171488_(-3.0F, 3.0F, -1.0F, 1.0F, 9.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(78, 18).m_171488_(-2.0F, -2.0F, -2.0F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(78, 12).m_171488_(-3.0F, -2.0F, -2.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(86, 79).m_171488_(-2.0F, -2.0F, -1.0F, 5.0F, 17.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(94, 65).m_171488_(3.0F, 3.0F, -1.0F, 1.0F, 9.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(80, 53).m_171488_(3.0F, -2.0F, -2.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(62, 12).m_171488_(-2.0F, -3.0F, -1.0F, 5.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, -13.0F, -8.0F));

		partdefinition.m_171599_("bone2", CubeListBuilder.m_171558_().m_171514_(54, 99).m_171488_(-3.0F, 3.0F, -1.0F, 1.0F, 9.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(76, 99).m_171488_(-3.0F, -2.0F, -1.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(80, 59).m_171488_(-2.0F, -2.0F, 2.0F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(62, 16).m_171488_(-2.0F, -3.0F, -1.0F, 5.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(86, 99).m_171488_(3.0F, -2.0F, -1.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(62, 99).m_171488_(3.0F, 3.0F, -1.0F, 1.0F, 9.0F, 3.0F, new CubeDeformation(0.0F))
				.m_171514_(92, 32).m_171488_(-2.0F, 3.0F, 2.0F, 5.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(38, 89).m_171488_(-2.0F, -2.0F, -1.0F, 5.0F, 17.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, -13.0F, 8.0F));

		// bone4 holds eleven cubes, the most of any part, and has the most negative pivot y (-17)
		// and a pivot x of -4 where the other parts use -1.
		partdefinition.m_171599_("bone4", CubeListBuilder.m_171558_().m_171514_(54, 89).m_171488_(-3.0F, -9.0F, 3.0F, 1.0F, 8.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(70, 99).m_171488_(-3.0F, -9.0F, 1.0F, 1.0F, 8.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(96, 99).m_171488_(-3.0F, -9.0F, -1.0F, 1.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(22, 85).m_171488_(-3.0F, -9.0F, -3.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 101).m_171488_(-3.0F, -9.0F, -6.0F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(28, 85).m_171488_(-3.0F, -9.0F, -4.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(52, 21).m_171488_(-1.0F, -9.0F, -6.0F, 9.0F, 11.0F, 11.0F, new CubeDeformation(0.0F))
				.m_171514_(80, 43).m_171488_(-2.0F, -9.0F, 5.0F, 11.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(62, 0).m_171488_(-2.0F, -10.0F, -6.0F, 11.0F, 1.0F, 11.0F, new CubeDeformation(0.0F))
				.m_171514_(60, 79).m_171488_(8.0F, -9.0F, -6.0F, 2.0F, 9.0F, 11.0F, new CubeDeformation(0.0F))
				.m_171514_(92, 12).m_171488_(-2.0F, -9.0F, -7.0F, 11.0F, 9.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-4.0F, -17.0F, 1.0F));

		// Both layer dimensions are 128, and every m_171514_ pair above stays inside that range,
		// with u reaching 96 and v reaching 101.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Called before drawing with the entity's state; the three steps must run in this order,
	 * because the rotation at the end adjusts values the reset and the animation have just
	 * written.
	 */
	@Override
	public void m_6973_(RemEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Resetting first lets the animation and the += below start from the stored pose each
		// call; otherwise the root would gain another -1.5707964 on every frame and keep spinning.
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

		// Samples the clip at the time held in the entity's walkAnimationState, passing ageInTicks
		// along.
		this.m_233381_(entity.walkAnimationState, RemAnimation.ANDAR,
				ageInTicks);

		// turn the whole model a quarter turn around the Y axis
		this.root.f_104204_ += -1.5707964F;
	}
	/**
	 * Draws only through the root with the caller's light, overlay and color, so every child part
	 * is drawn along with it.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		m_142109_().m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
	
}

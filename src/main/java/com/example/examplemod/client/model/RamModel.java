/*
 * Describes the ram's client-side geometry and poses it each frame from the entity's walk
 * animation state. createBodyLayer builds a mesh of six named parts under one root part, plus one
 * child part under bone3. The constructor receives the baked root and looks up those same six
 * names into fields. On each frame m_6973_ runs m_233569_ on the parts from root.m_171331_(),
 * plays RemAnimation.ANDAR, and then adds a fixed turn to the root. m_7695_ draws the whole tree
 * from that root.
 */
package com.example.examplemod.client.model;

import com.example.examplemod.entity.passive.RamEntity;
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
 * The model is typed to RamEntity so that m_6973_ can read that entity's walkAnimationState field
 * directly.
 */
public class RamModel extends HierarchicalModel<RamEntity> {

	/**
	 * Pairs the resource location examplemod:ram with the layer name main. Code that registers
	 * createBodyLayer, or asks for the baked part for this model, finds it by this constant.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("examplemod", "ram"), "main");
	/**
	 * Top of the part tree. The six fields below are its direct children in createBodyLayer.
	 * Drawing and the extra turn in m_6973_ both act on this object.
	 */
	private final ModelPart root;
	private final ModelPart bone3;
	private final ModelPart bone6;
	private final ModelPart bone5;
	private final ModelPart bone;
	private final ModelPart bone2;
	private final ModelPart bone4;

	/**
	 * Each name string here is one that createBodyLayer attaches directly to the root part.
	 * Renaming a part in one method means renaming it in the other. cube_r1 is not looked up
	 * because it hangs under bone3, not under the root.
	 */
	public RamModel(ModelPart root) {
		this.root = root;
		this.bone3 = root.m_171324_("bone3");
		this.bone6 = root.m_171324_("bone6");
		this.bone5 = root.m_171324_("bone5");
		this.bone = root.m_171324_("bone");
		this.bone2 = root.m_171324_("bone2");
		this.bone4 = root.m_171324_("bone4");
	}

	/**
	 * Returns the same root object the constructor stored, so m_7695_ and m_6973_ work on one
	 * shared tree.
	 */
	public ModelPart m_142109_() {
		return root;
	}

	/**
	 * Builds the mesh top-down. Each part is one chained CubeListBuilder call attached with its
	 * name and a PartPose, and its three pose values place it relative to its parent.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// bone3 carries four cube entries and sits at (0, -10, 0) from the root. It is also the
		// parent of cube_r1 below.
		PartDefinition bone3 = partdefinition.m_171599_("bone3", CubeListBuilder.m_171558_().m_171514_(0, 43).m_171488_(-3.0F, -5.0F, -6.0F, 5.0F, 19.0F, 13.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 21).m_171488_(-5.0F, 13.0F, -8.0F, 9.0F, 5.0F, 17.0F, new CubeDeformation(0.0F))
		.m_171514_(36, 43).m_171488_(-4.0F, 10.0F, -7.0F, 7.0F, 4.0F, 15.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-7.0F, 16.0F, -9.0F, 12.0F, 2.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -10.0F, 0.0F));

		// Attached to bone3 rather than to the root, so it follows bone3's pose. It is the only
		// part in this model built with the six-value PartPose call instead of the three-value
		// one.
		PartDefinition cube_r1 = bone3.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(60, 62).m_171488_(-15.0F, -47.0F, 10.0F, 4.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(32.0F, 31.0F, -16.0F, 0.0F, 0.0F, -0.5672F));

		// bone6 and bone5 use the same three size values (5, 20, 6) and differ only in their first
		// corner and pose.
		PartDefinition bone6 = partdefinition.m_171599_("bone6", CubeListBuilder.m_171558_().m_171514_(0, 75).m_171488_(-1.0F, -5.0F, -3.0F, 5.0F, 20.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, 9.0F, 4.0F));

		PartDefinition bone5 = partdefinition.m_171599_("bone5", CubeListBuilder.m_171558_().m_171514_(37, 63).m_171488_(-3.0F, -5.0F, -3.0F, 5.0F, 20.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 9.0F, -3.0F));

		// bone and bone2 both sit at (-1, -13) in the first two pose values and at -8 and +8 in
		// the third, so they mirror each other across that axis. Each has eight cube entries.
		PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(22, 75).m_171488_(-2.0F, 3.0F, -2.0F, 5.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(94, 53).m_171488_(-3.0F, 3.0F, -1.0F, 1.0F, 9.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(78, 18).m_171488_(-2.0F, -2.0F, -2.0F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(78, 12).m_171488_(-3.0F, -2.0F, -2.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(86, 79).m_171488_(-2.0F, -2.0F, -1.0F, 5.0F, 17.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(94, 65).m_171488_(3.0F, 3.0F, -1.0F, 1.0F, 9.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(80, 53).m_171488_(3.0F, -2.0F, -2.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(62, 12).m_171488_(-2.0F, -3.0F, -1.0F, 5.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, -13.0F, -8.0F));

		PartDefinition bone2 = partdefinition.m_171599_("bone2", CubeListBuilder.m_171558_().m_171514_(54, 99).m_171488_(-3.0F, 3.0F, -1.0F, 1.0F, 9.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(76, 99).m_171488_(-3.0F, -2.0F, -1.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(80, 59).m_171488_(-2.0F, -2.0F, 2.0F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(62, 16).m_171488_(-2.0F, -3.0F, -1.0F, 5.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(86, 99).m_171488_(3.0F, -2.0F, -1.0F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(62, 99).m_171488_(3.0F, 3.0F, -1.0F, 1.0F, 9.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(92, 32).m_171488_(-2.0F, 3.0F, 2.0F, 5.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(38, 89).m_171488_(-2.0F, -2.0F, -1.0F, 5.0F, 17.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, -13.0F, 8.0F));

		// bone4 has eleven cube entries, the most of any part here, and sits at (-2, -16, 0).
		PartDefinition bone4 = partdefinition.m_171599_("bone4", CubeListBuilder.m_171558_().m_171514_(54, 89).m_171488_(-5.0F, -10.0F, -5.0F, 1.0F, 8.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(70, 99).m_171488_(-5.0F, -10.0F, -3.0F, 1.0F, 8.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(96, 99).m_171488_(-5.0F, -10.0F, -2.0F, 1.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(22, 85).m_171488_(-5.0F, -10.0F, 0.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 101).m_171488_(-5.0F, -10.0F, 4.0F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(28, 85).m_171488_(-5.0F, -10.0F, 3.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(52, 21).m_171488_(-3.0F, -10.0F, -5.0F, 9.0F, 11.0F, 11.0F, new CubeDeformation(0.0F))
		.m_171514_(80, 43).m_171488_(-4.0F, -10.0F, 6.0F, 11.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(62, 0).m_171488_(-4.0F, -11.0F, -5.0F, 11.0F, 1.0F, 11.0F, new CubeDeformation(0.0F))
		.m_171514_(60, 79).m_171488_(6.0F, -10.0F, -5.0F, 2.0F, 9.0F, 11.0F, new CubeDeformation(0.0F))
		.m_171514_(92, 12).m_171488_(-4.0F, -10.0F, -6.0F, 11.0F, 9.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, -16.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * The ordering matters: the per-part call runs first, then the animation, then the turn. The
	 * turn is added with +=, so it lands on whatever value the animation left in the root's field:
	 * -90 * (π / 180) = -π/2, about -1.5708. limbSwing and the head angles are not read.
	 */
	@Override
	public void m_6973_(RamEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		this.root.m_171331_().forEach(ModelPart::m_233569_);
		// Only the walk state drives this model and there is no idle branch, so with the walk
		// state not running nothing here plays an animation. ageInTicks supplies the timing.
		this.m_233381_(entity.walkAnimationState, RemAnimation.ANDAR, ageInTicks);
		// Turn the whole model by -90 degrees around the Y axis
		this.root.f_104204_ += -90 * ((float) Math.PI / 180F);
	}

	/**
	 * Passes the pose stack, buffer, light, overlay and RGBA values unchanged to the root's
	 * m_104306_, so every child part is drawn with the same tint and light.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green,
			float blue, float alpha) {
		m_142109_().m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

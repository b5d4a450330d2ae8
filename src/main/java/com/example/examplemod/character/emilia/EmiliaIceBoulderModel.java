/*
 * Client model for the ice boulder: one part named bone, built from eleven boxes on a 256×256
 * texture, is turned upside down each frame, spun about its vertical axis by the angle the entity
 * reports, and drawn as a whole.
 */
package com.example.examplemod.character.emilia;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public class EmiliaIceBoulderModel extends EntityModel<EmiliaIceBoulderEntity> {
	/**
	 * Identifies this model layer; the root handed to the constructor has to be baked from
	 * createBodyLayer, because the constructor looks up its bone child.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("examplemod", "emilia_ice_boulder"), "main");
	private final ModelPart bone;

	public EmiliaIceBoulderModel(ModelPart root) {
		// Expects a child named bone in the root, which createBodyLayer defines.
		this.bone = root.m_171324_("bone");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Each box gives a texture offset, then origin and size in model pixels (1/16 block); the
		// widest is 19×20×17 and the tallest 42 high, and all hang from one pivot placed at y -68,
		// z 3.
		partdefinition.m_171599_("bone", CubeListBuilder.m_171558_()
		.m_171514_(72, 0).m_171488_(-7.0F, -44.0F, -9.0F, 13.0F, 21.0F, 11.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 37).m_171488_(-9.0F, -57.0F, -11.0F, 17.0F, 27.0F, 15.0F, new CubeDeformation(0.0F))
		.m_171514_(64, 37).m_171488_(-8.0F, -62.0F, -10.0F, 15.0F, 36.0F, 13.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 79).m_171488_(-6.0F, -66.0F, -9.0F, 12.0F, 40.0F, 11.0F, new CubeDeformation(0.0F))
		.m_171514_(46, 86).m_171488_(-5.0F, -68.0F, -8.0F, 10.0F, 42.0F, 9.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-10.0F, -55.0F, -12.0F, 19.0F, 20.0F, 17.0F, new CubeDeformation(0.0F))
		.m_171514_(84, 86).m_171488_(-6.0F, -40.0F, -7.0F, 11.0F, 20.0F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(84, 114).m_171488_(-4.0F, -30.0F, -6.0F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.0F))
		.m_171514_(72, 32).m_171488_(-3.0F, -18.0F, -5.0F, 6.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(46, 79).m_171488_(-2.0F, -18.0F, -4.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(92, 32).m_171488_(-1.0F, -17.0F, -4.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		, PartPose.m_171419_(0.0F, -68.0F, 3.0F));

		return LayerDefinition.m_171565_(meshdefinition, 256, 256);
	}

	@Override
	public void m_6973_(EmiliaIceBoulderEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Yaw follows the entity: it grows while the boulder falls and stays fixed once it has
		// landed.
		bone.f_104204_ = entity.getSpinYRot(ageInTicks);
		bone.f_104203_ = (float) Math.PI; // vira o modelo de cabeça para baixo
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Draws the single part with its boxes, passing the colour and alpha multipliers through
		// unchanged.
		bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

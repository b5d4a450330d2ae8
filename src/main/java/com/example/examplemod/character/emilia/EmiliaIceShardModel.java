/*
 * Builds the shard's mesh as a single part named "bone", made of nine axis-aligned boxes on a
 * 256×256 texture. Boxes are added as pairs of calls: a texture origin, then a box origin and
 * size. The boxes stack along x, from a broad body around x 5–25 down to narrower boxes starting
 * at x 31 that shrink toward a 23×5×4 tip ending at x 54. The whole part is offset by (-25, -11,
 * -1). Rendering draws only that part with the caller's colour and alpha, and the animation hook
 * does nothing, so the mesh never moves by itself.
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

public class EmiliaIceShardModel extends EntityModel<EmiliaIceShardEntity> {

    // REGISTRO DE CAMADA
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("examplemod", "emilia_ice_shard"), "main");

    private final ModelPart bone;

    public EmiliaIceShardModel(ModelPart root) {
        // The child name must match the one registered in createBodyLayer. Otherwise the lookup
        // fails when the model is built.
        this.bone =  root.m_171324_("bone");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition =  new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        partdefinition.m_171599_("bone",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 69)
                        .m_171488_(-1.0F, -8.0F, -6.0F, 10.0F, 14.0F, 14.0F, new CubeDeformation(0.0F))
                        .m_171514_(63, 32)
                        .m_171488_(10.0F, -9.0F, -7.0F, 20.0F, 16.0F, 15.0F, new CubeDeformation(0.0F))
                        .m_171514_(64, 68)
                        .m_171488_(10.0F, -8.0F, -6.0F, 26.0F, 13.0F, 13.0F, new CubeDeformation(0.0F))
                        .m_171514_(72, 0)
                        .m_171488_(31.0F, -7.0F, -5.0F, 9.0F, 11.0F, 11.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 93)
                        .m_171488_(31.0F, -6.0F, -4.0F, 15.0F, 9.0F, 9.0F, new CubeDeformation(0.0F))
                        .m_171514_(36, 93)
                        .m_171488_(31.0F, -5.0F, -3.0F, 19.0F, 7.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(62, 107)
                        .m_171488_(31.0F, -4.0F, -2.0F, 23.0F, 5.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(1, 0)
                        .m_171488_(10.0F, -10.0F, -8.0F, 15.0F, 18.0F, 17.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 33)
                        .m_171488_(5.0F, -9.0F, -7.0F, 20.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-25.0F, -11.0F, -1.0F));

        // The 256×256 texture size must match the image the renderer binds, or the UV offsets will
        // map to the wrong pixels.
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    @Override
    public void m_6973_(EmiliaIceShardEntity entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // sem animação
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        bone.m_104306_(pose, vc, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

/*
 * Defines the rabbit's block model and animates it. createBodyLayer builds four top-level parts,
 * tronco, patadireita, pataesquerda and cabeça, on a 256x256 texture, and the constructor fetches
 * them back from the baked root by those same names. Each frame, m_6973_ resets every part, then
 * sets cabeça from the look angles and both legs from a jump envelope computed by jumpRabbitScale.
 */
package com.example.examplemod.entity.hostile;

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

public class GiantKillerRabbitModel extends HierarchicalModel<GiantKillerRabbitEntity> {

    /**
     * The renderer passes this key to context.m_174023_ to get the baked root part handed to the
     * constructor.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("examplemod", "giant_killer_rabbit"), "main");

    /**
     * Kept whole so m_142109_ can return it and m_6973_ can walk all of its parts when resetting.
     */
    private final ModelPart root;
    private final ModelPart tronco;
    private final ModelPart patadireita;
    private final ModelPart pataesquerda;
    private final ModelPart cabeça;

    /**
     * Each string must match a part name registered in createBodyLayer, including the "ç" in
     * "cabeça"; a mismatch leaves the lookup with no matching part.
     */
    public GiantKillerRabbitModel(ModelPart root) {
        this.root = root;
        this.tronco = root.m_171324_("tronco");
        this.patadireita = root.m_171324_("patadireita");
        this.pataesquerda = root.m_171324_("pataesquerda");
        this.cabeça = root.m_171324_("cabeça");
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    /**
     * Each top-level part sets a pivot, and most geometry sits in child parts named cube_r1 to
     * cube_r8 that carry their own rotation. The -0.3054F rotation is about -17.5 degrees, 0.0436F
     * about 2.5 degrees and -0.8727F about -50 degrees.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // tronco has an empty cube list and only sets a pivot at (0, -3, -14); its three tilted
        // children hold all of its boxes.
        PartDefinition tronco = partdefinition.m_171599_("tronco", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.0F, -14.0F));

        tronco.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 82).m_171488_(-9.0F, -40.0F, 23.0F, 17.0F, 14.0F, 44.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 18.0F, -30.0F, -0.3054F, 0.0F, 0.0F));

        tronco.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(174, 193).m_171488_(-15.0F, -20.0F, 23.0F, 7.0F, 15.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(146, 193).m_171488_(-37.0F, -20.0F, 23.0F, 7.0F, 15.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(-4, -4).m_171488_(-38.0F, -53.0F, 19.0F, 31.0F, 33.0F, 53.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(22.0F, 18.0F, -45.0F, -0.3054F, 0.0F, 0.0F));

        tronco.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(122, 139).m_171488_(-20.0F, -23.7978F, -13.2731F, 41.0F, 40.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 5.0F, -0.3054F, 0.0F, 0.0F));

        // The leg pivots at x -21 and x 19 are the points m_6973_ swings each leg around, so
        // moving them changes where the swing hinges.
        PartDefinition patadireita = partdefinition.m_171599_("patadireita", CubeListBuilder.m_171558_(), PartPose.m_171419_(-21.0F, -1.0F, 10.0F));

        patadireita.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 140).m_171488_(0.0F, -17.1466F, -12.4807F, 5.0F, 33.0F, 21.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 3.0F, 3.0F, -0.3054F, 0.0F, 0.0F));

        patadireita.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(160, 0).m_171488_(-22.0F, -19.0F, 58.0F, 5.0F, 6.0F, 21.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(21.0F, 41.0F, -72.0F, 0.0436F, 0.0F, 0.0F));

        PartDefinition pataesquerda = partdefinition.m_171599_("pataesquerda", CubeListBuilder.m_171558_(), PartPose.m_171419_(19.0F, -2.0F, 8.0F));

        pataesquerda.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(160, 27).m_171488_(-22.0F, -19.0F, 58.0F, 5.0F, 6.0F, 21.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(17.0F, 42.0F, -70.0F, 0.0436F, 0.0F, 0.0F));

        pataesquerda.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(52, 140).m_171488_(-22.0F, -53.0F, 58.0F, 5.0F, 33.0F, 21.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(17.0F, 17.0F, -73.0F, -0.3054F, 0.0F, 0.0F));

        // cabeça holds its boxes directly, so the look rotation set in m_6973_ turns them all
        // around the pivot (0, -21, -29).
        PartDefinition cabeça = partdefinition.m_171599_("cabeça", CubeListBuilder.m_171558_().m_171514_(162, 55).m_171488_(-10.0F, -4.0F, -24.0F, 18.0F, 10.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 208).m_171488_(5.0F, -38.0F, -6.0F, 2.0F, 17.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(208, 75).m_171488_(8.0F, -45.0F, -6.0F, 2.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(174, 75).m_171488_(8.0F, -45.0F, -4.0F, 6.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 162).m_171488_(15.0F, -40.0F, -6.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 194).m_171488_(-16.0F, -38.0F, -6.0F, 2.0F, 17.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(198, 75).m_171488_(-9.0F, -45.0F, -6.0F, 2.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(118, 208).m_171488_(-7.0F, -41.0F, -6.0F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(128, 208).m_171488_(-11.0F, -46.0F, -6.0F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(160, 75).m_171488_(-13.0F, -44.0F, -4.0F, 6.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(160, 80).m_171488_(-12.0F, -45.0F, -4.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 140).m_171488_(-6.0F, -40.0F, -6.0F, 2.0F, 19.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(212, 0).m_171488_(10.0F, -46.0F, -6.0F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(98, 208).m_171488_(12.0F, -45.0F, -6.0F, 2.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(202, 193).m_171488_(6.0F, -41.0F, -4.0F, 10.0F, 20.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(66, 194).m_171488_(-15.0F, -41.0F, -4.0F, 10.0F, 20.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(108, 208).m_171488_(-15.0F, -41.0F, -6.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(188, 75).m_171488_(-13.0F, -45.0F, -6.0F, 2.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(122, 82).m_171488_(-16.0F, -21.0F, -19.0F, 31.0F, 27.0F, 24.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -21.0F, -29.0F));

        // cube_r8 is a child of cabeça, so it keeps its own -0.8727F tilt and also follows the
        // head's look rotation.
        cabeça.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(28, 208).m_171488_(-5.0F, -65.0F, -45.0F, 4.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 184).m_171488_(-6.0F, -66.0F, -41.0F, 6.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 207).m_171488_(-7.0F, -67.0F, -39.0F, 8.0F, 8.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(34, 194).m_171488_(-8.0F, -67.0F, -33.0F, 10.0F, 8.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 194).m_171488_(-9.0F, -67.0F, -29.0F, 12.0F, 8.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 193).m_171488_(-10.0F, -67.0F, -24.0F, 14.0F, 8.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 40.0F, -49.0F, -0.8727F, 0.0F, 0.0F));

        // The 256x256 size must cover every texture offset above plus its box's UV footprint; the
        // largest offsets used are 212 across and 208 down.
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    @Override
    public void m_6973_(GiantKillerRabbitEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset básico: volta todas as partes à pose inicial
        this.root.m_171331_().forEach(ModelPart::m_233569_);

        // Head look
        this.cabeça.f_104203_ = headPitch * ((float)Math.PI / 180F);
        this.cabeça.f_104204_ = netHeadYaw * ((float)Math.PI / 180F);

        // Animação simples: balançar patas traseiras quando em salto
        float jump = jumpRabbitScale(entity.m_29735_(1.0F));
        this.patadireita.f_104203_ = jump;
        this.pataesquerda.f_104203_ = jump;
    }

    /**
     * Splits progress into three stages: a fast rise over 0 to 0.1, a hold from 0.1 to 0.5, and a
     * linear fall from 0.5 to 1. The envelope is scaled by 0.35 pi, so the peak angle is about 1.1
     * radians (63 degrees). Input is not clamped, so values below 0 or above 1 give a negative
     * angle.
     */
    private float jumpRabbitScale(float jumpCompletion) {
        // Mapeia de 0..1 (tempo da ação de salto) em amplitude da rotação das patas.
        float envelope;
        if (jumpCompletion < 0.1F) {
            // Rise from 0 to 1 over the first tenth; for example, 0.05 gives envelope 0.5 and
            // about 0.55 radians.
            envelope = jumpCompletion / 0.1F;
        } else if (jumpCompletion > 0.5F) {
            // Fall from 1 at 0.5 to 0 at 1.0; for example, 0.75 gives 1 - 0.25 / 0.5 = 0.5.
            envelope = 1.0F - (jumpCompletion - 0.5F) / 0.5F;
        } else {
            envelope = 1.0F;
        }
        return envelope * (float)Math.PI * 0.35F;
    }
}

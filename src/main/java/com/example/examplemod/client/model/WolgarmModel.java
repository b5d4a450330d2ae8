/*
 * Defines the client-side 3D model for WolgarmEntity as a tree of named parts under one root.
 * createBodyLayer builds ten top-level parts, each placed at a pivot, with rotated cube groups
 * laid out on a 128×128 texture. The constructor receives the baked root and fetches those same
 * parts by name, so the strings in both places must agree. Each frame, the animation override
 * first resets every part's pose and then applies three keyframe clips driven by the entity's
 * animation states. Rendering draws the whole tree through the root.
 */
package com.example.examplemod.client.model;

import com.example.examplemod.entity.hostile.WolgarmEntity;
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

public class WolgarmModel extends HierarchicalModel<WolgarmEntity> {

    /**
     * Key for this model's layer, combining the "examplemod" namespace, the "wolgarm" path and the
     * layer name "main".
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("examplemod", "wolgarm"), "main");

    /**
     * Kept both as the base for the child lookups below and as the single node that m_142109_
     * returns and m_7695_ draws.
     */
    private final ModelPart root;
    private final ModelPart boca;
    private final ModelPart tronco;
    private final ModelPart cauda3;
    private final ModelPart cauda2;
    private final ModelPart cauda1;
    private final ModelPart bone2;
    private final ModelPart bone3;
    private final ModelPart leg3;
    private final ModelPart bone;
    private final ModelPart bocaCabeca;

    /**
     * Each name fetched here was registered as a direct child of the root in createBodyLayer, so
     * renaming a part there means renaming it here too.
     */
    public WolgarmModel(ModelPart root) {
        this.root = root;
        this.boca = root.m_171324_("boca");
        this.tronco = root.m_171324_("tronco");
        this.cauda3 = root.m_171324_("cauda3");
        this.cauda2 = root.m_171324_("cauda2");
        this.cauda1 = root.m_171324_("cauda1");
        this.bone2 = root.m_171324_("bone2");
        this.bone3 = root.m_171324_("bone3");
        this.leg3 = root.m_171324_("leg3");
        this.bone = root.m_171324_("bone");
        this.bocaCabeca = root.m_171324_("boca/cabeça");
    }

    /**
     * Every top-level part is created with an empty cube list and only a pivot. The visible boxes
     * hang on child parts named cube_rN, each with its own offset and rotation. This lets the
     * whole part rotate about its pivot while each cube group keeps its own tilt. Rotations are in
     * radians.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // boca and tronco share the pivot (3, -8, 1), so their children's offsets are measured
        // from the same point.
        PartDefinition boca = partdefinition.m_171599_("boca", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, -8.0F, 1.0F));

        // A z rotation of 0.0436 rad is about 2.5°. cube_r1 and cube_r2 use the same 9×1×4 box,
        // placed two units apart in x and one unit apart in y.
        boca.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(46, 22).m_171488_(-1.0F, -1.0F, -1.0F, 9.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(12.0F, 5.0F, 1.0F, 0.0F, 0.0F, 0.0436F));

        boca.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(42, 65).m_171488_(-1.0F, -1.0F, -1.0F, 9.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.0F, 6.0F, 1.0F, 0.0F, 0.0F, 0.0436F));

        // Both boxes in this group share one -0.2182 rad yaw, about -12.5°. Most cube groups in
        // this model use that same yaw.
        boca.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(20, 83).m_171488_(8.0F, 2.0F, -3.0F, 3.0F, 7.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 71).m_171488_(4.0F, 2.0F, -3.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.2182F, 0.0F));

        PartDefinition tronco = partdefinition.m_171599_("tronco", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, -8.0F, 1.0F));

        // cube_r4 is offset -27 in x from the tronco pivot. Added to the pivot's x of 3, its
        // origin sits at x = -24 in root space.
        tronco.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 15).m_171488_(3.0F, 7.0F, -8.0F, 19.0F, 8.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 27).m_171488_(9.0F, 5.0F, -8.0F, 13.0F, 8.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-27.0F, 2.0F, -2.0F, 0.0F, -0.2182F, 0.0F));

        tronco.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, 6.0F, -6.0F, 15.0F, 6.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.0F, 2.0F, -2.0F, 0.0F, -0.2182F, 0.0F));

        tronco.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-2.0F, 5.0F, -3.0F, 8.0F, 7.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(76, 0).m_171488_(-4.0F, 3.0F, -2.0F, 6.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 27).m_171488_(-7.0F, 6.0F, -5.0F, 13.0F, 6.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.2182F, 0.0F));

        tronco.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(76, 11).m_171488_(-4.0F, 3.0F, -2.0F, 6.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.0F, 2.0F, -2.0F, 0.0F, -0.2182F, 0.0F));

        tronco.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(42, 70).m_171488_(-4.0F, 3.0F, -2.0F, 6.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-15.0F, 3.0F, -4.0F, 0.0F, -0.2182F, 0.0F));

        // The three tail parts sit near x = -24 to -26, at the opposite end of the x axis from
        // bocaCabeca at x = 15.
        PartDefinition cauda3 = partdefinition.m_171599_("cauda3", CubeListBuilder.m_171558_(), PartPose.m_171419_(-24.0F, -6.0F, -1.0F));

        cauda3.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(48, 0).m_171488_(-3.0F, 13.0F, -8.0F, 10.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 1.0F, 0.0F, -0.0436F, 0.0F));

        cauda3.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(0, 41).m_171488_(-1.0F, 10.0F, -8.0F, 20.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.2182F, 0.0F));

        // cauda2 gets a pivot but no cubes and no children, so it draws nothing. Any pose change
        // to it moves nothing on screen.
        partdefinition.m_171599_("cauda2", CubeListBuilder.m_171558_(), PartPose.m_171419_(-24.0F, -6.0F, 0.0F));

        PartDefinition cauda1 = partdefinition.m_171599_("cauda1", CubeListBuilder.m_171558_(), PartPose.m_171419_(-26.0F, -6.0F, -1.0F));

        cauda1.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(4, 73).m_171488_(-2.0F, 15.0F, -7.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, -1.0F, 1.0F, 0.0F, 0.1309F, 0.0F));

        cauda1.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(46, 15).m_171488_(-7.0F, 15.0F, -8.0F, 11.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.1309F, 0.0F));

        // bone2, bone3, leg3 and bone all sit at y = 7 and follow the same three-child layout: a
        // stacked upper group, a lower group, and a 6×2×3 box at y = 15. Their pivots are at x of
        // 2, -11, -11 and 1, with z of -9, -10, -3 and 0.
        PartDefinition bone2 = partdefinition.m_171599_("bone2", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, 7.0F, -9.0F));

        bone2.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(48, 41).m_171488_(1.0F, 0.0F, 1.0F, 6.0F, 7.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(68, 53).m_171488_(3.0F, 3.0F, 1.0F, 6.0F, 7.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 52).m_171488_(4.0F, 9.0F, 1.0F, 3.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -6.0F, 1.0F, 0.0F, -0.2182F, 0.0F));

        bone2.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(72, 92).m_171488_(4.0F, 9.0F, 3.0F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 8).m_171488_(4.0F, 16.0F, 3.0F, 4.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, -6.0F, -1.0F, 0.0F, -0.2182F, 0.0F));

        bone2.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(86, 83).m_171488_(2.0F, 15.0F, 2.0F, 6.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.2182F, 0.0F));

        PartDefinition bone3 = partdefinition.m_171599_("bone3", CubeListBuilder.m_171558_(), PartPose.m_171419_(-11.0F, 7.0F, -10.0F));

        bone3.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(48, 92).m_171488_(4.0F, 11.0F, 3.0F, 4.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(58, 79).m_171488_(2.0F, 0.0F, 3.0F, 5.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, -1.0F, -1.0F, 0.0F, -0.2182F, 0.0F));

        bone3.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(46, 53).m_171488_(1.0F, 0.0F, 1.0F, 6.0F, 7.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(68, 64).m_171488_(3.0F, 2.0F, 1.0F, 6.0F, 7.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 66).m_171488_(4.0F, 8.0F, 1.0F, 3.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -5.0F, 1.0F, 0.0F, -0.2182F, 0.0F));

        bone3.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(88, 61).m_171488_(2.0F, 15.0F, 2.0F, 6.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.2182F, 0.0F));

        PartDefinition leg3 = partdefinition.m_171599_("leg3", CubeListBuilder.m_171558_(), PartPose.m_171419_(-11.0F, 7.0F, -3.0F));

        leg3.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(70, 41).m_171488_(3.0F, 2.0F, 1.0F, 6.0F, 7.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 89).m_171488_(4.0F, 8.0F, 1.0F, 3.0F, 5.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 59).m_171488_(1.0F, 0.0F, 1.0F, 6.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -5.0F, -1.0F, 0.0F, -0.2182F, 0.0F));

        leg3.m_171599_("cube_r20", CubeListBuilder.m_171558_().m_171514_(34, 83).m_171488_(2.0F, 7.0F, 3.0F, 5.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(60, 92).m_171488_(4.0F, 16.0F, 3.0F, 4.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, -6.0F, -1.0F, 0.0F, -0.2182F, 0.0F));

        leg3.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(86, 88).m_171488_(2.0F, 15.0F, 2.0F, 6.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.2182F, 0.0F));

        PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0F, 7.0F, 0.0F));

        bone.m_171599_("cube_r22", CubeListBuilder.m_171558_().m_171514_(26, 50).m_171488_(1.0F, 0.0F, 3.0F, 6.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(22, 60).m_171488_(3.0F, 2.0F, 1.0F, 6.0F, 7.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(72, 83).m_171488_(4.0F, 8.0F, 1.0F, 3.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -6.0F, -1.0F, 0.0F, -0.2182F, 0.0F));

        bone.m_171599_("cube_r23", CubeListBuilder.m_171558_().m_171514_(48, 83).m_171488_(4.0F, 9.0F, 3.0F, 3.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(92, 0).m_171488_(4.0F, 16.0F, 3.0F, 4.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, -6.0F, -1.0F, 0.0F, -0.2182F, 0.0F));

        bone.m_171599_("cube_r24", CubeListBuilder.m_171558_().m_171514_(0, 84).m_171488_(2.0F, 15.0F, 2.0F, 6.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.2182F, 0.0F));

        // bocaCabeca is a separate top-level part, not a child of boca, so posing boca does not
        // carry these cubes with it.
        PartDefinition bocaCabeca = partdefinition.m_171599_("boca/cabeça", CubeListBuilder.m_171558_(), PartPose.m_171419_(15.0F, -6.0F, 3.0F));

        // cube_r25 through cube_r29 share the rotation (1.4471, -0.056, 1.3149) rad, about (82.9°,
        // -3.2°, 75.3°). Changing one of them without the others would break how they line up.
        bocaCabeca.m_171599_("cube_r25", CubeListBuilder.m_171558_().m_171514_(80, 26).m_171488_(1.0F, -3.0F, -6.0F, 8.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -11.0F, 6.0F, 1.4471F, -0.056F, 1.3149F));

        bocaCabeca.m_171599_("cube_r26", CubeListBuilder.m_171558_().m_171514_(72, 79).m_171488_(1.0F, -1.0F, -6.0F, 8.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -11.0F, -5.0F, 1.4471F, -0.056F, 1.3149F));

        bocaCabeca.m_171599_("cube_r27", CubeListBuilder.m_171558_().m_171514_(80, 30).m_171488_(5.0F, -1.0F, -5.0F, 6.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -10.0F, -4.0F, 1.4471F, -0.056F, 1.3149F));

        bocaCabeca.m_171599_("cube_r28", CubeListBuilder.m_171558_().m_171514_(0, 76).m_171488_(5.0F, 0.0F, -5.0F, 8.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 40).m_171488_(6.0F, 0.0F, -3.0F, 5.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.0F, -4.0F, 1.4471F, -0.056F, 1.3149F));

        bocaCabeca.m_171599_("cube_r29", CubeListBuilder.m_171558_().m_171514_(92, 16).m_171488_(9.0F, 1.0F, -3.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -15.0F, -4.0F, 1.4471F, -0.056F, 1.3149F));

        // cube_r30 and cube_r31 use the same texture origin (58, 71) and the same 1×2×1 box, so
        // they show identical pixels. They differ only in z offset (1 versus -4), which puts them
        // five units apart.
        bocaCabeca.m_171599_("cube_r30", CubeListBuilder.m_171558_().m_171514_(58, 71).m_171488_(4.0F, -1.0F, 1.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0F, 1.0F, -0.001F, -0.0094F, 0.218F));

        bocaCabeca.m_171599_("cube_r31", CubeListBuilder.m_171558_().m_171514_(58, 71).m_171488_(4.0F, -1.0F, 1.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0F, -4.0F, -0.001F, -0.0094F, 0.218F));

        bocaCabeca.m_171599_("cube_r32", CubeListBuilder.m_171558_().m_171514_(58, 70).m_171488_(5.0F, -2.0F, 0.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0F, -1.0F, -0.001F, -0.0094F, 0.218F));

        bocaCabeca.m_171599_("cube_r33", CubeListBuilder.m_171558_().m_171514_(48, 7).m_171488_(-1.0F, -2.0F, -1.0F, 10.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -1.0F, -0.001F, -0.0094F, 0.218F));

        // cube_r34 and cube_r35 share the same box shape and the same y and z rotations. They
        // differ in x rotation, 0.4702 rad (about 26.9°) versus -0.3588 rad (about -20.6°), so the
        // two plates fan apart around x.
        bocaCabeca.m_171599_("cube_r34", CubeListBuilder.m_171558_().m_171514_(58, 75).m_171488_(-1.0F, -1.0F, -1.0F, 9.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -2.0F, 0.4702F, -0.1001F, 0.1942F));

        bocaCabeca.m_171599_("cube_r35", CubeListBuilder.m_171558_().m_171514_(72, 22).m_171488_(-1.0F, -1.0F, -1.0F, 9.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3588F, -0.1001F, 0.1942F));

        // Each texture origin plus the box's unwrapped layout must fit inside 128×128. For
        // example, cube_r29 starts at (92, 16) with size 2×4×2. Its layout spans 2×(2+2) = 8
        // pixels wide and 2+4 = 6 tall, so it ends at u = 100 and v = 22.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    @Override
    public void m_6973_(WolgarmEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every part below the root goes back to its stored pose before any clip runs. Each frame
        // therefore starts from the layer's layout rather than from last frame's animated pose,
        // which would otherwise pile up.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Each clip is paired with its own state object on the entity, so which clips show depends
        // on which states the entity has running. ageInTicks supplies the time, and the same 1f
        // factor is passed to all three calls.
        this.m_233385_(entity.idleAnimationState, WolgarmModelAnimation.parado, ageInTicks, 1f);
        this.m_233385_(entity.walkAnimationState, WolgarmModelAnimation.caminhada, ageInTicks, 1f);
        // This clip is applied last. Where more than one clip is active and they touch the same
        // part, it acts on the pose the earlier two left.
        this.m_233385_(entity.runAnimationState, WolgarmModelAnimation.CORRER, ageInTicks, 1f);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    /**
     * The draw starts at the root and passes the light, overlay and RGBA color down to every
     * descendant, so the part fields need no draw calls of their own.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

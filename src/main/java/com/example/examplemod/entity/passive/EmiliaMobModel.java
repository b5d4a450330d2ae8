/*
 * Builds the mesh for the EmiliaMobEntity model and plays its walk animation. createBodyLayer
 * declares six parts directly under the root on a 256 by 256 texture sheet, and one of them,
 * bone4, carries three tilted children. The constructor later receives the baked root and keeps
 * one field for each of the six parts, fetched by the same names createBodyLayer used. Each frame
 * m_6973_ runs m_233569_ on every part and then applies EmiliaMobAnimation.ANDANDO from the
 * entity's walkAnimationState. The layer must therefore be baked from this definition before a
 * model instance is built.
 */
package com.example.examplemod.entity.passive;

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

public class EmiliaMobModel extends HierarchicalModel<EmiliaMobEntity> {

    /**
     * Key under which this layer definition is registered and later looked up by the renderer;
     * both the resource path and the "main" layer name must match on both sides.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("examplemod", "emilia_mob"), "main");


    /**
     * Top of the baked part tree handed in by the renderer; the six bone fields hold its direct
     * children.
     */
    private final ModelPart root;
    private final ModelPart bone3;
    private final ModelPart bone2;
    private final ModelPart bone6;
    private final ModelPart bone5;
    private final ModelPart bone4;
    private final ModelPart bone;

    public EmiliaMobModel(ModelPart root) {
        this.root = root;
        // Each string must equal a name passed to m_171599_ on the root in createBodyLayer, so
        // renaming a part there means renaming it here too. The cube_r children of bone4 get no
        // field and move only with bone4.
        this.bone3 = root.m_171324_("bone3");
        this.bone2 = root.m_171324_("bone2");
        this.bone6 = root.m_171324_("bone6");
        this.bone5 = root.m_171324_("bone5");
        this.bone4 = root.m_171324_("bone4");
        this.bone = root.m_171324_("bone");
    }

    /**
     * HierarchicalModel renders and animates from the part returned here, so it has to be the same
     * root the constructor stored.
     */
    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    /**
     * Static so the layer can be registered before any model exists. In each chain the integer
     * pair set before a box picks its texture offset on the sheet, and the six floats give a
     * corner and a size relative to the part's pose.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // bone3 and bone2 form a matching pair: a 5×24×6 column, an 8-deep box and a flat 6×17
        // card with zero depth. Their poses differ in height, so the boxes are shifted to line up:
        // -24 + 13 = -11 for bone3 and -21 + 10 = -11 for bone2, and the columns both start at
        // -25.
        partdefinition.m_171599_("bone3", CubeListBuilder.m_171558_().m_171514_(104, 42).m_171488_(-4.0F, 13.0F, -4.0F, 6.0F, 8.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(82, 50).m_171488_(-3.0F, -1.0F, -3.0F, 5.0F, 24.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 117).m_171488_(-4.0F, 13.0F, 4.0F, 6.0F, 17.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-11.0F, -24.0F, -3.0F));

        // The flat card reuses texture offset (114, 117) from bone3, so both cards show the same
        // area of the sheet and editing it changes both.
        partdefinition.m_171599_("bone2", CubeListBuilder.m_171558_().m_171514_(0, 86).m_171488_(0.0F, -4.0F, -3.0F, 5.0F, 24.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 58).m_171488_(0.0F, 10.0F, -4.0F, 6.0F, 8.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(114, 117).m_171488_(0.0F, 10.0F, 4.0F, 6.0F, 17.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(9.0F, -21.0F, -3.0F));

        // bone6 and bone5 use the same 9×25×6 box. bone5's box starts one unit further left (-10
        // against -9) but its pose is 10 to the right, so they span x -9 to 0 and 0 to 9 and meet
        // at x = 0.
        partdefinition.m_171599_("bone6", CubeListBuilder.m_171558_().m_171514_(52, 50).m_171488_(-9.0F, -3.0F, -6.0F, 9.0F, 25.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.0F, 0.0F));

        partdefinition.m_171599_("bone5", CubeListBuilder.m_171558_().m_171514_(0, 55).m_171488_(-10.0F, -3.0F, -6.0F, 9.0F, 25.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(10.0F, 2.0F, 0.0F));

        // Kept in a local so the three cube_r parts can be attached to it; their offsets and
        // rotations are relative to bone4's pose at (0, -9, -4), not to the root.
        PartDefinition bone4 = partdefinition.m_171599_("bone4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-9.0F, -16.0F, -2.0F, 18.0F, 24.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 12).m_171488_(-10.0F, 7.0F, -3.0F, 21.0F, 5.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 0).m_171488_(-11.0F, 11.0F, -4.0F, 23.0F, 4.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -9.0F, -4.0F));

        // cube_r1 and cube_r2 are tilted 0.1309 radians, about 7.5 degrees, around x, and every
        // box in them is 1 deep, so they form thin panels.
        bone4.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(50, 117).m_171488_(2.0F, -19.0F, -2.0F, 7.0F, 15.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(130, 111).m_171488_(15.0F, -2.0F, -2.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 77).m_171488_(3.0F, -4.0F, -2.0F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(130, 114).m_171488_(4.0F, -2.0F, -2.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 74).m_171488_(14.0F, -4.0F, -2.0F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(66, 117).m_171488_(13.0F, -19.0F, -2.0F, 7.0F, 15.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.0F, 33.0F, 9.0F, 0.1309F, 0.0F, 0.0F));

        bone4.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(30, 117).m_171488_(0.0F, -21.0F, -2.0F, 9.0F, 18.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(30, 55).m_171488_(9.0F, -21.0F, -2.0F, 9.0F, 18.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.0F, 27.0F, 8.0F, 0.1309F, 0.0F, 0.0F));

        // cube_r3 sits at bone4's own origin and tilts the other way, -0.5672 radians or about
        // -32.5 degrees.
        bone4.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(74, 81).m_171488_(-8.0F, -12.0F, -9.0F, 16.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.5672F, 0.0F, 0.0F));

        // The largest part, posed at (0, -26, -3), built from many small boxes. Several have zero
        // width or depth and render as flat planes; the final 14×13×12 box is the main block.
        partdefinition.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(74, 94).m_171488_(7.0F, -11.0F, -5.0F, 2.0F, 12.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(30, 81).m_171488_(-6.0F, -14.0F, -5.0F, 12.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 12).m_171488_(-5.0F, -15.0F, -4.0F, 10.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(52, 37).m_171488_(-7.0F, -13.0F, -6.0F, 14.0F, 1.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(128, 21).m_171488_(-1.0F, -12.0F, -7.0F, 3.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(128, 95).m_171488_(6.0F, -12.0F, -7.0F, 1.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(88, 129).m_171488_(-7.0F, -12.0F, -7.0F, 1.0F, 8.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(110, 7).m_171488_(-6.0F, -12.0F, -7.0F, 12.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(12, 130).m_171488_(-3.0F, -11.0F, -7.0F, 1.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(130, 106).m_171488_(-2.0F, -11.0F, -7.0F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(22, 86).m_171488_(-5.0F, -11.0F, -7.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(18, 130).m_171488_(-6.0F, -11.0F, -7.0F, 1.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(116, 87).m_171488_(2.0F, -11.0F, -7.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 130).m_171488_(4.0F, -11.0F, -7.0F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(6, 130).m_171488_(5.0F, -11.0F, -7.0F, 1.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(22, 93).m_171488_(7.0F, -12.0F, -6.0F, 1.0F, 12.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 55).m_171488_(7.0F, 0.0F, -6.0F, 1.0F, 6.0F, 0.0F, new CubeDeformation(0.0F))
                .m_171514_(104, 21).m_171488_(-9.0F, -11.0F, -5.0F, 1.0F, 10.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(124, 87).m_171488_(-9.0F, -1.0F, -3.0F, 1.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(82, 129).m_171488_(-9.0F, -1.0F, 5.0F, 2.0F, 10.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(128, 33).m_171488_(-9.0F, -1.0F, 3.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(94, 129).m_171488_(7.0F, 1.0F, 3.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 130).m_171488_(7.0F, 1.0F, 5.0F, 2.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(126, 110).m_171488_(-9.0F, -1.0F, -5.0F, 0.0F, 13.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(126, 125).m_171488_(9.0F, 1.0F, -5.0F, 0.0F, 13.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 24).m_171488_(7.0F, 1.0F, -5.0F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 93).m_171488_(-8.0F, -12.0F, -6.0F, 1.0F, 12.0F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(124, 95).m_171488_(-8.0F, -11.0F, -7.0F, 1.0F, 14.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 61).m_171488_(-8.0F, 3.0F, -7.0F, 1.0F, 4.0F, 0.0F, new CubeDeformation(0.0F))
                .m_171514_(116, 74).m_171488_(-7.0F, -12.0F, 6.0F, 14.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(100, 94).m_171488_(-5.0F, -10.0F, 6.0F, 10.0F, 21.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(82, 117).m_171488_(-4.0F, 11.0F, 6.0F, 8.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 117).m_171488_(-7.0F, 0.0F, 6.0F, 14.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(110, 0).m_171488_(-6.0F, 11.0F, 6.0F, 12.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(30, 74).m_171488_(-4.0F, 17.0F, 6.0F, 8.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(128, 29).m_171488_(-3.0F, 23.0F, 6.0F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 74).m_171488_(4.0F, 17.0F, 6.0F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(130, 117).m_171488_(-5.0F, 17.0F, 6.0F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 30).m_171488_(-7.0F, -12.0F, -6.0F, 14.0F, 13.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -26.0F, -3.0F));

        // The 256, 256 here must match the pixel size of the texture actually drawn; the offsets
        // above run up to 130 on each axis.
        return LayerDefinition.m_171565_(meshdefinition, 256, 256);
    }

    @Override
    public void m_6973_(EmiliaMobEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every part under root goes through m_233569_ before the animation is applied, so each
        // frame starts from the same pose rather than building on the previous frame's result.
        this.root.m_171331_().forEach(ModelPart::m_233569_);
        // ageInTicks is the clock handed to the animation, and the entity's walkAnimationState
        // decides whether ANDANDO is applied at all.
        this.m_233381_(entity.walkAnimationState, EmiliaMobAnimation.ANDANDO, ageInTicks);
    }
}

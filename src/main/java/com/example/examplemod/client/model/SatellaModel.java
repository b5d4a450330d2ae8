/*
 * Builds the geometry for the satella entity and poses it each frame. createBodyLayer makes a tree
 * of ten named top-level parts, and places the groups cube_r1 to cube_r19 under cabeça,
 * bracoDireito, cabelo, bone3, bone2 and bone4, so each group moves with its parent. The
 * constructor stores a root ModelPart. m_142109_ returns that root, and m_6973_ uses it to turn
 * the model and pick clips from the entity's aggression flag and idleAnimationState.
 */
package com.example.examplemod.client.model;

import com.example.examplemod.entity.hostile.SatellaEntity;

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

public class SatellaModel extends HierarchicalModel<SatellaEntity> {
    /**
     * Public and static, so other code can refer to this layer key without a model instance. It
     * pairs the namespace examplemod and the path satella with the layer name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("examplemod", "satella"), "main");
    /**
     * The only state the model holds. m_142109_ returns it, and every step in m_6973_ reaches the
     * parts through it.
     */
    private final ModelPart root;

    /**
     * Stores the part as given, with no null check. A null root fails only later, when m_6973_
     * calls through m_142109_.
     */
    public SatellaModel(ModelPart root) {
        this.root = root;
    }

    /**
     * Static and stateless, so each call builds a fresh mesh. Every part below hangs from the
     * PartDefinition fetched next, either directly or through a parent defined earlier in this
     * method.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // Top-level parts are created on this object. Nested groups are created on the
        // PartDefinition returned for their parent, so a parent must be declared before its
        // children.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Twelve entries are chained into one part placed at (0, 9, 0). Every entry passes
        // CubeDeformation(0.0F), so none is grown or shrunk.
        PartDefinition cabeça = partdefinition.m_171599_("cabeça", CubeListBuilder.m_171558_().m_171514_(28, 29).m_171488_(-1.0F, -15.0F, -2.0F, 5.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(28, 20).m_171488_(-1.0F, -16.0F, -3.0F, 5.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(54, 16).m_171488_(4.0F, -16.0F, -3.0F, 1.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 78).m_171488_(5.0F, -15.0F, -2.0F, 0.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 76).m_171488_(5.0F, -15.0F, 0.0F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 29).m_171488_(0.0F, -17.0F, -2.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 71).m_171488_(-1.0F, -15.0F, 4.0F, 5.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(72, 14).m_171488_(-1.0F, -15.0F, -3.0F, 5.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(12, 39).m_171488_(4.0F, -15.0F, -3.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(70, 46).m_171488_(4.0F, -15.0F, 3.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(36, 71).m_171488_(-1.0F, -15.0F, -4.0F, 4.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 46).m_171488_(-1.0F, -15.0F, 5.0F, 4.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        // Created on cabeça rather than the root, so it follows the head. Its last pose value,
        // -0.0436, is about -2.5 degrees when read as radians.
        PartDefinition cube_r1 = cabeça.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(3.0F, -27.0F, -3.0F, 2.0F, 9.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, 12.0F, 0.0F, 0.0F, 0.0F, -0.0436F));

        // A single entry, placed at (0, 2, 0).
        PartDefinition tronco = partdefinition.m_171599_("tronco", CubeListBuilder.m_171558_().m_171514_(16, 0).m_171488_(0.0F, -2.0F, -3.0F, 3.0F, 12.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.0F, 0.0F));

        // This entry has the same six floats as the first entry of braço esquerdo. The two differ
        // only in the offset pair (24, 71 against 70, 25) and in their pose, which puts this one
        // at z 0 and the other at z 11.
        PartDefinition bracoDireito = partdefinition.m_171599_("braço direito", CubeListBuilder.m_171558_().m_171514_(24, 71).m_171488_(0.0F, -14.0F, -6.0F, 3.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 14.0F, 0.0F));

        // The pose values -3.1416 and 3.1416 are close to -π and π. With the middle value of
        // 0.0436, about 2.5 degrees, this seven-entry group is turned half around on two axes and
        // tilted slightly.
        PartDefinition cube_r2 = bracoDireito.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(14, 43).m_171488_(-5.0F, -15.0F, 8.0F, 1.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 65).m_171488_(-4.0F, -21.0F, 6.0F, 0.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(58, 50).m_171488_(-9.0F, -21.0F, 5.0F, 0.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(54, 25).m_171488_(-9.0F, -21.0F, 5.0F, 5.0F, 0.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 59).m_171488_(-9.0F, -21.0F, 8.0F, 5.0F, 6.0F, 0.0F, new CubeDeformation(0.0F))
                .m_171514_(8, 76).m_171488_(-9.0F, -21.0F, 6.0F, 0.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(72, 21).m_171488_(-9.0F, -15.0F, 8.0F, 4.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, 7.0F, 1.0F, -3.1416F, 0.0436F, 3.1416F));

        // Uses the same three rotation values as cube_r2 but sits at z 2 instead of 1, so the two
        // groups line up as one shape one unit apart.
        PartDefinition cube_r3 = bracoDireito.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(24, 61).m_171488_(-9.0F, -21.0F, 4.0F, 0.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(60, 50).m_171488_(-9.0F, -21.0F, 5.0F, 0.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, 7.0F, 2.0F, -3.1416F, 0.0436F, 3.1416F));

        // Nine entries, with the part placed at (0, 14, 11). Several entries have 0.0F among their
        // last three floats.
        PartDefinition braçoEsquerdo = partdefinition.m_171599_("braço esquerdo", CubeListBuilder.m_171558_().m_171514_(70, 25).m_171488_(0.0F, -14.0F, -6.0F, 3.0F, 10.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(38, 16).m_171488_(-1.0F, -14.0F, -6.0F, 5.0F, 0.0F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 53).m_171488_(-1.0F, -14.0F, -3.0F, 5.0F, 6.0F, 0.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 36).m_171488_(0.0F, -8.0F, -3.0F, 4.0F, 3.0F, 0.0F, new CubeDeformation(0.0F))
                .m_171514_(12, 43).m_171488_(-1.0F, -8.0F, -3.0F, 1.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
                .m_171514_(20, 75).m_171488_(4.0F, -14.0F, -5.0F, 0.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(12, 28).m_171488_(-1.0F, -14.0F, -5.0F, 0.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(26, 45).m_171488_(4.0F, -14.0F, -6.0F, 0.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(26, 52).m_171488_(4.0F, -14.0F, -7.0F, 0.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 14.0F, 11.0F));

        // Same six floats as perna esquerda. The two legs differ only in the offset pair and in
        // their pose z, 0 here and 4 there.
        PartDefinition pernaDireita = partdefinition.m_171599_("perna direita", CubeListBuilder.m_171558_().m_171514_(44, 41).m_171488_(0.0F, -2.0F, -3.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 14.0F, 0.0F));

        PartDefinition pernaEsquerda = partdefinition.m_171599_("perna esquerda", CubeListBuilder.m_171558_().m_171514_(12, 45).m_171488_(0.0F, -2.0F, -3.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 14.0F, 4.0F));

        // Built from an empty CubeListBuilder, so this part has no boxes of its own and acts only
        // as a pivot at (-4, 21, 0) for cube_r4.
        PartDefinition cabelo = partdefinition.m_171599_("cabelo", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.0F, 21.0F, 0.0F));

        // Zero offset from cabelo. It uses the same -0.0436 tilt as cube_r1, so the three entries
        // lean like that head group.
        PartDefinition cube_r4 = cabelo.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(12, 75).m_171488_(3.0F, -21.0F, -5.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(70, 38).m_171488_(3.0F, -18.0F, -2.0F, 2.0F, 3.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 76).m_171488_(3.0F, -21.0F, 4.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.0436F));

        // Another empty pivot. Its six children, cube_r5 to cube_r10, all use the third rotation
        // 1.2654 except cube_r6, which uses 1.3903. Their first rotation steps through -0.4775,
        // -0.3927, -0.3054, 0, 0.2182 and 0.4363.
        PartDefinition bone3 = partdefinition.m_171599_("bone3", CubeListBuilder.m_171558_(), PartPose.m_171419_(-14.0F, 22.0F, 7.0F));

        PartDefinition cube_r5 = bone3.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(62, 64).m_171488_(3.0F, -9.0F, 2.0F, 1.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -19.0F, -0.3927F, 0.0F, 1.2654F));

        PartDefinition cube_r6 = bone3.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(68, 0).m_171488_(3.0F, -9.0F, 2.0F, 1.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, -1.0F, -22.0F, -0.4775F, 0.0393F, 1.3903F));

        PartDefinition cube_r7 = bone3.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(26, 57).m_171488_(3.0F, -9.0F, 2.0F, 1.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, -2.0F, -17.0F, -0.3054F, 0.0F, 1.2654F));

        // The only child of bone3 whose entry differs from the shared (3, -9, 2, 1, 9, 5): it
        // starts at z -3 and is 7 deep instead of 5.
        PartDefinition cube_r8 = bone3.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(28, 41).m_171488_(3.0F, -9.0F, -3.0F, 1.0F, 9.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, -7.0F, 0.0F, 0.0F, 1.2654F));

        PartDefinition cube_r9 = bone3.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(56, 0).m_171488_(3.0F, -9.0F, 2.0F, 1.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, -6.0F, 0.2182F, 0.0F, 1.2654F));

        PartDefinition cube_r10 = bone3.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(62, 50).m_171488_(3.0F, -9.0F, 2.0F, 1.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 1.2654F));

        // An empty pivot for four identical entries. Their offsets run z -15, -10, -5 and 0, five
        // units apart, with fixed second and third rotations of -0.056 and 1.5212. Only the first
        // rotation changes, from -0.0945 up to 0.211.
        PartDefinition bone2 = partdefinition.m_171599_("bone2", CubeListBuilder.m_171558_(), PartPose.m_171419_(-21.0F, 21.0F, 4.0F));

        PartDefinition cube_r11 = bone2.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(12, 61).m_171488_(3.0F, -9.0F, 2.0F, 1.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -15.0F, -0.0945F, -0.056F, 1.5212F));

        PartDefinition cube_r12 = bone2.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(58, 36).m_171488_(3.0F, -9.0F, 2.0F, 1.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -10.0F, -0.0508F, -0.056F, 1.5212F));

        PartDefinition cube_r13 = bone2.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(50, 57).m_171488_(3.0F, -9.0F, 2.0F, 1.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -5.0F, 0.0364F, -0.056F, 1.5212F));

        PartDefinition cube_r14 = bone2.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(38, 57).m_171488_(3.0F, -9.0F, 2.0F, 1.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.211F, -0.056F, 1.5212F));

        // An empty pivot for the five tallest groups. cube_r15 and cube_r19 share a 19-tall entry,
        // cube_r16 and cube_r18 share a 21-tall entry, and cube_r17 is the deepest, at 7.
        PartDefinition bone4 = partdefinition.m_171599_("bone4", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 22.0F, 4.0F));

        PartDefinition cube_r15 = bone4.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171488_(1.0F, -17.0F, 0.0F, 0.0F, 19.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 0.0F, -14.0F, -0.3104F, -0.7906F, 0.4654F));

        PartDefinition cube_r16 = bone4.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(6, 53).m_171488_(0.0F, -21.0F, 4.0F, 1.0F, 21.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, 0.0F, -12.0F, 0.0F, -0.6109F, 0.2182F));

        PartDefinition cube_r17 = bone4.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0F, -21.0F, -3.0F, 1.0F, 21.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, -4.0F, 0.0F, 0.0F, 0.2182F));

        PartDefinition cube_r18 = bone4.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(0, 53).m_171488_(0.0F, -21.0F, 4.0F, 1.0F, 21.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, -4.0F, 0.0F, 0.1745F, 0.2182F));

        PartDefinition cube_r19 = bone4.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171488_(1.0F, -17.0F, 0.0F, 0.0F, 19.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.1915F, 0.2047F, 0.3281F));

        // The largest offset pairs used above, such as 74, 76 and 48, 78, stay below the two 128
        // values passed here.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Returns the stored root. m_6973_ goes through this call rather than the field, so an
     * override here would change what gets posed.
     */
    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    /**
     * Runs four steps in a fixed order. First it calls m_233569_ on every part the root lists.
     * Then it sets the root angle, applies the movement clip, and finally applies the OLHANDO
     * clip. Moving the first step later would make it run after the values the other steps write.
     */
    @Override
    public void m_6973_(SatellaEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
        // This is a plain assignment of about 1.5708 made on every call, so the angle stays fixed
        // and does not add up across frames.
        this.m_142109_().f_104204_ = (float) Math.toRadians(90); // gira o modelo 90 graus

        // Aggression (synced to the client, unlike the target) picks the running clip over the
        // walking one; both use the same 4.0 and 2.5 arguments, so only the clip changes.
        if (entity.m_5912_()) {
            this.m_267799_(SatellaAnimations.CORRENDO, limbSwing, limbSwingAmount, 4.0f, 2.5f);
        } else {
            this.m_267799_(SatellaAnimations.ANDAR, limbSwing, limbSwingAmount, 4.0f, 2.5f);
        }

        // The state object comes from the entity's idleAnimationState field, so the entity side
        // owns it. This model only passes it in, with ageInTicks, after the walk or run clip.
        this.m_233381_(entity.idleAnimationState, SatellaAnimations.OLHANDO, ageInTicks);

    }

}

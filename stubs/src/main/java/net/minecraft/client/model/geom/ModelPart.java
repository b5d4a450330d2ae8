// Plain stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart: only what the mod calls, for running it here.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

// A node of a baked model: pose (pixels and radians), scale, visibility, its boxes and its named children.
public final class ModelPart {
    public float x, y, z;
    public float f_104203_, f_104204_, f_104205_; // xRot, yRot, zRot
    public float xScale = 1, yScale = 1, zScale = 1;
    public boolean f_104207_ = true; // visible
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
        loadPose(pose);
    }

    public void loadPose(PartPose pose) {
        x = pose.x;
        y = pose.y;
        z = pose.z;
        f_104203_ = pose.xRot;
        f_104204_ = pose.yRot;
        f_104205_ = pose.zRot;
        xScale = yScale = zScale = 1;
    }

    public void m_233569_() {
        loadPose(initialPose);
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    public void offsetPos(Vector3f v) {
        x += v.x();
        y += v.y();
        z += v.z();
    }

    public void offsetRotation(Vector3f v) {
        f_104203_ += v.x();
        f_104204_ += v.y();
        f_104205_ += v.z();
    }

    public void offsetScale(Vector3f v) {
        xScale += v.x();
        yScale += v.y();
        zScale += v.z();
    }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(x / 16f, y / 16f, z / 16f);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
        if (xScale != 1 || yScale != 1 || zScale != 1) poseStack.m_85841_(xScale, yScale, zScale);
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay) {
        m_104306_(poseStack, consumer, light, overlay, 1, 1, 1, 1);
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                          float r, float g, float b, float a) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
        poseStack.m_85836_();
        m_104299_(poseStack);
        PoseStack.Pose pose = poseStack.m_85850_();
        for (Cube cube : cubes) cube.compile(pose, consumer, light, overlay, r, g, b, a);
        for (ModelPart child : children.values()) child.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
        poseStack.m_85849_();
    }

    // A box in pixels with its box-unwrapped texture area.
    public static final class Cube {
        // Corner indices (bit 0 = max x, bit 1 = max y, bit 2 = max z) and normal of each face.
        private static final int[][] FACES = {{0, 4, 6, 2}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}};
        private static final float[][] NORMALS = {{-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};
        private final float[] min, max;
        private final float[][] uvs = new float[6][];

        /**
         * Unlike Minecraft's ModelPart.Cube, this has no mirror flag and no set of visible faces,
         * so every box draws all six faces with unflipped texture.
         */
        public Cube(float u, float v, float x, float y, float z, float w, float h, float d,
                    float growX, float growY, float growZ, float texWidth, float texHeight) {
            min = new float[] {x - growX, y - growY, z - growZ};
            max = new float[] {x + w + growX, y + h + growY, z + d + growZ};
            float[][] rects = {
                {u + d + w, v + d, u + 2 * d + w, v + d + h}, {u, v + d, u + d, v + d + h},
                {u + d, v, u + d + w, v + d}, {u + d + w, v, u + d + 2 * w, v + d},
                {u + d, v + d, u + d + w, v + d + h}, {u + 2 * d + w, v + d, u + 2 * d + 2 * w, v + d + h}};
            for (int f = 0; f < 6; f++) {
                float[] rect = rects[f];
                uvs[f] = new float[] {rect[0] / texWidth, rect[1] / texHeight, rect[2] / texWidth, rect[3] / texHeight};
            }
        }

        void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
            Matrix4f matrix = pose.m_252922_();
            Matrix3f normal = pose.m_252943_();
            for (int f = 0; f < 6; f++) {
                float[] uv = uvs[f];
                float[][] corners = {{uv[2], uv[1]}, {uv[0], uv[1]}, {uv[0], uv[3]}, {uv[2], uv[3]}};
                for (int i = 0; i < 4; i++) {
                    int c = FACES[f][i];
                    float px = ((c & 1) != 0 ? max[0] : min[0]) / 16f;
                    float py = ((c & 2) != 0 ? max[1] : min[1]) / 16f;
                    float pz = ((c & 4) != 0 ? max[2] : min[2]) / 16f;
                    consumer.m_252986_(matrix, px, py, pz).m_85950_(r, g, b, a).m_7421_(corners[i][0], corners[i][1])
                            .m_86008_(overlay).m_85969_(light)
                            .m_252939_(normal, NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]).m_5752_();
                }
            }
        }
    }
}

// Plain stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack: only what the mod calls, for running it here.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void m_85836_() {
        Pose top = poses.getLast();
        poses.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    public void m_85849_() {
        // This stub throws on popping the base pose, unlike Minecraft's PoseStack, which removes
        // it without a check.
        if (poses.size() == 1) throw new IllegalStateException("PoseStack underflow: pop without push");
        poses.removeLast();
    }

    // clear: whether every push was popped
    public boolean m_85851_() {
        return poses.size() == 1;
    }

    public Pose m_85850_() {
        return poses.getLast();
    }

    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    public void m_252880_(float x, float y, float z) {
        poses.getLast().pose.translate(x, y, z);
    }

    public void m_85841_(float x, float y, float z) {
        Pose top = poses.getLast();
        top.pose.scale(x, y, z);
        if (x == y && y == z) {
            // uniform scale keeps normal directions; a negative one flips them
            if (x < 0) top.normal.scale(-1f);
        } else {
            // inverse-transpose of a diagonal scale, kept at unit determinant
            float k = (float) Math.cbrt(x * y * z);
            top.normal.scale(k / x, k / y, k / z);
        }
    }

    public void m_252781_(Quaternionf rotation) {
        Pose top = poses.getLast();
        top.pose.rotate(rotation);
        top.normal.rotate(rotation);
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() {
            return pose;
        }

        public Matrix3f m_252943_() {
            return normal;
        }
    }
}

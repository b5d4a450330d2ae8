/*
 * Shrinks the field of view each time it is computed while a SatellaEntity is within 20 units. The
 * nearest such entity's distance is mapped to a shrink fraction by linear interpolation between
 * paired points. The base FOV is then multiplied by one minus that fraction.
 */
package com.example.examplemod.client;

import com.example.examplemod.entity.hostile.SatellaEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Narrows the player's field of view when Satella is nearby.
 * FOV shrinks as Satella approaches, creating a tunnel vision effect.
 */
@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class SatellaFovEvents {

    private static final double MAX_RANGE = 20.0;

    /**
     * The arrays are paired by index, and distances must descend because computeShrink walks them
     * in order.
     */
    private static final double[] DIST_POINTS    = { 20.0, 15.0, 10.0, 5.0, 2.0, 0.0 };
    private static final double[] SHRINK_POINTS   = {  0.0, 0.02, 0.05, 0.09, 0.13, 0.15 };

    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // Stays at Double.MAX_VALUE when no entity is found, so the check below returns early.
        double closestDist = Double.MAX_VALUE;
        List<Entity> nearby = mc.f_91073_.m_6249_(mc.f_91074_,
                mc.f_91074_.m_20191_().m_82400_(MAX_RANGE),
                e -> e instanceof SatellaEntity);
        for (Entity e : nearby) {
            double d = mc.f_91074_.m_20270_(e);
            if (d < closestDist) closestDist = d;
        }

        // Any distance over 20, including the empty-list MAX_VALUE, leaves the FOV unchanged.
        if (closestDist > MAX_RANGE) return;

        double shrink = computeShrink(closestDist);
        // For example, a shrink of 0.09 at 5 units multiplies the FOV by 0.91.
        event.setFOV(event.getFOV() * (1.0 - shrink));
    }

    private static double computeShrink(double dist) {
        if (dist >= DIST_POINTS[0]) return 0.0;
        for (int i = 0; i < DIST_POINTS.length - 1; i++) {
            double d1 = DIST_POINTS[i];
            double d2 = DIST_POINTS[i + 1];
            if (dist <= d1 && dist >= d2) {
                // Worked example: dist 12 falls in the 15–10 segment. That gives t = 3/5 = 0.6 and
                // shrink = 0.02 + 0.6 × 0.03 = 0.038.
                double t = (d1 - dist) / (d1 - d2);
                return SHRINK_POINTS[i] + t * (SHRINK_POINTS[i + 1] - SHRINK_POINTS[i]);
            }
        }
        // Reached only when no segment matches, such as a negative dist. It then returns the
        // closest-range shrink of 0.15.
        return SHRINK_POINTS[SHRINK_POINTS.length - 1];
    }
}

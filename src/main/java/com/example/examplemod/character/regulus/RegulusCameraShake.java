package com.example.examplemod.character.regulus;

import java.util.Random;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tremor de câmera no cliente.
 *
 * Aplica offsets aleatórios na yaw/pitch/roll e aumenta o FOV, com intensidade
 * que decai quadraticamente ao longo da duração.
 */
@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class RegulusCameraShake {

    private static final Random RANDOM = new Random();

    private static int  totalTicks = 0;
    private static int  remainingTicks = 0;
    private static float intensity = 0.0F;

    private RegulusCameraShake() {
        // static-only utility
    }

    /**
     * Inicia (ou renova) um shake. A curva aplicada é quadrática:
     * amplitude(t) = intensity * ( (remaining/total)^2 ).
     */
    public static void start(int durationTicks, float shakeIntensity) {
        // At least 1 tick, so currentStrength never divides by zero. A new call replaces any
        // running shake.
        totalTicks = Math.max(1, durationTicks);
        remainingTicks = totalTicks;
        intensity = shakeIntensity;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Counts down once per client tick, in the END phase only.
        if (remainingTicks > 0) remainingTicks--;
    }

    private static float currentStrength() {
        if (remainingTicks <= 0) return 0.0F;
        // Example: with total 20 and remaining 10, t is 0.5, so strength is a quarter of
        // intensity.
        float t = (float) remainingTicks / totalTicks;
        return intensity * t * t;
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        float strength = currentStrength();
        if (strength <= 0.0F) return;

        // Offsets aleatórios proporcionais à intensidade; roll atenuado.
        float yawOfs   = (RANDOM.nextFloat() - 0.5F) * strength;
        float pitchOfs = (RANDOM.nextFloat() - 0.5F) * strength;
        float rollOfs  = (RANDOM.nextFloat() - 0.5F) * strength * 0.3F;

        event.setYaw(event.getYaw() + yawOfs);
        event.setPitch(event.getPitch() + pitchOfs);
        event.setRoll(event.getRoll() + rollOfs);
    }

    /**
     * Aumenta o FOV proporcionalmente à intensidade atual do shake.
     */
    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        float strength = currentStrength();
        if (strength <= 0.0F) return;
        // Widens the FOV by up to 1.5 times intensity at the start, shrinking with the same
        // quadratic curve.
        event.setFOV(event.getFOV() + strength * 1.5F);
    }
}

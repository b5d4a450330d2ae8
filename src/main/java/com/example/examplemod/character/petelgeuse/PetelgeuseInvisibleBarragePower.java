/*
 * Server-side activation of a level-scaled area ability. It reads the caster's power data and
 * derives duration, hands per wave, wave interval, radius and per-hit damage through
 * StatCalculator. It then plays a purple dust burst, a camera shake and a sound at the caster, and
 * hands every number to PetelgeuseBarrageManager.start, which runs the waves afterwards.
 */
package com.example.examplemod.character.petelgeuse;

import com.example.examplemod.effects.EffectEngine;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;
import com.example.examplemod.power.StatCalculator;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/**
 * Invisible Barrage — spawns waves of invisible hands around the caster.
 * Duration, hands per wave and wave rate scale with level.
 */
public class PetelgeuseInvisibleBarragePower extends AbstractPower {

    private static final Vector3f VOID_PURPLE    = new Vector3f(0.4f,  0.05f, 0.55f);
    private static final float BASE_DAMAGE_PER_HIT = 2.5f;
    private static final double BASE_RADIUS = 6.0;

    public PetelgeuseInvisibleBarragePower() {
        super("petelgeuse_invisible_barrage", "Invisible Barrage", 55, 300);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        // Works only with a server player in a server level; with any other pair it returns with
        // no effect.
        if (!(player instanceof ServerPlayer sp) || !(level instanceof ServerLevel sl)) return;

        int duration = (int) StatCalculator.scaleByLevel(data, 60, 160);  // 3-8 sec
        int handsPerWave = (int) StatCalculator.scaleByLevel(data, 3, 12);  // 3-12 hands per wave
        // The subtraction makes waves faster as level rises: a scaled value of 6 gives 10 - 6 = 4
        // ticks. The cast truncates, and the Math.max floor keeps the interval at 4 or more even
        // if the scaled value ever exceeds 6.
        int waveInterval = Math.max(4, 10 - (int) StatCalculator.scaleByLevel(data, 0, 6)); // 4-10 tick interval
        double radius = StatCalculator.scaleRadius(data, BASE_RADIUS);
        float dmg = StatCalculator.scaleDamage(data, BASE_DAMAGE_PER_HIT);

        sp.m_213846_(Component.m_237113_("§5§lIncontáveis mãos surgem ao seu redor..."));
        EffectEngine.dust(sl, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(),
                VOID_PURPLE, 1.5f, 30, radius * 0.5, 0.1);
        EffectEngine.cameraShake(sl, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), 20.0, 10, 0.5f);
        sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                SoundEvents.f_215781_, SoundSource.HOSTILE, 1.0f, 0.5f);

        // Arguments go in the order caster, radius, hands per wave, damage, wave interval,
        // duration; the manager owns the timing from here on.
        PetelgeuseBarrageManager.start(sp, radius, handsPerWave, dmg, waveInterval, duration);
    }
}

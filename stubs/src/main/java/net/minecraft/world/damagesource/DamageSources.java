// Plain stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: only what the mod calls, for running it here.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * One shared instance serves every entity here, whereas the game builds a DamageSources for
     * each level from its damage-type registry and reads these flags from damage-type tags rather
     * than fixed booleans.
     */
    public static final DamageSources INSTANCE = new DamageSources();

    private static DamageSource of(String id, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(id, direct, causing, false, false, false);
    }

    public DamageSource m_269075_(Player player) {
        return of("player", player, player);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return of("mob", mob, mob);
    }

    public DamageSource m_269299_(Entity projectile, @Nullable LivingEntity owner) {
        return of("mob_projectile", projectile, owner);
    }

    public DamageSource arrow(Entity arrow, @Nullable Entity owner) {
        return of("arrow", arrow, owner);
    }

    public DamageSource m_269425_() {
        return new DamageSource("magic", null, null, true, false, false);
    }

    public DamageSource generic() {
        return of("generic", null, null);
    }

    public DamageSource genericKill() {
        return new DamageSource("genericKill", null, null, true, true, false);
    }

    public DamageSource fall() {
        return new DamageSource("fall", null, null, true, false, false);
    }

    public DamageSource onFire() {
        return new DamageSource("onFire", null, null, true, false, true);
    }

    public DamageSource drown() {
        return new DamageSource("drown", null, null, true, false, false);
    }

    public DamageSource freeze() {
        return new DamageSource("freeze", null, null, true, false, false);
    }

    public DamageSource wither() {
        return new DamageSource("wither", null, null, true, false, false);
    }

    public DamageSource starve() {
        return new DamageSource("starve", null, null, true, false, false);
    }
}

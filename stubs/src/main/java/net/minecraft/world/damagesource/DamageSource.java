// Plain stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: only what the mod calls, for running it here.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final String msgId;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;
    // What the game keeps as damage-type tags, kept here as plain flags.
    final boolean bypassesArmor;
    final boolean bypassesInvulnerability;
    final boolean fire;

    public DamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity causingEntity,
                        boolean bypassesArmor, boolean bypassesInvulnerability, boolean fire) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.bypassesArmor = bypassesArmor;
        this.bypassesInvulnerability = bypassesInvulnerability;
        this.fire = fire;
    }

    // The entity that caused the damage (the shooter for a projectile).
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    // The entity that dealt the damage (the projectile itself).
    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }

    public boolean bypassesArmor() {
        return bypassesArmor;
    }

    public boolean bypassesInvulnerability() {
        return bypassesInvulnerability;
    }

    public boolean isFire() {
        return fire;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}

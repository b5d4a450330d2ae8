// Plain stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile: only what the mod calls, for running it here.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends net.minecraft.world.entity.Entity {
    @Nullable private UUID ownerUUID;
    private int ownerId = -1;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        if (owner != null) {
            ownerUUID = owner.m_20148_();
            ownerId = owner.m_19879_();
            cachedOwner = owner;
        } else {
            ownerUUID = null;
            ownerId = -1;
            cachedOwner = null;
        }
    }

    @Nullable
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerId >= 0) {
            Entity e = m_9236_().m_6815_(ownerId);
            if (e != null && e.m_20148_().equals(ownerUUID)) cachedOwner = e;
        }
        // A removed owner that can't be found again is still returned, and only the network id is
        // searched, which loading leaves unset; the game looks the owner up by UUID on the server.
        return cachedOwner;
    }

    // Until it has cleared its owner's box, a projectile passes through its owner.
    protected boolean m_5603_(Entity entity) {
        // Only the owner itself is passed through here; the game also passes through anything
        // riding the same vehicle as the owner.
        return entity.m_6084_() && entity.m_6087_() && (leftOwner || entity != m_19749_());
    }

    @Override
    public void m_8119_() {
        if (!leftOwner) {
            Entity owner = m_19749_();
            leftOwner = owner == null || !owner.m_20191_().m_82400_(1.0).m_82381_(m_20191_());
        }
        super.m_8119_();
    }

    protected void m_6532_(HitResult hit) {
        if (hit.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) hit);
        else if (hit.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) hit);
    }

    protected void m_5790_(EntityHitResult hit) {
    }

    protected void m_8060_(BlockHitResult hit) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128379_("LeftOwner", leftOwner);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
        leftOwner = tag.m_128471_("LeftOwner");
    }
}

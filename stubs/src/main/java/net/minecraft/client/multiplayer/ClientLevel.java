// Plain stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: only what the mod calls, for running it here.
package net.minecraft.client.multiplayer;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

// The client's copy of a level: client-side, holding the client copies of the server's entities.
public class ClientLevel extends net.minecraft.world.level.Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    // What the server sends the player each tick, as its packets would: the entities in tracking range made here from
    // their type (same id and UUID) when they appear, then their move, rotations, motion, ground contact and synched
    // data; gone when the server's go or leave range. Then the sounds played (looked up as the client plays them) and
    // the particles sent within 32 blocks.
    public void sync(ServerLevel server, Entity viewer) {
        Set<Integer> tracked = new HashSet<>();
        for (Entity e : server.m_8583_()) {
            double range = e.m_6095_().m_20681_() * 16.0, dx = e.m_20185_() - viewer.m_20185_(), dz = e.m_20189_() - viewer.m_20189_();
            if (e == viewer || dx * dx + dz * dz > range * range) continue;
            Entity copy = m_6815_(e.m_19879_());
            if (copy == null) {
                copy = e.m_6095_().m_20615_(this);
                if (copy == null) continue;
                copy.m_20234_(e.m_19879_());
                copy.m_20084_(e.m_20148_());
                copy.m_7678_(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_());
                if (!m_7967_(copy)) continue;
            } else {
                copy.lerpTo(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_(), 1);
            }
            tracked.add(e.m_19879_());
            copy.m_5616_(e.m_6080_());
            if (e instanceof LivingEntity living) copy.m_5618_(living.f_20883_);
            copy.m_20256_(e.m_20184_());
            copy.m_6853_(e.m_20096_());
            copy.m_20088_().m_135356_(e.m_20088_().packAll());
        }
        for (Entity copy : m_8583_()) {
            if (copy.m_19879_() != viewer.m_19879_() && !tracked.contains(copy.m_19879_())) copy.m_142687_(Entity.RemovalReason.DISCARDED);
        }
        for (ServerLevel.PlayedSound s : server.playedSounds) Minecraft.m_91087_().m_91106_().isKnown(s.sound().m_11660_());
        RandomSource random = f_46441_;
        for (ServerLevel.SentParticles p : server.sentParticles) {
            if (viewer.m_20275_(p.x(), p.y(), p.z()) >= 32 * 32) continue;
            if (p.count() == 0) {
                m_7106_(p.type(), p.x(), p.y(), p.z(), p.dx() * p.speed(), p.dy() * p.speed(), p.dz() * p.speed());
            }
            for (int i = 0; i < p.count(); i++) {
                m_7106_(p.type(), p.x() + random.m_188583_() * p.dx(), p.y() + random.m_188583_() * p.dy(), p.z() + random.m_188583_() * p.dz(),
                        random.m_188583_() * p.speed(), random.m_188583_() * p.speed(), random.m_188583_() * p.speed());
            }
        }
    }

    // addParticle: made here through the particle engine's provider for the type
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft.m_91087_().f_91061_.createParticle(particle, this, x, y, z, dx, dy, dz);
    }
}

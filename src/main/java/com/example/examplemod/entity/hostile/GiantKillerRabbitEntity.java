/*
 * A Rabbit subclass that fights in swarms, each marked by a shared UUID. On the server a 401-tick
 * cycle runs whether or not the rabbit has a target; at each expiry, if it has one, it counts
 * same-id rabbits within 64 blocks. Below 150 it spawns a mate with a 20% chance, handing over its
 * swarm id and target. SwarmCombatGoal chases, holds a ring slot or bites by distance.
 * SwarmSharedTargetGoal lets a rabbit without a target take one held by a swarm mate within 48
 * blocks. The swarm id is saved to NBT; the ring angle is not.
 */
package com.example.examplemod.entity.hostile;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.entity.spirit.SpiritEntity;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * COELHO ASSASSINO COM LÓGICA DE ENXAME
 */
public class GiantKillerRabbitEntity extends Rabbit {

    // Identifica o grupo/enxame
    private UUID swarmId = UUID.randomUUID();

    /**
     * Drawn from java.util.Random when the object is built and never saved, so each newly
     * constructed rabbit takes a fresh slot angle in 0 to 360 degrees.
     */
    private final float formationAngle = new Random().nextFloat() * 360f;

    /**
     * Bands by distance to target: beyond 7.5 chase directly, from 2.2 to 7.5 head for the slot
     * 1.4 from the target, within 2.2 attack. The slot lies well inside the attack range, so a
     * rabbit that reaches it, or stops just short of it, can bite.
     */
    private static final double FORMATION_RADIUS = 1.4;
    private static final double ATTACK_RANGE = 2.2;
    private static final double DIRECT_CHASE_DISTANCE = 7.5;
    /**
     * Compared with countSwarm, which counts only within 64 blocks and includes this rabbit, so a
     * swarm spread wider can exceed 150 in total.
     */
    private static final int MAX_SWARM_SIZE = 150;

    private int replicationCooldown = 400;
    /**
     * Set to 8 by SwarmCombatGoal after a bite; m_8119_ decrements it outside the f_46443_ check.
     */
    private int attackCooldown = 0;

    public GiantKillerRabbitEntity(EntityType<? extends GiantKillerRabbitEntity> type, Level level) {
        super(type, level);
        this.m_274367_(1.5f);
    }

    /**
     * Static, so it hides Rabbit.m_29717_ rather than overriding it; it starts from the rabbit set
     * and replaces the five listed values.
     */
    public static AttributeSupplier.Builder m_29717_() {
        return Rabbit.m_29717_()
                .m_22268_(Attributes.f_22276_, 60.0)          // vida alta
                .m_22268_(Attributes.f_22279_, 1.15)          // muito rápido
                .m_22268_(Attributes.f_22281_, 4.0)           // dano forte
                .m_22268_(Attributes.f_22284_, 4.0)           // armadura
                .m_22268_(Attributes.f_22277_, 500.0);        // alcance de perseguição estendido
    }

    public UUID getSwarmId() { return swarmId; }
    public void setSwarmId(UUID swarmId) { this.swarmId = swarmId; }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SwarmCombatGoal(this));

        // Target goals run in priority order: retaliation first, then the nearest Player, then a
        // swarm mate's target, then any other living entity.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));

        this.f_21346_.m_25352_(3, new SwarmSharedTargetGoal(this));

        // Ataca QUALQUER entidade que NÃO seja coelho gigante NEM Spirit
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<LivingEntity>(
                this,
                LivingEntity.class,
                10,
                true,
                false,
                (LivingEntity ent) -> !(ent instanceof GiantKillerRabbitEntity) &&
                        !(ent instanceof SpiritEntity)
        ));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.attackCooldown > 0) this.attackCooldown--;

        // Counting and spawning run only where f_46443_ is false.
        if (!this.m_9236_().f_46443_) {
            tickReplication();
        }
    }

    private void tickReplication() {
        // Post-decrement tests the old value: starting at 400, this returns on 400 calls and
        // proceeds on the 401st.
        if (this.replicationCooldown-- > 0) return;
        // Reset before the target check, so a rabbit without a target still waits a full cycle
        // before trying again.
        this.replicationCooldown = 400;

        if (this.m_5448_() == null) return;

        if (this.m_9236_() instanceof ServerLevel level) {
            int swarmSize = countSwarm(level);
            if (swarmSize >= MAX_SWARM_SIZE) return;

            // With one 20% attempt every 401 ticks, a rabbit with a target adds a mate about once
            // per 2005 ticks on average.
            if (this.f_19796_.m_188501_() < 0.20F) {
                spawnSwarmMate(level);
            }
        }
    }

    private int countSwarm(ServerLevel level) {
        List<GiantKillerRabbitEntity> nearby = level.m_6443_(
                GiantKillerRabbitEntity.class,
                this.m_20191_().m_82400_(64),
                e -> swarmId.equals(e.getSwarmId())
        );
        // The count includes this rabbit, since its own box lies inside the search area and its id
        // matches.
        return nearby.size();
    }

    private void spawnSwarmMate(ServerLevel level) {
        GiantKillerRabbitEntity mate = ExampleMod.GIANT_KILLER_RABBIT.get().m_20615_(level);
        // A null result skips the spawn; the timer has already been reset, so the next try comes a
        // full cycle later.
        if (mate == null) return;

        // Angle is uniform over a full circle and distance over 1.5 to 3.5; angle 0 with a draw of
        // 0.5 puts the mate 2.5 blocks toward +x, at this rabbit's height.
        double angle = this.f_19796_.m_188500_() * Math.PI * 2;
        double dist = 1.5 + this.f_19796_.m_188500_() * 2.0;
        double x = this.m_20185_() + Math.cos(angle) * dist;
        double z = this.m_20189_() + Math.sin(angle) * dist;

        mate.m_7678_(x, this.m_20186_(), z, this.f_19796_.m_188501_() * 360f, 0f);
        // Id and target are set before m_6518_ and before the mate is added, so it belongs to this
        // swarm from the start.
        mate.setSwarmId(this.swarmId);
        mate.m_6710_(this.m_5448_());
        mate.m_6518_(level, level.m_6436_(mate.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);

        level.m_7967_(mate);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128362_("SwarmId", this.swarmId);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("SwarmId")) {
            // Without the key, the random id from construction is kept, so such a rabbit starts a
            // swarm of its own.
            this.swarmId = tag.m_128342_("SwarmId");
        }
    }

    // ============================================================
    // GOAL DE COMBATE
    // ============================================================

    private static class SwarmCombatGoal extends Goal {
        private final GiantKillerRabbitEntity mob;

        SwarmCombatGoal(GiantKillerRabbitEntity mob) {
            this.mob = mob;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return mob.m_5448_() != null && mob.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mob.m_5448_() != null && mob.m_5448_().m_6084_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = mob.m_5448_();
            if (target == null) return;

            mob.m_21563_().m_24960_(target, 30f, 30f);

            // True distance, not squared, so it compares directly with the 7.5 and 2.2 constants.
            double distToTarget = mob.m_20270_(target);

            // PERSEGUIÇÃO DIRETA SE LONGE
            if (distToTarget > DIRECT_CHASE_DISTANCE) {
                // Beyond 7.5 the rabbit heads for the target's current coordinates and the rest of
                // the tick is skipped.
                mob.m_21573_().m_26519_(
                        target.m_20185_(),
                        target.m_20186_(),
                        target.m_20189_(),
                        1.6
                );
                return;
            }

            // FORMAÇÃO DE ENXAME SE MAIS PERTO
            if (distToTarget > ATTACK_RANGE) {
                // Example: 90° gives the slot (target x, target z + 1.4).
                double rad = Math.toRadians(mob.formationAngle);
                double px = target.m_20185_() + Math.cos(rad) * FORMATION_RADIUS;
                double pz = target.m_20189_() + Math.sin(rad) * FORMATION_RADIUS;

                // Recomputed every tick from the target's position, so the slot follows a moving
                // target; rabbits with close angles share nearly the same slot.
                mob.m_21573_().m_26519_(px, target.m_20186_(), pz, 1.4);
            }

            // ATAQUE
            else {
                // Within 2.2 the rabbit stops and bites at most once per 8 ticks.
                mob.m_21573_().m_26573_();
                if (mob.attackCooldown <= 0) {
                    mob.m_7327_(target);
                    mob.attackCooldown = 8;
                }
            }
        }
    }
    // ============================================================
// ALVO COMPARTILHADO ENTRE A COLÔNIA
// ============================================================

    private static class SwarmSharedTargetGoal extends Goal {
        private final GiantKillerRabbitEntity mob;

        SwarmSharedTargetGoal(GiantKillerRabbitEntity mob) {
            this.mob = mob;
            // Only the TARGET flag, so it does not conflict with SwarmCombatGoal's MOVE and LOOK.
            this.m_7021_(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            // A rabbit that already has a target never starts this goal.
            if (this.mob.m_5448_() != null) return false;

            if (mob.m_9236_() instanceof ServerLevel level) {
                return findSwarmTarget(level) != null;
            }
            return false;
        }

        @Override
        public void m_8056_() {
            if (mob.m_9236_() instanceof ServerLevel level) {
                // Searched again instead of reusing the result from m_8036_; a null result leaves
                // the target unset.
                LivingEntity shared = findSwarmTarget(level);
                if (shared != null) {
                    mob.m_6710_(shared);
                }
            }
        }

        private LivingEntity findSwarmTarget(ServerLevel level) {
            List<GiantKillerRabbitEntity> list = level.m_6443_(
                    GiantKillerRabbitEntity.class,
                    mob.m_20191_().m_82400_(48),
                    e -> e != mob &&
                            mob.swarmId.equals(e.getSwarmId()) &&
                            e.m_5448_() != null
            );

            if (list.isEmpty()) return null;

            // Takes the first match, so which mate's target is adopted depends on the order
            // m_6443_ returns.
            return list.get(0).m_5448_();
        }
    }
}

/*
 * Defines a hostile boss whose server-side tick runs a chain of timed states: a possible peaceful
 * visit that ends with the boss leaving, a scripted dialogue for nearby players whose selected
 * character is "subaru", two hidden recovery phases, an intro pause, and two charged abilities
 * called Judgment and Erase. Each timed state is an int timer where -1 means idle and 0 or more
 * means running, and isCasting reads those timers so neither ability starts while another timed
 * state runs. The damage override decides which hits land, which are dodged by a teleport and
 * which start a hidden phase, and it switches the boss into a faster ultimate phase when its
 * health ratio gets low. All chat goes through sayNearby to players within 48 blocks, and most
 * lines are guarded by one-shot flags.
 */
package com.example.examplemod.entity.boss;

import com.example.examplemod.entity.hostile.SatellaEntity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class PandoraEntity extends Monster {

    // ===================== Passivas =====================

    // Reescrita da Realidade — 40%: teleporta sem dano
    private static final float REWRITE_REALITY_CHANCE = 0.40F;
    /**
     * Teleport distance bounds for a dodged hit. With a random fraction of 0.5 the boss lands 3 +
     * 0.5 * 3 = 4.5 blocks away, in a random horizontal direction at the same height.
     */
    private static final double REWRITE_TELEPORT_MIN_DIST = 3.0;
    private static final double REWRITE_TELEPORT_MAX_DIST = 6.0;
    private static final Component REWRITE_MESSAGE =
        Component.m_237113_("Pandora: This outcome does not please me.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);

    // ===================== Arapucayse: Erase =====================

    private static final int ERASE_COOLDOWN_TICKS = 260;
    /**
     * The cast timer starts at 60 and fires once it drops below zero, so the charge lasts 61
     * ticks. The 260-tick cooldown above drops to 130 in the ultimate phase.
     */
    private static final int ERASE_CAST_TICKS      = 60;
    /**
     * Range for how far an erased player is moved, measured from the player's own position. A
     * random fraction of 0.5 gives 500 + 0.5 * 300 = 650 blocks.
     */
    private static final double ERASE_PLAYER_MIN_DIST = 500.0;
    private static final double ERASE_PLAYER_MAX_DIST = 800.0;
    private static final Component ERASE_MESSAGE =
        Component.m_237113_("Pandora: You were never here.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);

    /**
     * Counted down by the main tick. New Erase casts are blocked while it is above zero.
     */
    private int eraseCooldownTimer = 0;
    /**
     * -1 means no Erase is charging. While it is 0 or more, the main tick hands each tick to
     * tickEraseCast and skips everything after it.
     */
    private int eraseCastTimer = -1;
    /**
     * Stored when the cast starts, so the effect lands on that entity even if the boss's current
     * target changes during the charge.
     */
    private Entity eraseTarget;

    // ===================== Predikt: Immortality =====================

    private static final int IMMORTALITY_HIDDEN_TICKS = 60;
    /**
     * Shared radius for dialogue and the encounter checks. sayNearby compares squared distances,
     * so the real limit is 48 * 48 = 2304.
     */
    private static final double DIALOGUE_BROADCAST_RADIUS = 48.0;
    private static final Component DEATH_LINE =
        Component.m_237113_("Pandora: You confused desire with reality.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);
    private static final Component REAPPEAR_LINE =
        Component.m_237113_("Pandora: Now... let's continue.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);

    /**
     * Ticks left in the hidden fake-death phase, or -1 when inactive. While it is 0 or more, the
     * damage override refuses every hit and the main tick only counts it down.
     */
    private int immortalityTimer = -1;

    // ===================== Predikt: Judgment =====================

    private static final int JUDGMENT_COOLDOWN_TICKS = 300;
    /**
     * The timer counts 40 down to -1 before executeJudgment runs, so the charge lasts 41 ticks.
     */
    private static final int JUDGMENT_CAST_TICKS     = 40;
    /**
     * Distance added on every side of the boss's own box. The hit area is therefore a box rather
     * than a sphere, and it reaches farther along the diagonals.
     */
    private static final double JUDGMENT_RADIUS      = 6.0;
    private static final float  JUDGMENT_DAMAGE      = 40.0F;
    private static final double JUDGMENT_KNOCKBACK   = 2.2;

    /**
     * Halved to 150 while the ultimate phase is active. Reset to zero when that phase begins.
     */
    private int judgmentCooldownTimer = 0;
    private int judgmentCastTimer = -1;

    // ===================== Predikt: Ultimate =====================

    private static final float  ULTIMATE_HP_THRESHOLD      = 0.20F;
    /**
     * The hidden defeat lasts 101 ticks: the timer goes from 100 down to -1, and then
     * finishUltimateDefeat runs.
     */
    private static final int    ULTIMATE_DEFEAT_SILENCE_TICKS = 100;

    private static final Component ULTIMATE_ENTER_MESSAGE =
        Component.m_237113_("Pandora: You feel the atmosphere shift around you...")
            .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC);
    private static final Component ULTIMATE_DEFEATED_MESSAGE =
        Component.m_237113_("Pandora has been defeated.")
            .m_130940_(ChatFormatting.WHITE);
    private static final Component ULTIMATE_TWIST_MESSAGE =
        Component.m_237113_("Pandora: No... that wasn't the correct outcome.")
            .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC, ChatFormatting.BOLD);

    /**
     * Set after a landed hit leaves m_21223_() / m_21233_() under 0.20, for example 90 / 500 =
     * 0.18. Cleared again by finishUltimateDefeat.
     */
    private boolean ultimatePhaseActive = false;
    /**
     * -1 when idle. While it is 0 or more, the boss refuses damage, isCasting is true and the main
     * tick only counts down to finishUltimateDefeat.
     */
    private int ultimateDefeatTimer = -1;

    // ===================== Dialogos — Intro =====================

    private static final Component[] INTRO_LINES_NEUTRAL = {
        Component.m_237113_("Pandora: So... we finally meet.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC),
        Component.m_237113_("Pandora: You arrived earlier than I expected.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC),
        Component.m_237113_("Pandora: It's not your turn yet.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC)
    };

    /**
     * Used instead of a random neutral intro line when the target player's selected character is
     * "emilia". A target that is not a player gets a neutral line.
     */
    private static final Component INTRO_LINE_EMILIA =
        Component.m_237113_("Pandora: You still carry a fate you didn't choose.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);

    private static final Component INTRO_LINE_SUBARU =
        Component.m_237113_("Pandora: You insist on defying something you don't understand.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);

    // ===================== Dialogos — Interativos =====================

    private static final Component[] PEACEFUL_LINES = {
        Component.m_237113_("Pandora: I don't intend to hurt you.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC),
        Component.m_237113_("Pandora: Everything will happen as it should.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC)
    };

    /**
     * Sent at most once, on the first hit whose source entity is a Player. Once sent, it also
     * keeps the peaceful line from ever being said.
     */
    private static final Component VIOLENCE_LINE =
        Component.m_237113_("Pandora: Violence... always the first choice.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);

    /**
     * One of these is sent after a hit passes to super. After that, no other is sent until
     * HIT_LINE_COOLDOWN_TICKS have elapsed.
     */
    private static final Component[] HIT_REACTION_LINES = {
        Component.m_237113_("Pandora: Curious.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC),
        Component.m_237113_("Pandora: Do you really believe you succeeded?")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC)
    };

    /**
     * Sent on a tick where the current target has become null while the previous one is still
     * alive.
     */
    private static final Component[] FLEE_LINES = {
        Component.m_237113_("Pandora: You may run.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC),
        Component.m_237113_("Pandora: Even so, we will meet again.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC)
    };

    private static final Component VICTORY_LINE =
        Component.m_237113_("Pandora: It was inevitable.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);

    /**
     * Replaces VICTORY_LINE when the dead previous target is a player with "subaru" selected.
     */
    private static final Component SUBARU_DEATH_LINE =
        Component.m_237113_("Pandora: You will do this again...")
            .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC);

    /**
     * Sent once, the first time a SatellaEntity is found in the grown box around the boss.
     */
    private static final Component SATELLA_MEETING_LINE =
        Component.m_237113_("Pandora: Not yet.")
            .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC);

    // ===================== Estado — Intro + Interativos =====================

    private static final int INTRO_SILENCE_TICKS = 60;
    /**
     * The peaceful line is only tried on ticks where f_19797_ is a multiple of 100, so after the
     * intro it can wait up to 99 ticks.
     */
    private static final int PEACEFUL_DELAY_TICKS = 100;
    private static final int HIT_LINE_COOLDOWN_TICKS = 100;

    /**
     * These one-shot flags are only ever set to true, never back to false, and the save method
     * does not store them. A reloaded entity therefore starts with all of them false.
     */
    private boolean hasSpokenIntro = false;
    private boolean hasSpokenViolence = false;
    private boolean hasSpokenPeaceful = false;
    private boolean hasGreetedSatella = false;
    /**
     * -1 before the intro pause starts and again after the intro line is spoken. It is 0 or more
     * during the pause, which makes isBusy return true.
     */
    private int introSilenceTimer = -1;
    private int hitLineCooldownTimer = 0;
    /**
     * The target seen on the last tick that reached the dialogue checks. It is compared with the
     * current target to detect a fled or dead target.
     */
    private LivingEntity previousTarget;

    // ===================== Dialogos — Subaru Easter Egg =====================

    private static final Component[] SUBARU_SCRIPT = {
        Component.m_237113_("Pandora: So... you exist.")
            .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC),
        Component.m_237113_("Pandora: This should never have happened.")
            .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC),
        Component.m_237113_("Pandora: Your existence doesn't belong in this world.")
            .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC),
        Component.m_237113_("Pandora: Someone is protecting you...")
            .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC),
        Component.m_237113_("Pandora: She continues to watch.")
            .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC)
    };

    /**
     * Each line waits 71 ticks, because the timer counts 70 down to -1. All five lines take 5 * 71
     * = 355 ticks.
     */
    private static final int SUBARU_LINE_DELAY_TICKS = 70;

    /**
     * hasDone keeps the script from ever starting again, and isDoing marks it as running.
     * startSubaruScript sets both at the same time.
     */
    private boolean hasDoneSubaruScript = false;
    private boolean isDoingSubaruScript = false;
    private int subaruScriptIndex = -1;
    private int subaruScriptTimer = -1;

    // ===================== Comportamento Passivo — Peaceful Visit =====================

    private static final float PEACEFUL_VISIT_CHANCE = 0.20F;
    /**
     * The boss speaks on the 101st tick of the visit, then leaves 261 ticks after speaking.
     */
    private static final int PEACEFUL_VISIT_SPEAK_DELAY_TICKS = 100;
    private static final int PEACEFUL_VISIT_DEPART_DELAY_TICKS = 260;
    private static final Component[] PEACEFUL_VISIT_LINES = {
        Component.m_237113_("Pandora: Don't worry. This isn't a fight.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC),
        Component.m_237113_("Pandora: I just came to talk, that's all.")
            .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC)
    };

    /**
     * While this is set, every hit is refused and the main tick does nothing but
     * tickPeacefulVisit.
     */
    private boolean peacefulVisit = false;
    private boolean peacefulVisitHasSpoken = false;
    private int peacefulVisitTimer = -1;

    // ===================== Animacao =====================

    public final AnimationState walkAnimationState = new AnimationState();

    public PandoraEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    // ===================== Spawn — Peaceful Visit =====================

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                   MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData,
                                   @Nullable CompoundTag dataTag) {
        // Rolls once per call with a 0.20 chance. A roll of 0.15 starts a visit and 0.25 does not.
        // The super call runs either way.
        if (this.f_19796_.m_188501_() < PEACEFUL_VISIT_CHANCE) {
            startPeacefulVisit();
        }
        return super.m_6518_(level, difficulty, spawnType, spawnGroupData, dataTag);
    }

    // ===================== Controle de Rotacao — evita rotacao quando parado =====================

    @Override
    protected BodyRotationControl m_7560_() {
        // The custom path runs only when m_20184_().m_165925_() is above the small threshold. This
        // is the same measure updateWalkAnimation uses for speed. Otherwise the default body
        // control runs.
        return new BodyRotationControl(this) {
            @Override
            public void m_8121_() {
                // So rotaciona se estiver de fato em movimento
                if (PandoraEntity.this.m_20184_().m_165925_() > 2.500000277905201E-7D) {
                    // Copies m_146908_() into f_20883_, then moves f_20885_ toward it with
                    // Mth.m_14094_, limited by m_8085_().
                    PandoraEntity.this.f_20883_ = PandoraEntity.this.m_146908_();
                    PandoraEntity.this.f_20885_ = Mth.m_14094_(
                        PandoraEntity.this.f_20885_,
                        PandoraEntity.this.f_20883_,
                        PandoraEntity.this.m_8085_()
                    );
                } else {
                    super.m_8121_();
                }
            }
        };
    }

    // ===================== Atributos =====================

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster.m_33035_() and overrides six attributes with fixed values.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 500.0D)
            .m_22268_(Attributes.f_22279_, 0.18D)
            .m_22268_(Attributes.f_22281_, 25.0D)
            .m_22268_(Attributes.f_22284_, 15.0D)
            .m_22268_(Attributes.f_22277_, 64.0D)
            .m_22268_(Attributes.f_22278_, 1.0D);
    }

    // ===================== IA =====================

    @Override
    protected void m_8099_() {
        // Lower numbers win in the goal selector, so the attack goal at 1 comes before both look
        // goals.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new PandoraAttackGoal(this));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 32.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Returns false for any distance passed in.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    // ===================== Estado de Casting =====================

    private boolean isCasting() {
        // Each timed state counts from when its timer is set to 0 or more until it falls below
        // zero. The Subaru script also counts, so a scripted scene blocks new ability starts.
        return this.eraseCastTimer >= 0
            || this.judgmentCastTimer >= 0
            || this.immortalityTimer >= 0
            || this.ultimateDefeatTimer >= 0
            || this.isDoingSubaruScript;
    }

    public boolean isBusy() {
        // Also true during the intro pause and a peaceful visit, which isCasting leaves out.
        return this.introSilenceTimer >= 0 || isCasting() || this.peacefulVisit;
    }

    // ===================== Helpers de Dialogo =====================

    private void sayNearby(Component message) {
        // Server only. It loops over every player in the level and keeps those within the squared
        // radius.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        for (Player player : serverLevel.m_6907_()) {
            if (player.m_20280_(this) <= DIALOGUE_BROADCAST_RADIUS * DIALOGUE_BROADCAST_RADIUS) {
                player.m_213846_(message);
            }
        }
    }

    private Component randomLine(Component[] lines) {
        // Picks an index from the shared random source, using the array length as the bound. The
        // ability rolls in the main tick use the same bound-and-compare-to-zero pattern.
        return lines[this.f_19796_.m_188503_(lines.length)];
    }

    private String getSelectedCharacter(Player player) {
        // Callers compare the result with equals on the literal, so a null result just counts as
        // no special character.
        return com.example.examplemod.power.CharacterSelectionUtil.getSelectedCharacter(player);
    }

    private boolean isPlayerSubaru(Player player) {
        return "subaru".equals(getSelectedCharacter(player));
    }

    private Component getContextualIntroLine(@Nullable Player player) {
        if (player == null) return randomLine(INTRO_LINES_NEUTRAL);
        String character = getSelectedCharacter(player);
        if ("emilia".equals(character))  return INTRO_LINE_EMILIA;
        if ("subaru".equals(character))  return INTRO_LINE_SUBARU;
        return randomLine(INTRO_LINES_NEUTRAL);
    }

    // ===================== Dano e Morte =====================

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Calls on the client, or while m_6084_() is false, go straight to super. Everything below
        // only runs on the server for a live boss.
        if (this.m_9236_().m_5776_() || !this.m_6084_()) {
            return super.m_6469_(source, amount);
        }

        // A peaceful visitor, and every hidden or scripted phase, refuse the hit by returning
        // false without calling super.
        if (this.peacefulVisit) return false;
        if (this.immortalityTimer >= 0 || this.ultimateDefeatTimer >= 0 || this.isDoingSubaruScript) return false;

        // Hits from a SatellaEntity skip both the dodge roll and the lethal-hit check. A hit of
        // m_21223_() or more can reach super only from that source.
        boolean bySatella = source.m_7639_() instanceof SatellaEntity;

        if (!hasSpokenViolence && source.m_7639_() instanceof Player) {
            hasSpokenViolence = true;
            sayNearby(VIOLENCE_LINE);
        }

        if (!bySatella) {
            // 40% chance: a roll of 0.3 dodges and refuses the hit, while 0.5 goes on to the
            // lethal check. The dodge is rolled first, so even a lethal hit can be dodged.
            if (this.f_19796_.m_188501_() < REWRITE_REALITY_CHANCE) {
                rewriteReality(source);
                return false;
            }

            // Uses the raw amount before super runs. A hit at or above m_21223_() starts a hidden
            // phase instead of landing: ultimate defeat if that phase is active, otherwise fake
            // death.
            if (amount >= this.m_21223_()) {
                if (this.ultimatePhaseActive) {
                    startUltimateDefeat();
                } else {
                    startFakeDeath();
                }
                return false;
            }
        }

        boolean result = super.m_6469_(source, amount);

        // Runs after super whatever super returned. The cooldown is counted down in the main tick.
        if (this.hitLineCooldownTimer <= 0) {
            this.hitLineCooldownTimer = HIT_LINE_COOLDOWN_TICKS;
            sayNearby(randomLine(HIT_REACTION_LINES));
        }

        // Checked after the hit has been applied. Because entering the phase sets the flag, this
        // fires once per ultimate cycle.
        if (!this.ultimatePhaseActive && this.m_21223_() / this.m_21233_() < ULTIMATE_HP_THRESHOLD) {
            enterUltimatePhase();
        }

        return result;
    }

    private void rewriteReality(DamageSource source) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Particles at the old spot. The teleport keeps the current Y, and the second burst and
        // the sound play at the new position.
        serverLevel.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 25, 0.4, 0.6, 0.4, 0.02D);

        // The angle is uniform over a full circle and the distance is uniform between 3 and 6.
        double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
        double dist = REWRITE_TELEPORT_MIN_DIST + this.f_19796_.m_188500_() * (REWRITE_TELEPORT_MAX_DIST - REWRITE_TELEPORT_MIN_DIST);
        double newX = this.m_20185_() + Math.cos(angle) * dist;
        double newZ = this.m_20189_() + Math.sin(angle) * dist;
        this.m_6021_(newX, this.m_20186_(), newZ);

        serverLevel.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 25, 0.4, 0.6, 0.4, 0.02D);
        serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 0.6F);

        Entity attacker = source.m_7639_();
        // m_7639_() can be null for damage with no source entity. The instanceof check then simply
        // skips the message.
        if (attacker instanceof Player player) player.m_213846_(REWRITE_MESSAGE);
    }

    // ===================== Predikt: Immortality (Fake Death) =====================

    private void startFakeDeath() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // startUltimateDefeat repeats these same steps. The two flags set here are cleared in
        // finishFakeDeath.
        this.immortalityTimer = IMMORTALITY_HIDDEN_TICKS;
        this.m_6842_(true);
        this.m_20331_(true);
        this.m_21573_().m_26573_();
        this.m_6710_(null);

        serverLevel.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 60, 0.6, 1.0, 0.6, 0.03D);
        serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_11738_, SoundSource.HOSTILE, 1.0F, 0.5F);

        sayNearby(DEATH_LINE);
    }

    private void finishFakeDeath() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // m_21153_ gets m_21233_(), the same value used as the divisor in the ultimate check, so
        // the ratio returns to 1.0.
        this.m_21153_(this.m_21233_());
        this.m_6842_(false);
        this.m_20331_(false);

        serverLevel.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 60, 0.6, 1.0, 0.6, 0.03D);
        serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_11736_, SoundSource.HOSTILE, 1.0F, 0.6F);

        sayNearby(REAPPEAR_LINE);
    }

    // ===================== Arapucayse: Erase =====================

    private void tryStartErase() {
        // Returns if any cast is running or the cooldown is above zero. The main tick also checks
        // the cooldown before calling.
        if (isCasting() || this.eraseCooldownTimer > 0) return;

        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;

        // Navigation is stopped here and not restarted by this class; the cast just runs until
        // executeErase.
        this.eraseTarget = target;
        this.eraseCastTimer = ERASE_CAST_TICKS;
        this.m_21573_().m_26573_();
    }

    private void tickEraseCast() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // If the target is gone, the cast is cancelled without starting the cooldown, so Erase can
        // be rolled again on the next tick.
        if (this.eraseTarget == null || !this.eraseTarget.m_6084_()) {
            this.eraseCastTimer = -1;
            this.eraseTarget = null;
            return;
        }

        serverLevel.m_8767_(ParticleTypes.f_123810_, this.eraseTarget.m_20185_(), this.eraseTarget.m_20186_() + 1.0,
            this.eraseTarget.m_20189_(), 2, 0.3, 0.5, 0.3, 0.01D);

        // Decremented after the particles. Starting from 60, the effect fires on the tick the
        // timer becomes -1.
        this.eraseCastTimer--;
        if (this.eraseCastTimer < 0) executeErase(serverLevel);
    }

    private void executeErase(ServerLevel serverLevel) {
        // The stored target and the cooldown are handled before the alive check, so a dead target
        // still costs a full cooldown.
        Entity target = this.eraseTarget;
        this.eraseTarget = null;
        this.eraseCooldownTimer = this.ultimatePhaseActive ? 130 : ERASE_COOLDOWN_TICKS;

        if (target == null || !target.m_6084_()) return;

        serverLevel.m_8767_(ParticleTypes.f_123810_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 50, 0.5, 0.8, 0.5, 0.03D);
        serverLevel.m_5594_(null, target.m_20183_(), SoundEvents.f_11897_, SoundSource.HOSTILE, 1.0F, 0.6F);

        // Players are moved and given the effect below. Any other entity gets m_146870_() instead.
        if (target instanceof ServerPlayer player) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            double dist = ERASE_PLAYER_MIN_DIST + this.f_19796_.m_188500_() * (ERASE_PLAYER_MAX_DIST - ERASE_PLAYER_MIN_DIST);
            double newX = player.m_20185_() + Math.cos(angle) * dist;
            double newZ = player.m_20189_() + Math.sin(angle) * dist;
            // Y is taken from the heightmap at the floored X and Z. The player lands on top of
            // the highest motion-blocking non-leaf block.
            int newY = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.m_14107_(newX), Mth.m_14107_(newZ));

            player.m_6021_(newX, newY, newZ);
            // The effect lasts 100 ticks at amplifier 0.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
            player.m_213846_(ERASE_MESSAGE);
        } else {
            target.m_146870_();
        }
    }

    // ===================== Predikt: Judgment =====================

    private void tryStartJudgment() {
        // Needs a non-null target only. Judgment hits everything around the boss, not just the
        // target.
        if (isCasting() || this.judgmentCooldownTimer > 0) return;
        if (this.m_5448_() == null) return;

        this.judgmentCastTimer = JUDGMENT_CAST_TICKS;
        this.m_21573_().m_26573_();
    }

    private void tickJudgmentCast() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        serverLevel.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 1.2, this.m_20189_(), 4, 0.5, 0.6, 0.5, 0.02D);

        this.judgmentCastTimer--;
        if (this.judgmentCastTimer < 0) executeJudgment(serverLevel);
    }

    private void executeJudgment(ServerLevel serverLevel) {
        // The cooldown is set before the area hit, so it applies even when nobody is in range.
        this.judgmentCooldownTimer = this.ultimatePhaseActive ? 150 : JUDGMENT_COOLDOWN_TICKS;

        serverLevel.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0D);
        serverLevel.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 80, 1.0, 1.0, 1.0, 0.05D);
        serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 1.2F, 0.8F);

        AABB area = this.m_20191_().m_82400_(JUDGMENT_RADIUS);
        // Everything alive in the box except the boss is hit, including other mobs and any
        // SatellaEntity.
        List<LivingEntity> targets = serverLevel.m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_());

        for (LivingEntity target : targets) {
            target.m_6469_(this.m_269291_().m_269333_(this), JUDGMENT_DAMAGE);
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            // The distance is kept at 0.1 or more to avoid dividing by zero. A target exactly
            // above the boss gives 0 / 0.1 = 0 in both parts. For dx = 3 and dz = 4, dist = 5 and
            // the values passed are -0.6 and -0.8.
            double dist = Math.max(0.1D, Math.sqrt(dx * dx + dz * dz));
            target.m_147240_(JUDGMENT_KNOCKBACK, -dx / dist, -dz / dist);
        }
    }

    // ===================== Predikt: Ultimate Phase =====================

    private void enterUltimatePhase() {
        // The flag is set before the server check, so the faster cooldowns and rolls apply even if
        // the effects below are skipped.
        this.ultimatePhaseActive = true;
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // finishUltimateDefeat makes the same call with the arguments 6000, 0, false, false.
        serverLevel.m_8606_(0, 6000, true, true);
        serverLevel.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 100, 1.0, 1.5, 1.0, 0.06D);
        serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_215769_, SoundSource.HOSTILE, 1.0F, 0.7F);

        sayNearby(ULTIMATE_ENTER_MESSAGE);

        // Zeroing both cooldowns means an ability can start as soon as its 1-in-200 or 1-in-250
        // roll succeeds.
        this.eraseCooldownTimer = 0;
        this.judgmentCooldownTimer = 0;
    }

    private void startUltimateDefeat() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Unlike fake death, this start plays no particles or sound; the effects are saved for the
        // return in finishUltimateDefeat.
        this.ultimateDefeatTimer = ULTIMATE_DEFEAT_SILENCE_TICKS;
        this.m_6842_(true);
        this.m_20331_(true);
        this.m_21573_().m_26573_();
        this.m_6710_(null);

        sayNearby(ULTIMATE_DEFEATED_MESSAGE);
    }

    private void finishUltimateDefeat() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        this.m_21153_(this.m_21233_());
        this.m_6842_(false);
        this.m_20331_(false);
        // Clearing the flag lets the next drop below 0.20 start the ultimate phase again, so the
        // fight can cycle.
        this.ultimatePhaseActive = false;

        serverLevel.m_8606_(6000, 0, false, false);
        serverLevel.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 120, 1.2, 1.5, 1.2, 0.08D);
        serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 1.5F, 0.5F);

        sayNearby(ULTIMATE_TWIST_MESSAGE);
    }

    // ===================== Easter Egg — Subaru / Satella =====================

    private void checkSubaruEncounter() {
        // Runs at most once per loaded entity. The flags are not saved, so a reload allows it
        // again.
        if (this.hasDoneSubaruScript || this.isDoingSubaruScript) return;
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        for (Player player : serverLevel.m_6907_()) {
            // The first nearby player with "subaru" selected starts the script. Later players in
            // the list are not checked.
            if (player.m_20280_(this) <= DIALOGUE_BROADCAST_RADIUS * DIALOGUE_BROADCAST_RADIUS
                    && isPlayerSubaru(player)) {
                startSubaruScript();
                return;
            }
        }
    }

    private void startSubaruScript() {
        this.isDoingSubaruScript = true;
        this.hasDoneSubaruScript = true;
        this.subaruScriptIndex = 0;
        this.subaruScriptTimer = SUBARU_LINE_DELAY_TICKS;
        // The damage override refuses hits while isDoingSubaruScript is set, so the boss cannot be
        // hurt during the scene.
        this.m_21573_().m_26573_();
        this.m_6710_(null);
    }

    private void tickSubaruScript() {
        // The index is read before it is incremented. After the fifth line it equals the array
        // length and the script ends.
        this.subaruScriptTimer--;
        if (this.subaruScriptTimer < 0) {
            sayNearby(SUBARU_SCRIPT[this.subaruScriptIndex]);
            this.subaruScriptIndex++;
            if (this.subaruScriptIndex >= SUBARU_SCRIPT.length) {
                this.isDoingSubaruScript = false;
            } else {
                this.subaruScriptTimer = SUBARU_LINE_DELAY_TICKS;
            }
        }
    }

    private void checkSatellaEncounter() {
        if (this.hasGreetedSatella) return;
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // This searches a box grown by 48, which reaches about 83 blocks at its corners. The line
        // itself only reaches players within the 48-block sphere.
        List<SatellaEntity> nearby = serverLevel.m_45976_(SatellaEntity.class, this.m_20191_().m_82400_(DIALOGUE_BROADCAST_RADIUS));
        if (!nearby.isEmpty()) {
            this.hasGreetedSatella = true;
            sayNearby(SATELLA_MEETING_LINE);
        }
    }

    // ===================== Comportamento Passivo — Peaceful Visit =====================

    public void startPeacefulVisit() {
        this.peacefulVisit = true;
        this.peacefulVisitTimer = PEACEFUL_VISIT_SPEAK_DELAY_TICKS;
        // Only sets state. The speaking and leaving happen later in tickPeacefulVisit.
        this.m_6710_(null);
    }

    private void tickPeacefulVisit() {
        // The target is cleared on every tick, so any target the target goal picks up in between
        // is dropped.
        this.m_6710_(null);
        this.peacefulVisitTimer--;

        if (this.peacefulVisitTimer < 0) {
            // The first expiry speaks and rearms the timer with the leave delay. The second expiry
            // makes the boss leave.
            if (!this.peacefulVisitHasSpoken) {
                this.peacefulVisitHasSpoken = true;
                sayNearby(randomLine(PEACEFUL_VISIT_LINES));
                this.peacefulVisitTimer = PEACEFUL_VISIT_DEPART_DELAY_TICKS;
            } else {
                departPeacefulVisit();
            }
        }
    }

    private void departPeacefulVisit() {
        // The effects only play on the server, but m_146870_() runs either way.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 50, 0.5, 0.8, 0.5, 0.03D);
            serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 0.5F);
        }
        this.m_146870_();
    }

    // ===================== Tick Principal =====================

    @Override
    public void m_8119_() {
        // super runs first, so everything below sees this tick's base update.
        super.m_8119_();

        // The client only updates the walk animation. All state logic below is server side.
        if (this.m_9236_().m_5776_()) {
            updateWalkAnimation();
            return;
        }

        // Cooldown de falas reativas
        if (this.hitLineCooldownTimer > 0) this.hitLineCooldownTimer--;

        // Peaceful Visit
        if (this.peacefulVisit) { tickPeacefulVisit(); return; }

        // Satella: checado independente do script Subaru
        checkSatellaEncounter();

        // Subaru Easter Egg script em andamento
        if (this.isDoingSubaruScript) { tickSubaruScript(); return; }

        // Verifica se Subaru entrou no alcance
        checkSubaruEncounter();
        // Stops on the same tick the script starts, so no later state or ability runs.
        if (this.isDoingSubaruScript) return;

        // Ultimate Defeat
        if (this.ultimateDefeatTimer >= 0) {
            // Checked before fake death. Each hidden phase returns early, which also pauses the
            // ability cooldowns below.
            this.ultimateDefeatTimer--;
            if (this.ultimateDefeatTimer < 0) finishUltimateDefeat();
            return;
        }

        // Immortality (Fake Death)
        if (this.immortalityTimer >= 0) {
            this.immortalityTimer--;
            if (this.immortalityTimer < 0) finishFakeDeath();
            return;
        }

        // Intro Dialogue
        LivingEntity currentTarget = this.m_5448_();
        // First tick with a target: the timer is set to 60, navigation stops and this tick goes
        // on. The next 60 ticks count down and return early. On the 61st the timer reaches -1 and
        // the intro line is sent.
        if (currentTarget != null && !this.hasSpokenIntro) {
            if (this.introSilenceTimer < 0) {
                this.introSilenceTimer = INTRO_SILENCE_TICKS;
                this.m_21573_().m_26573_();
            } else {
                this.introSilenceTimer--;
                if (this.introSilenceTimer >= 0) return;
                this.hasSpokenIntro = true;
                // Targets that are not players are passed as null, which selects a random neutral
                // line.
                Player targetPlayer = currentTarget instanceof Player p ? p : null;
                sayNearby(getContextualIntroLine(targetPlayer));
            }
        }

        // Fala pacifica (uma vez)
        if (currentTarget != null && this.hasSpokenIntro
            && !this.hasSpokenPeaceful && !this.hasSpokenViolence
            && this.f_19797_ % PEACEFUL_DELAY_TICKS == 0) {
            // Needs a target, the intro done, and no violence line yet. Hitting the boss first
            // therefore cancels this line for good.
            this.hasSpokenPeaceful = true;
            sayNearby(randomLine(PEACEFUL_LINES));
        }

        // Victory / flee lines
        if (this.previousTarget != null && currentTarget == null && this.previousTarget.m_6084_()) {
            // The flee check comes before the death check. One tick can send both a flee line and
            // a victory line only if their conditions both hold.
            sayNearby(randomLine(FLEE_LINES));
        }
        // Fires when the previous target was a player who is no longer alive and is not the
        // current target.
        if (this.previousTarget instanceof Player deadPlayer && !this.previousTarget.m_6084_()
                && currentTarget != this.previousTarget) {
            if (isPlayerSubaru(deadPlayer)) {
                sayNearby(SUBARU_DEATH_LINE);
            } else {
                sayNearby(VICTORY_LINE);
            }
        }
        // Updated after both checks, so each change is reported once.
        this.previousTarget = currentTarget;

        // Timers de cooldown de habilidades
        if (this.eraseCooldownTimer > 0) this.eraseCooldownTimer--;
        // Cooldowns only count down on ticks that reach here. Visits, scripts, hidden phases and
        // the intro pause skip them.
        if (this.judgmentCooldownTimer > 0) this.judgmentCooldownTimer--;

        // Casting em andamento
        if (this.eraseCastTimer >= 0) { tickEraseCast(); return; }
        // Erase is ticked before Judgment. Both return early, so no new ability is rolled while
        // one is charging.
        if (this.judgmentCastTimer >= 0) { tickJudgmentCast(); return; }

        // Habilidades ativas (com target)
        if (currentTarget != null) {
            // Per-tick odds of 1 in 400 for Judgment and 1 in 500 for Erase, halved in the
            // ultimate phase.
            int judgmentRollMax = this.ultimatePhaseActive ? 200 : 400;
            int eraseRollMax    = this.ultimatePhaseActive ? 250 : 500;

            // Judgment is rolled first. Erase is only rolled if Judgment is on cooldown or its
            // roll misses, so at most one ability starts per tick.
            if (this.judgmentCooldownTimer <= 0 && this.f_19796_.m_188503_(judgmentRollMax) == 0) {
                tryStartJudgment();
            } else if (this.eraseCooldownTimer <= 0 && this.f_19796_.m_188503_(eraseRollMax) == 0) {
                tryStartErase();
            }
        }
    }

    private void updateWalkAnimation() {
        double horizontalSpeedSq = this.m_20184_().m_165925_();
        // Needs speed above 0.00001 and m_20096_() to be true. Otherwise the animation state gets
        // m_216973_().
        if (horizontalSpeedSq > 0.00001D && this.m_20096_()) {
            // Called on every moving tick, with f_19797_ as the tick value.
            this.walkAnimationState.m_216982_(this.f_19797_);
        } else {
            this.walkAnimationState.m_216973_();
        }
    }

    // ===================== NBT =====================

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only these two hidden-phase timers are stored. All other timers and flags start fresh on
        // load.
        super.m_7380_(tag);
        // The invulnerable flag is saved with the entity, so the hidden timers that clear it are
        // saved too.
        tag.m_128405_("ImmortalityTimer", this.immortalityTimer);
        tag.m_128405_("UltimateDefeatTimer", this.ultimateDefeatTimer);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key leaves the current value, which is -1 on a new entity.
        if (tag.m_128441_("ImmortalityTimer")) this.immortalityTimer = tag.m_128451_("ImmortalityTimer");
        if (tag.m_128441_("UltimateDefeatTimer")) this.ultimateDefeatTimer = tag.m_128451_("UltimateDefeatTimer");
    }

    // ===================== Regras de Spawn =====================

    public static boolean checkPandoraSpawnRules(
            EntityType<PandoraEntity> type,
            ServerLevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random) {
        // Uses Monster.m_219013_ unchanged and adds no rules of its own.
        return Monster.m_219013_(type, level, spawnType, pos, random);
    }
}

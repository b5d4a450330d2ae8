// Plain stand-in for Minecraft's net.minecraft.sounds.SoundEvents: only what the mod calls, for running it here.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

// Vanilla ids; the SRG-to-id match is inferred from how the mod uses each sound.
public class SoundEvents {
    /**
     * The game holds this and the button click sound as registry reference holders; here both are
     * direct holders.
     */
    public static final Holder<SoundEvent> f_11689_ = Holder.m_205709_(register("ambient.cave"));
    public static final Holder<SoundEvent> f_12490_ = Holder.m_205709_(register("ui.button.click"));
    public static final SoundEvent f_11668_ = register("block.anvil.land");
    public static final SoundEvent f_11679_ = register("item.armor.equip_netherite");
    public static final SoundEvent f_11705_ = register("entity.arrow.shoot");
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    public static final SoundEvent f_11737_ = register("block.beacon.ambient");
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate");
    public static final SoundEvent f_11739_ = register("block.beacon.power_select");
    public static final SoundEvent f_11768_ = register("block.bubble_column.upwards_ambient");
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    public static final SoundEvent f_11862_ = register("entity.evoker.cast_spell");
    public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup");
    public static final SoundEvent f_11897_ = register("block.fire.extinguish");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11917_ = register("entity.generic.splash");
    public static final SoundEvent f_11965_ = register("entity.generic.hurt");
    public static final SoundEvent f_11983_ = register("block.glass.break");
    public static final SoundEvent f_11986_ = register("block.glass.place");
    public static final SoundEvent f_12089_ = register("entity.lightning_bolt.impact");
    public static final SoundEvent f_12090_ = register("entity.lightning_bolt.thunder");
    public static final SoundEvent f_12275_ = register("entity.player.levelup");
    public static final SoundEvent f_12286_ = register("entity.player.splash.high_speed");
    public static final SoundEvent f_12313_ = register("entity.player.attack.crit");
    public static final SoundEvent f_12316_ = register("entity.player.attack.strong");
    public static final SoundEvent f_12317_ = register("entity.player.attack.sweep");
    public static final SoundEvent f_12507_ = register("item.shield.break");
    public static final SoundEvent f_12513_ = register("item.totem.use");
    public static final SoundEvent f_12516_ = register("item.trident.return");
    public static final SoundEvent f_12521_ = register("item.trident.thunder");
    public static final SoundEvent f_215762_ = register("entity.warden.heartbeat");
    public static final SoundEvent f_215769_ = register("entity.warden.roar");
    public static final SoundEvent f_215771_ = register("entity.warden.sonic_boom");
    public static final SoundEvent f_215778_ = register("entity.warden.attack_impact");
    public static final SoundEvent f_215781_ = register("entity.warden.sonic_charge");

    private SoundEvents() {
    }

    /**
     * The game also adds each event to the sound event registry; this stub only builds the event.
     */
    private static SoundEvent register(String id) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", id));
    }
}

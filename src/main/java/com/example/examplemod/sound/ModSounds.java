/*
 * Declares a deferred register of sound events under the examplemod namespace and seven entries in
 * it. Each entry is built from a ResourceLocation whose path equals its registry name. The
 * SoundEvent objects are created only when the register is attached to the mod event bus and
 * registration runs, and calling get on an entry before then fails.
 */
package com.example.examplemod.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * Entries must be added before registration runs, and the static field initialisers below add
     * them when the class loads.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "examplemod");

    public static final RegistryObject<SoundEvent> REGULUS_HEART_STOP = SOUNDS.register(
            "regulus_heart_stop",
            () -> SoundEvent.m_262824_(new ResourceLocation("examplemod", "regulus_heart_stop"))
    );

    public static final RegistryObject<SoundEvent> REGULUS_SLASH = SOUNDS.register(
            "regulus_slash",
            () -> SoundEvent.m_262824_(new ResourceLocation("examplemod", "regulus_slash"))
    );

    public static final RegistryObject<SoundEvent> REGULUS_AIR_CUT = SOUNDS.register(
            "regulus_air_cut",
            () -> SoundEvent.m_262824_(new ResourceLocation("examplemod", "regulus_air_cut"))
    );

    public static final RegistryObject<SoundEvent> SATELLA_AMBIENT_LOOP = SOUNDS.register(
            "satella_ambient_loop",
            () -> SoundEvent.m_262824_(new ResourceLocation("examplemod", "satella_ambient_loop"))
    );

    public static final RegistryObject<SoundEvent> SPIRIT_AMBIENT_LOOP = SOUNDS.register(
            "spirit_ambient_loop",
            () -> SoundEvent.m_262824_(new ResourceLocation("examplemod", "spirit_ambient_loop"))
    );

    /**
     * The two death entries differ only in their numeric suffix, and each points at its own sound
     * id.
     */
    public static final RegistryObject<SoundEvent> SUBARU_DEATH_1 = SOUNDS.register(
            "subaru_death_1",
            () -> SoundEvent.m_262824_(new ResourceLocation("examplemod", "subaru_death_1"))
    );

    public static final RegistryObject<SoundEvent> SUBARU_DEATH_2 = SOUNDS.register(
            "subaru_death_2",
            () -> SoundEvent.m_262824_(new ResourceLocation("examplemod", "subaru_death_2"))
    );
}

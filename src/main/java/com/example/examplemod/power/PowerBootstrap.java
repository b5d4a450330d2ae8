/*
 * Builds one instance of every character power, registers each with PowerRegistry under its
 * character id, and records each character's default loadout of five ability ids in
 * DEFAULT_LOADOUTS. registerAll fills that map, so getDefaultLoadout returns a null-filled array
 * for every character until registerAll has run. Every non-empty loadout id comes from getId on
 * the same instance that was registered, so a loadout names only powers registered for that
 * character.
 */
package com.example.examplemod.power;

import com.example.examplemod.character.emilia.EmiliaElMinervaPower;
import com.example.examplemod.character.emilia.EmiliaFreezeAreaPower;
import com.example.examplemod.character.emilia.EmiliaIceDashPower;
import com.example.examplemod.character.emilia.EmiliaIceShardPower;
import com.example.examplemod.character.emilia.EmiliaIceShieldPower;
import com.example.examplemod.character.petelgeuse.PetelgeuseInvisibleBarragePower;
import com.example.examplemod.character.petelgeuse.PetelgeuseInvisibleCrushPower;
import com.example.examplemod.character.petelgeuse.PetelgeuseInvisibleGrabPower;
import com.example.examplemod.character.petelgeuse.PetelgeuseInvisibleProvidencePower;
import com.example.examplemod.character.petelgeuse.PetelgeuseSlothUltimatePower;
import com.example.examplemod.character.regulus.RegulusAirCutPower;
import com.example.examplemod.character.regulus.RegulusBodyStopPower;
import com.example.examplemod.character.regulus.RegulusBondPower;
import com.example.examplemod.character.regulus.RegulusClaimPower;
import com.example.examplemod.character.regulus.RegulusDashPower;
import com.example.examplemod.character.regulus.RegulusSlashPower;
import com.example.examplemod.character.reinhard.ReinhardCelestialJudgmentPower;
import com.example.examplemod.character.reinhard.ReinhardDivineDashPower;
import com.example.examplemod.character.reinhard.ReinhardDivineSlashPower;
import com.example.examplemod.character.reinhard.ReinhardDragonSwordPower;
import com.example.examplemod.character.reinhard.ReinhardSlashLightningPower;
import com.example.examplemod.character.subaru.SubaruRevealSecretPower;
import com.example.examplemod.character.subaru.SubaruShamakPower;

import java.util.HashMap;
import java.util.Map;

/**
 * Its only state is DEFAULT_LOADOUTS, which registerAll writes and getDefaultLoadout reads.
 */
public class PowerBootstrap {

    /** Maps characterId -> array of default-equipped ability IDs (for loadout init). */
    private static final Map<String, String[]> DEFAULT_LOADOUTS = new HashMap<>();

    /** Registers all powers and the default loadout of each character. */
    public static void registerAll() {
        // --- Regulus ---
        RegulusSlashPower slash = new RegulusSlashPower();
        // Each power is held in a local so the same instance is both registered and asked for its
        // id in the loadout below, keeping the two in step.
        RegulusAirCutPower airCut = new RegulusAirCutPower();
        RegulusClaimPower claim = new RegulusClaimPower();
        RegulusDashPower dash = new RegulusDashPower();
        RegulusBodyStopPower bodyStop = new RegulusBodyStopPower();
        RegulusBondPower bond = new RegulusBondPower();
        PowerRegistry.registerPower("regulus", slash);
        PowerRegistry.registerPower("regulus", airCut);
        PowerRegistry.registerPower("regulus", claim);
        PowerRegistry.registerPower("regulus", dash);
        PowerRegistry.registerPower("regulus", bodyStop);
        PowerRegistry.registerPower("regulus", bond);
        // Regulus registers six powers but the loadout has five entries, one per slot, so bond is
        // registered without a default slot.
        DEFAULT_LOADOUTS.put("regulus", new String[]{
                slash.getId(), airCut.getId(), claim.getId(), dash.getId(), bodyStop.getId()
        });

        // --- Emilia ---
        EmiliaIceShardPower iceShard = new EmiliaIceShardPower();
        EmiliaFreezeAreaPower freezeArea = new EmiliaFreezeAreaPower();
        EmiliaIceShieldPower iceShield = new EmiliaIceShieldPower();
        EmiliaIceDashPower iceDash = new EmiliaIceDashPower();
        EmiliaElMinervaPower elMinerva = new EmiliaElMinervaPower();
        PowerRegistry.registerPower("emilia", iceShard);
        PowerRegistry.registerPower("emilia", freezeArea);
        PowerRegistry.registerPower("emilia", iceShield);
        PowerRegistry.registerPower("emilia", iceDash);
        PowerRegistry.registerPower("emilia", elMinerva);
        // Emilia's five powers fill the loadout in the same order they were registered.
        DEFAULT_LOADOUTS.put("emilia", new String[]{
                iceShard.getId(), freezeArea.getId(), iceShield.getId(), iceDash.getId(), elMinerva.getId()
        });

        // --- Petelgeuse ---
        PetelgeuseInvisibleProvidencePower providence = new PetelgeuseInvisibleProvidencePower();
        PetelgeuseInvisibleGrabPower grab = new PetelgeuseInvisibleGrabPower();
        PetelgeuseInvisibleCrushPower crush = new PetelgeuseInvisibleCrushPower();
        PetelgeuseInvisibleBarragePower barrage = new PetelgeuseInvisibleBarragePower();
        PetelgeuseSlothUltimatePower slothUltimate = new PetelgeuseSlothUltimatePower();
        PowerRegistry.registerPower("petelgeuse", providence);
        PowerRegistry.registerPower("petelgeuse", grab);
        PowerRegistry.registerPower("petelgeuse", crush);
        PowerRegistry.registerPower("petelgeuse", barrage);
        PowerRegistry.registerPower("petelgeuse", slothUltimate);
        // Petelgeuse's loadout lists providence through slothUltimate, matching the registration
        // order above.
        DEFAULT_LOADOUTS.put("petelgeuse", new String[]{
                providence.getId(), grab.getId(), crush.getId(), barrage.getId(), slothUltimate.getId()
        });

        // --- Reinhard ---
        ReinhardSlashLightningPower slashLightning = new ReinhardSlashLightningPower();
        ReinhardDivineDashPower divineDash = new ReinhardDivineDashPower();
        ReinhardDragonSwordPower dragonSword = new ReinhardDragonSwordPower();
        ReinhardCelestialJudgmentPower celestialJudgment = new ReinhardCelestialJudgmentPower();
        ReinhardDivineSlashPower divineSlash = new ReinhardDivineSlashPower();
        PowerRegistry.registerPower("reinhard", slashLightning);
        PowerRegistry.registerPower("reinhard", divineDash);
        PowerRegistry.registerPower("reinhard", dragonSword);
        PowerRegistry.registerPower("reinhard", celestialJudgment);
        PowerRegistry.registerPower("reinhard", divineSlash);
        // Like Petelgeuse, every registered Reinhard power gets one slot, in registration order.
        DEFAULT_LOADOUTS.put("reinhard", new String[]{
                slashLightning.getId(), divineDash.getId(), dragonSword.getId(),
                celestialJudgment.getId(), divineSlash.getId()
        });

        // --- Subaru ---
        SubaruShamakPower shamak = new SubaruShamakPower();
        SubaruRevealSecretPower revealSecret = new SubaruRevealSecretPower();
        PowerRegistry.registerPower("subaru", shamak);
        PowerRegistry.registerPower("subaru", revealSecret);
        // Subaru has only two powers, so the last three slots are padded with empty strings to
        // keep the array SLOT_COUNT long; empty is also the value setEquippedPower stores for a
        // null id.
        DEFAULT_LOADOUTS.put("subaru", new String[]{
                shamak.getId(), revealSecret.getId(), "", "", ""
        });
    }

    /** Returns default equipped ability ids for a given character (unknown ids get SLOT_COUNT null entries). */
    public static String[] getDefaultLoadout(String characterId) {
        // For a known id the map's own array is returned, so a caller that writes into it changes
        // the default for later calls; an unknown id gets a fresh array each time.
        return DEFAULT_LOADOUTS.getOrDefault(characterId, new String[PlayerPowerData.SLOT_COUNT]);
    }
}

package com.example.examplemod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.client.model.SatellaModel;
import com.example.examplemod.entity.hostile.SatellaEntity;
import com.example.examplemod.entity.hostile.WolgarmEntity;
import com.example.examplemod.entity.spirit.SpiritEntity;
import java.util.List;
import java.util.Map;
import net.minecraft.client.main.Game;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 2: every entity near the player is drawn by its renderer each frame, with its model posed by its animations. */
class EntityRenderingTest {
    private static final List<String> OUT = new java.util.ArrayList<>();
    private static final Game G = new Game(OUT::add);

    static {
        G.perform("click Singleplayer");
    }

    // A new entity of the type at (dx, 0, dz) from the player, its AI off unless asked for, in the world from the next tick on.
    static Entity spawn(String id, double dx, double dz, boolean ai) {
        ServerLevel level = (ServerLevel) G.player.m_9236_();
        Entity e = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("examplemod", id)).m_20615_(level);
        e.m_7678_(G.player.m_20185_() + dx, G.player.m_20186_(), G.player.m_20189_() + dz, 0, 0);
        if (e instanceof Mob mob) mob.m_21557_(!ai);
        level.m_7967_(e);
        G.perform("tick");
        return e;
    }

    private static Map<String, Integer> drawn() {
        return G.levelRenderer.lastFrame().vertices();
    }

    private static Entity copy(Entity e) {
        return G.minecraft.f_91073_.m_6815_(e.m_19879_());
    }

    @BeforeEach
    void clear() {
        for (Entity e : G.player.m_9236_().m_8583_()) if (e != G.player) e.m_146870_();
        G.perform("tick");
    }

    @Test
    void aMobNearThePlayerIsDrawnWithItsEyesAndItsIdleAnimationOnItsNamedPart() {
        SatellaEntity seen = (SatellaEntity) copy(spawn("satella", 4, 0, false));
        G.perform("tick 8");
        int body = drawn().getOrDefault("entity_cutout_no_cull[examplemod:textures/entity/satella.png]", 0);
        assertTrue(body > 0, drawn().toString());
        assertEquals(body, drawn().get("eyes[examplemod:textures/entity/satella_eyes.png]"));
        ModelPart head = ((SatellaModel) ((LivingEntityRenderer<?, ?>) G.renderers.get(ExampleMod.SATELLA.get())).m_7200_()).m_142109_()
                .m_171331_().filter(p -> p.hasChild("cabeça")).findFirst().orElseThrow().m_171324_("cabeça");
        float posed = head.f_104203_;
        head.m_233569_();
        // OLHANDO, started when she appeared 8 ticks (0.4 s) ago, lowers the head from 0 to -17.5 degrees in 1.0833 s
        assertEquals(400, seen.idleAnimationState.m_216981_());
        assertEquals(Math.toRadians(-17.5 * 0.4 / 1.0833), posed - head.f_104203_, 1e-4);
    }

    @Test
    void projectilesOfFireDrawNothingAndTheWhiteWhaleDrawsItsItemModel() {
        spawn("white_whale", 5, 0, false);
        spawn("fire_orb", 2, 2, false);
        spawn("cultist_fireball", 2, -2, false);
        G.perform("tick");
        assertEquals(8, drawn().get("entity_cutout_no_cull[examplemod:textures/item/white_whale_model.png]"));
        assertFalse(drawn().keySet().stream().anyMatch(k -> k.contains("fire")), drawn().toString());
    }

    @Test
    void theGeckoLibSpiritRunsItsIdleControllerAndTheSwordsAreDrawnFromTheirGeoModels() {
        SpiritEntity spirit = (SpiritEntity) spawn("spirit_artificial", 3, 0, false);
        G.player.m_150109_().m_6211_();
        for (String line : new String[] {"/rz character set reinhard", "give examplemod:reid_dragonic_blade", "tick"}) G.perform(line);
        SpiritEntity seen = (SpiritEntity) copy(spirit);
        assertEquals("animation.spirit.idle", seen.getAnimatableInstanceCache().getManagerForId(seen.m_19879_()).getAnimationControllers()
                .get("idle").getCurrentRawAnimation().getAnimationStages().get(0).animationName());
        String element = seen.getElement().name().toLowerCase();
        assertEquals(24, drawn().get("entity_translucent_emissive[examplemod:textures/entity/spirit/spirit_" + element + ".png]"));
        // the sheathed sword on Reinhard's back, the dragon sword in hand
        assertEquals(24, drawn().get("entity_cutout_no_cull[examplemod:textures/item/reinhard_sword_sheathed.png]"), drawn().toString());
        assertEquals(24, drawn().get("entity_cutout_no_cull[examplemod:textures/item/reid_dragonic_blade.png]"));
    }

    // The rules the animations rest on: client copies follow the server's moves and synched data, so the
    // client-side animation states see movement, chasing and aggression; they go when the server's do.
    @Test
    void clientCopiesFollowTheServerSoRunningAndAggressionReachTheModels() {
        WolgarmEntity wolgarm = (WolgarmEntity) spawn("wolgarm", 10, 0, true);
        wolgarm.m_6710_(G.player);
        G.perform("tick 25");
        WolgarmEntity seenWolgarm = (WolgarmEntity) copy(wolgarm);
        assertEquals(wolgarm.m_20182_(), seenWolgarm.m_20182_());
        assertEquals(wolgarm.m_20148_(), seenWolgarm.m_20148_());
        assertTrue(seenWolgarm.runAnimationState.m_216984_());
        assertFalse(seenWolgarm.walkAnimationState.m_216984_());
        wolgarm.m_146870_();
        G.perform("tick");
        assertEquals(null, copy(wolgarm));

        // Satella runs (CORRENDO) while aggressive, which the client sees the same tick as the server
        SatellaEntity satella = (SatellaEntity) spawn("satella", -10, 0, true);
        satella.m_6710_(G.player);
        for (int i = 0; i < 40 && !satella.m_5912_(); i++) G.perform("tick");
        assertTrue(satella.m_5912_());
        assertTrue(((SatellaEntity) copy(satella)).m_5912_());
    }
}

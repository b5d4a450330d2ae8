/*
 * Runs a scripted game through its text commands and checks, from the lines it prints and the
 * client state it leaves, how the mod's title screen, overlays, field of view, particles and
 * sounds look to the player. One Game is shared by all tests: it is built once with every printed
 * line appended to OUT and enters a singleplayer world in the static block, before any test runs.
 * The helpers cut OUT down to the lines one batch of commands produced, place mod entities beside
 * the player and pick the client's live particles by class. clear runs before each test, leaving
 * only the player in the world and no screen open.
 */
package com.example.examplemod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.gui.CustomTitleScreen;
import com.example.examplemod.client.particle.SatellaSmokeParticle;
import com.example.examplemod.client.particle.ShamakSmokeParticle;
import com.example.examplemod.entity.spirit.SpiritLoopSound;
import com.example.examplemod.network.NetworkHandler;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Game;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 1, 3, 4 and 5: the title screen, the overlays and FOV, the particles and the sounds, as the player meets them. */
class ClientEffectsTest {
    /**
     * Grows for the whole run and is never emptied, so readers take only the tail added after a
     * size they recorded.
     */
    private static final List<String> OUT = new ArrayList<>();
    private static final Game G = new Game(OUT::add);
    /**
     * Only the start of the printed line, because the line goes on past the coordinates, so it is
     * matched with startsWith.
     */
    private static final String VIGNETTE = "  image examplemod:textures/gui/satella_vignette.png  @0,0 ";

    static {
        // Every test needs a loaded world and G.player, so the game leaves the menu here, once.
        G.perform("click Singleplayer");
    }

    private static List<String> run(String... lines) {
        int from = OUT.size();
        for (String line : lines) G.perform(line);
        // The copy matters because a subList view of an ArrayList fails once the list is appended
        // to, and later commands keep appending to OUT.
        return List.copyOf(OUT.subList(from, OUT.size()));
    }

    // A new entity of the type at (dx, 0, dz) from the player, its AI off, in the world from the next tick on.
    private static Entity spawn(String id, double dx, double dz) {
        ServerLevel level = (ServerLevel) G.player.m_9236_();
        Entity e = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("examplemod", id)).m_20615_(level);
        e.m_7678_(G.player.m_20185_() + dx, G.player.m_20186_(), G.player.m_20189_() + dz, 0, 0);
        if (e instanceof Mob mob) mob.m_21557_(true);
        level.m_7967_(e);
        G.perform("tick");
        return e;
    }

    private static <T> List<T> particles(Class<T> type) {
        // Keeps only particles of the given class, cast to it, so callers get typed access to each
        // particle's sprite.
        return G.minecraft.f_91061_.particles().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @BeforeEach
    void clear() {
        // Tests never remove what they spawn, so counts such as the four fills or a loop's stop
        // line would otherwise see entities from earlier tests.
        for (Entity e : G.player.m_9236_().m_8583_()) if (e != G.player) e.m_146870_();
        // Passing null here, where the title test passes a screen, leaves no screen open over the
        // HUD for the next test.
        G.minecraft.m_91152_(null);
        G.perform("tick");
    }

    @Test
    void theTitleScreenIsTheModsWithItsBackgroundAndStyledButtonsThatStillWork() {
        G.minecraft.m_91152_(new TitleScreen()); // as quitting to the title does
        // The plain TitleScreen handed in must come back as the mod's screen.
        assertInstanceOf(CustomTitleScreen.class, G.minecraft.f_91080_);
        List<String> frame = run("screen");
        G.perform("click Singleplayer");
        // Clicking the button on the mod's screen still closes it, which shows the button keeps
        // its action.
        assertEquals(null, G.minecraft.f_91080_);
        // Index 1 must be the background, so it is drawn before everything after the frame's first
        // line.
        assertTrue(frame.get(1).startsWith("  image examplemod:textures/gui/title/background.png  @0,0 "), frame.toString());
        assertTrue(frame.stream().anyMatch(l -> l.startsWith("  fill #FF7B5AA6")), frame.toString()); // the purple border
        // the icon buttons and the copyright link keep their own look, with no box behind them
        assertTrue(frame.contains("  image minecraft:textures/gui/widgets.png  @196,222 20x20"), frame.toString());
        assertTrue(frame.contains("  image minecraft:textures/gui/accessibility.png  @424,222 20x20"), frame.toString());
        assertTrue(frame.contains("  Copyright Mojang AB. Do not distribute!  @404,350"), frame.toString());
        // Exactly five gradient lines; adding or removing a styled element changes this count.
        assertEquals(5, frame.stream().filter(l -> l.startsWith("  gradient")).count(), frame.toString());
    }

    @Test
    void satellaWithinTwentyBlocksDarkensTheScreenAndNarrowsTheViewByHerDistance() {
        // 7.5 blocks along x places her between the 10 and 5 block points.
        Entity satella = spawn("satella", 7.5, 0);
        List<String> hud = run("hud");
        assertTrue(hud.stream().anyMatch(l -> l.startsWith(VIGNETTE)), hud.toString());
        // at 7.5 blocks (between the 10 and 5 block points) the vignette's alpha is 0.2, the motes' half that,
        // and the FOV narrows by 7%
        assertEquals(4, hud.stream().filter(l -> l.startsWith("  fill #199B6AC9")).count(), hud.toString());
        // The distance is taken between the client's player and Satella's client copy, because the
        // FOV is worked out on the client.
        double d = G.minecraft.f_91074_.m_20270_(G.minecraft.f_91073_.m_6815_(satella.m_19879_()));
        assertEquals(7.5, d, 0.01);
        // With d = 7.5: (10 - 7.5) / 5 * 0.04 = 0.02, plus 0.05 gives 0.07, so the FOV is 70 *
        // 0.93 = 65.1.
        assertEquals(70 * (1 - (0.05 + (10 - d) / 5 * 0.04)), G.minecraft.f_91063_.fov(), 1e-4);

        // 13 more blocks puts her at 20.5, just past the twenty-block range, so both effects must
        // stop.
        satella.m_6021_(satella.m_20185_() + 13, satella.m_20186_(), satella.m_20189_());
        G.perform("tick");
        hud = run("hud");
        assertFalse(hud.stream().anyMatch(l -> l.startsWith(VIGNETTE)), hud.toString());
        assertEquals(70, G.minecraft.f_91063_.fov(), 1e-6);
    }

    @Test
    void thePacketsTriggerTheSatellaPulseTheIceFlashAndTheReturnByDeathScreen() throws InterruptedException {
        // All three packets go out from the server first, and one tick then delivers them
        // together.
        NetworkHandler.sendSatellaPulse((ServerLevel) G.player.m_9236_(), G.player.m_20185_(), G.player.m_20186_(), G.player.m_20189_(), 24);
        NetworkHandler.sendIceFlash(G.player);
        NetworkHandler.sendReturnByDeath(G.player);
        G.perform("tick");
        List<String> hud = run("hud");
        assertTrue(hud.stream().anyMatch(l -> l.startsWith(VIGNETTE)), hud.toString());
        // The first two hex digits are left open, so only the rest of the flash's colour is fixed.
        assertTrue(hud.stream().anyMatch(l -> l.matches("  fill #..6FB8FF  @0,0 .*")), hud.toString());
        // The text appears only after real time passes, so the test sleeps rather than ticking.
        Thread.sleep(600);
        assertTrue(run("hud").stream().anyMatch(l -> l.startsWith("  Returning by Death...")));
    }

    @Test
    void smokeIsMadeByTheModsProvidersWithTheirSpritesAndFadesAway() {
        spawn("satella", 6, 0);
        spawn("subaru_shamak", -6, 0);
        G.perform("tick 4");
        List<SatellaSmokeParticle> smoke = particles(SatellaSmokeParticle.class);
        assertFalse(smoke.isEmpty());
        // The sprite name shows the mod's own provider built the particle.
        assertEquals(new ResourceLocation("examplemod", "satella_smoke"), smoke.get(0).sprite().name());
        assertEquals(new ResourceLocation("examplemod", "shamak_smoke"), particles(ShamakSmokeParticle.class).get(0).sprite().name());

        G.perform("tick 110"); // the smoke lives 50 to 109 ticks
        // The list taken earlier still holds the same particle objects, so none of them may remain
        // among the live ones.
        assertTrue(smoke.stream().noneMatch(G.minecraft.f_91061_.particles()::contains));
    }

    @Test
    void theSatellaLoopPlaysWhileSheIsHereAndStopsWhenSheDiesOrLeaves() {
        int from = OUT.size();
        Entity satella = spawn("satella", 5, 0);
        // spawn already ticks once, so the play line is read from a mark taken before the spawn,
        // not through run.
        assertTrue(OUT.subList(from, OUT.size()).contains("[SOUND] play examplemod:satella_ambient_loop"));
        ((Mob) satella).m_21153_(0);
        // The death case: the stop line must appear on the next tick.
        assertTrue(run("tick").contains("[SOUND] stop examplemod:satella_ambient_loop"));

        // The leave case: she is removed without dying, and the loop must stop all the same.
        spawn("satella", 5, 0).m_146870_();
        assertTrue(run("tick").contains("[SOUND] stop examplemod:satella_ambient_loop"));
    }

    @Test
    void theSpiritLoopFadesWithDistanceAndEveryModSoundIsFound() {
        Entity spirit = spawn("spirit_artificial", 4, 0);
        G.perform("tick");
        // At 4 blocks the loop plays at 0.35 * 0.6 = 0.21; after the move to 7 blocks it plays at
        // 0.35 * 0.3 = 0.105, each within 0.005.
        assertTrue(volumes().stream().anyMatch(v -> Math.abs(v - 0.35F * 0.6F) < 0.005), volumes().toString());
        spirit.m_6021_(spirit.m_20185_() + 3, spirit.m_20186_(), spirit.m_20189_());
        G.perform("tick");
        assertTrue(volumes().stream().anyMatch(v -> Math.abs(v - 0.35F * 0.3F) < 0.005), volumes().toString());

        // each of the mod's seven sounds is found in its sounds.json when played
        List<ResourceLocation> ours = ((ForgeRegistry<?>) ForgeRegistries.SOUND_EVENTS).getKeys().stream().filter(id -> id.m_135827_().equals("examplemod")).toList();
        // Each sound is played straight through the client's sound manager, so a missing
        // sounds.json entry shows up as a missing play line.
        for (ResourceLocation id : ours) G.minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(ForgeRegistries.SOUND_EVENTS.getValue(id), 1));
        List<String> heard = run("tick");
        // The registry must hold exactly seven keys in the mod's namespace.
        assertEquals(7, ours.size());
        for (ResourceLocation id : ours) assertTrue(heard.contains("[SOUND] play " + id), id.toString());
    }

    private static List<Float> volumes() {
        // Empty while no spirit loop is playing, so the anyMatch checks fail in that case.
        return G.minecraft.m_91106_().getActive().stream().filter(SpiritLoopSound.class::isInstance).map(SoundInstance::m_7769_).toList();
    }
}

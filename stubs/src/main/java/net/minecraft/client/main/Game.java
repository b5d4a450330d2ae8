// Plain stand-in for the game itself (Minecraft's client with its integrated server): loads the mods as Forge does,
// opens one single-player world with one player, and runs it tick by tick on the actions it is given.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Game {
    public static final GameProfile PROFILE = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes()), "Dev");
    private static final int KEY_ESCAPE = 256;
    private static final int KEY_LEFT_SHIFT = 340;

    private final Consumer<String> out;
    public final ModLoader loader = new ModLoader();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final List<NamedGuiOverlay> overlays = new ArrayList<>();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    public final Map<String, PlayerRenderer> skins = new LinkedHashMap<>();
    public final Map<ResourceLocation, List<ItemStack>> creativeTabs = new LinkedHashMap<>();
    public final EntityModelSet modelSet = new EntityModelSet();
    public final LevelRenderer levelRenderer = new LevelRenderer(new EntityRenderDispatcher(renderers, skins));
    public final Minecraft minecraft;
    public final MinecraftServer server;
    public ServerPlayer player;
    private final List<Runnable> toServer = new ArrayList<>();
    private final List<Runnable> toClient = new ArrayList<>();
    private final ForgeGui gui = new ForgeGui();
    private GuiGraphics lastFrame = new GuiGraphics();
    private Screen shownScreen;
    private boolean quit;
    // The launcher plays `tick n` at 20 ticks a second; tests run them at once.
    public boolean realTime;
    private boolean dead;

    // Starts the game as a player does: mods loaded, the integrated server with its world, the player in it, the title screen.
    public Game(Consumer<String> out) {
        this.out = out;
        minecraft = new Minecraft(new User(PROFILE.getName()), new Window(1280, 720, 2));
        loader.loadMods();
        registerCommon();
        registerClient();
        buildCreativeTabs();
        server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        SimpleChannel.transport = this::route;
        logIn(null);
        minecraft.m_91152_(new TitleScreen());
        report();
    }

    private void registerCommon() {
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        loader.postModBus(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        List<SpawnPlacementRegisterEvent.Placement> placements = new ArrayList<>();
        loader.postModBus(new SpawnPlacementRegisterEvent(placements));
        for (SpawnPlacementRegisterEvent.Placement p : placements) place(p);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void place(SpawnPlacementRegisterEvent.Placement p) {
        SpawnPlacements.m_21754_((EntityType) p.type(), p.placementType(), p.heightmap(), (SpawnPlacements.SpawnPredicate) p.predicate());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void registerClient() {
        loader.postModBus(new RegisterKeyMappingsEvent(keyMappings));
        for (ModLoader.LoadedMod mod : loader.mods()) {
            mod.context().getModEventBus().post(new RegisterGuiOverlaysEvent(mod.modId(), overlays));
        }
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();
        layers.put(ModelLayers.f_171162_, () -> LayerDefinition.m_171565_(HumanoidModel.createMesh(new CubeDeformation(0.0F), false), 64, 64));
        layers.put(ModelLayers.PLAYER_SLIM, () -> LayerDefinition.m_171565_(HumanoidModel.createMesh(new CubeDeformation(0.0F), true), 64, 64));
        loader.postModBus(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        layers.forEach((location, definition) -> modelSet.register(location, definition.get()));
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        loader.postModBus(new EntityRenderersEvent.RegisterRenderers(providers));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(modelSet, minecraft.m_91291_());
        providers.forEach((type, provider) -> renderers.put(type, ((EntityRendererProvider) provider).create(context)));
        skins.put("default", new PlayerRenderer(context, false));
        skins.put("slim", new PlayerRenderer(context, true));
        loader.postModBus(new EntityRenderersEvent.AddLayers(skins));
        loader.postModBus(new RegisterParticleProvidersEvent(minecraft.f_91061_));
    }

    // Each tab's own items, then what the mods add to it through BuildCreativeModeTabContentsEvent.
    private void buildCreativeTabs() {
        ForgeRegistry<CreativeModeTab> tabs = ForgeRegistries.registry(new ResourceLocation("creative_mode_tab"));
        List<ResourceLocation> ids = new ArrayList<>(List.of(new ResourceLocation("building_blocks")));
        for (ResourceLocation id : tabs.getKeys()) if (!ids.contains(id)) ids.add(id);
        for (ResourceLocation id : ids) {
            List<ItemStack> items = new ArrayList<>();
            CreativeModeTab tab = tabs.getValue(id);
            if (tab != null) {
                tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(true));
                items.addAll(tab.m_261235_());
            }
            loader.postModBus(new BuildCreativeModeTabContentsEvent(ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_279569_, id),
                    items::add));
            creativeTabs.put(id, items);
        }
    }

    // The player joins the world: at the spawn, or where its saved data says; given to the client; then Forge's login event.
    private void logIn(CompoundTag saved) {
        player = newPlayer();
        if (saved != null) player.m_20258_(saved);
        server.m_6846_().placeNewPlayer(player);
        joinClient();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private ServerPlayer newPlayer() {
        ServerLevel level = server.m_129783_();
        ServerPlayer p = new ServerPlayer(server, level, PROFILE);
        // The game puts a new player at the level's spawn point, spread over a spawn radius. Here
        // the player always stands at the centre of block 0,0, at the surface height there.
        p.m_7678_(0.5, level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, 0, 0), 0.5, 0.0F, 0.0F);
        return p;
    }

    private void joinClient() {
        ClientLevel clientLevel = new ClientLevel(player.m_9236_().m_46472_());
        LocalPlayer local = new LocalPlayer(clientLevel, PROFILE);
        local.m_20234_(player.m_19879_());
        minecraft.m_91106_().stop();
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = local;
        syncClient();
        clientLevel.m_7967_(local);
    }

    private void leave() {
        player.m_9230_();
        if (!player.m_213877_()) player.m_142687_(Entity.RemovalReason.DISCARDED);
        server.m_6846_().m_11314_().remove(player);
    }

    // Logging out saves the player's data with it; logging back in loads it.
    public void relog() {
        CompoundTag saved = player.m_20240_(new CompoundTag());
        // The game posts Forge's PlayerLoggedOutEvent as a player leaves. leave() posts no such
        // event, so a mod sees a new login without a logout before it.
        leave();
        print("[LOGOUT] " + PROFILE.getName());
        logIn(saved);
        print("[LOGIN] " + PROFILE.getName());
    }

    // After its death the player comes back at the spawn as a new entity; Forge's Clone event (wasDeath) hands it on.
    private void respawn() {
        ServerPlayer old = player;
        leave();
        player = newPlayer();
        // The game also posts Forge's PlayerRespawnEvent after a respawn, and this stub does not
        // post it.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        server.m_6846_().placeNewPlayer(player);
        joinClient();
        print("[RESPAWN] " + PROFILE.getName());
    }

    // ---- the network: every packet is encoded, then decoded and handled on the other side at its next tick

    private void route(SimpleChannel channel, PacketDistributor.PacketTarget target, FriendlyByteBuf packet) {
        if (target == null) {
            ServerPlayer sender = player;
            toServer.add(() -> channel.receive(packet, new NetworkEvent.Context(sender, Runnable::run)));
            return;
        }
        boolean reaches = target.target() == player;
        if (target.target() instanceof PacketDistributor.TargetPoint p) {
            reaches = p.dim().equals(player.m_9236_().m_46472_())
                    && player.m_20275_(p.x(), p.y(), p.z()) < p.r2() * p.r2();
        }
        if (reaches) toClient.add(() -> channel.receive(packet, new NetworkEvent.Context(null, Runnable::run)));
    }

    private static void runAll(List<Runnable> queue) {
        List<Runnable> now = new ArrayList<>(queue);
        queue.clear();
        now.forEach(Runnable::run);
    }

    // ---- the loop

    public void tick() {
        // In the game the server and the client run on separate threads. Here each tick runs the
        // server's half first, then the client's half. A packet the server sends is therefore
        // handled by the client later in the same tick, while one the client sends waits for the
        // start of the next tick.
        for (ServerLevel level : server.m_129785_()) {
            level.sentParticles.clear();
            level.levelEvents.clear();
        }
        runAll(toServer);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        for (ServerLevel level : server.m_129785_()) {
            level.tickTime();
            for (Entity entity : level.m_8583_()) tickEntity(entity);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        if (player.m_21224_() && !dead) print("[DEATH] You died!");
        dead = player.m_21224_();
        // In the game the dead player stays on the death screen until the client asks to respawn.
        // Here the respawn happens by itself once deathTime reaches 20.
        if (dead && player.f_20919_ >= 20) respawn();

        runAll(toClient);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        syncClient();
        minecraft.f_91073_.sync((ServerLevel) player.m_9236_(), player);
        for (Entity entity : minecraft.f_91073_.m_8583_()) tickEntity(entity);
        minecraft.runAllTasks();
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_86600_();
        minecraft.m_91106_().tick();
        minecraft.f_91061_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        render();
        report();
    }

    private static void tickEntity(Entity entity) {
        if (entity.m_213877_()) return;
        entity.m_146867_();
        entity.f_19797_++;
        entity.m_8119_();
    }

    // The client's copy of the player follows the server's: position, health, attributes, inventory, effects.
    private void syncClient() {
        LocalPlayer local = minecraft.f_91074_;
        local.m_20258_(player.m_20240_(new CompoundTag()));
        local.m_150109_().f_35977_ = player.m_150109_().f_35977_;
    }

    // One frame: the GUI overlays (Forge's events around the vanilla ones, then the registered ones) and the open screen.
    private void render() {
        // The game renders frames apart from ticks, with a partial tick between 0 and 1. Here
        // exactly one frame follows each tick, with a partial tick of 0.
        minecraft.f_91063_.renderLevel(minecraft, levelRenderer, 0.0F);
        GuiGraphics g = new GuiGraphics();
        int w = minecraft.m_91268_().m_85445_();
        int h = minecraft.m_91268_().m_85446_();
        // In the game the HUD is still drawn under an open screen, while here a frame holds either
        // the HUD or the screen, never both.
        if (minecraft.f_91080_ == null) {
            for (VanillaGuiOverlay vanilla : VanillaGuiOverlay.values()) {
                // Forge posts Pre before and Post after each vanilla overlay, and a cancelled Pre
                // skips that overlay. Here only Post is posted, and the vanilla overlays
                // themselves draw nothing.
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(g, vanilla.type()));
            }
            for (NamedGuiOverlay overlay : overlays) overlay.overlay().render(gui, g, 0.0F, w, h);
        } else {
            minecraft.f_91080_.m_88315_(g, -1, -1, 0.0F);
        }
        lastFrame = g;
    }

    // Prints what the player sees and hears as it happens: chat, titles, sounds, screens opened.
    private void report() {
        List<Packet> sent = player.f_8906_.sent;
        for (Packet packet : sent) {
            if (packet instanceof ClientboundSystemChatPacket chat) print((chat.overlay() ? "[ACTION BAR] " : "[CHAT] ") + text(chat.content()));
            else if (packet instanceof ClientboundSetTitleTextPacket title) print("[TITLE] " + text(title.getText()));
            else if (packet instanceof ClientboundSetSubtitleTextPacket sub) print("[SUBTITLE] " + text(sub.getText()));
        }
        sent.clear();
        for (ServerLevel level : server.m_129785_()) {
            for (ServerLevel.PlayedSound s : level.playedSounds) {
                if (level == player.m_9236_() && player.m_20275_(s.x(), s.y(), s.z()) < 48 * 48) print("[SOUND] " + s.sound().m_11660_());
            }
            level.playedSounds.clear();
        }
        for (String s : minecraft.m_91106_().takeLog()) print("[SOUND] " + s);
        if (minecraft.f_91080_ != shownScreen) {
            shownScreen = minecraft.f_91080_;
            print(shownScreen == null ? "[SCREEN] closed" : "[SCREEN] " + shownScreen.getClass().getSimpleName() + " \"" + text(shownScreen.m_96636_()) + "\"");
        }
    }

    private void print(String line) {
        out.accept(line);
    }

    private static String text(Component c) {
        return c.getString().replaceAll("§.", "");
    }

    // ---- the actions, one a line

    public boolean quit() {
        return quit;
    }

    // Leaving the world stops the integrated server: Forge's stopping event, while the world is still there.
    public void stop() {
        // Forge's ServerStoppedEvent, which the game posts once the server has stopped, is not
        // posted here.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
    }

    public void perform(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] a = line.split("\\s+");
        try {
            switch (line.startsWith("/") ? "/" : a[0]) {
                case "/" -> {
                    // Commands always run at permission level 4 here. In the game the level
                    // depends on the player being an operator or on cheats being allowed.
                    server.m_129892_().m_230957_(new CommandSourceStack(player, 4), line.substring(1));
                    tick();
                }
                case "key" -> key(a[1]);
                case "use" -> use();
                case "give" -> give(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
                case "hotbar" -> {
                    player.m_150109_().f_35977_ = Integer.parseInt(a[1]) - 1;
                    tick();
                }
                case "click" -> click(line.substring(a[0].length()).strip());
                case "scroll" -> {
                    Screen s = openScreen();
                    s.m_6050_(s.f_96543_ / 2.0, s.f_96544_ / 2.0, Double.parseDouble(a[1]));
                    tick();
                }
                case "esc" -> {
                    openScreen().m_7933_(KEY_ESCAPE, 0, 0);
                    tick();
                }
                case "screen" -> printFrame(openScreen().getClass().getSimpleName());
                case "hud" -> printFrame("HUD");
                case "creative" -> creativeTabs.forEach((id, items) -> print("[TAB] " + id + ": "
                        + String.join(", ", items.stream().map(s -> String.valueOf(ForgeRegistries.ITEMS.getKey(s.m_41720_()))).toList())));
                case "tick" -> {
                    int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                    for (int i = 0; i < n; i++) {
                        tick();
                        if (realTime) Thread.sleep(50);
                    }
                }
                case "turn" -> {
                    player.m_146922_(Float.parseFloat(a[1]));
                    player.m_146926_(Float.parseFloat(a[2]));
                    tick();
                }
                case "spawn" -> spawn(a);
                case "look" -> look();
                case "status" -> status();
                case "attack" -> attack(a.length > 1 ? a[1] : "");
                case "hurt" -> {
                    player.m_6469_(player.m_269291_().generic(), Float.parseFloat(a[1]));
                    tick();
                }
                case "relog" -> {
                    relog();
                    tick();
                }
                case "quit" -> quit = true;
                default -> print("Unknown action: " + a[0]);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            print("[ERROR] " + line + ": " + e);
        }
    }

    private Screen openScreen() {
        if (minecraft.f_91080_ == null) throw new IllegalStateException("no screen is open");
        return minecraft.f_91080_;
    }

    // A key pressed for one tick: a screen takes it when one is open, otherwise the key mappings count a click.
    private void key(String spec) {
        boolean shift = spec.toLowerCase().startsWith("shift+");
        String name = shift ? spec.substring(6) : spec;
        int code = name.equalsIgnoreCase("esc") ? KEY_ESCAPE : Character.toUpperCase(name.charAt(0));
        KeyMapping.set(KEY_LEFT_SHIFT, shift);
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_7933_(code, 0, shift ? 1 : 0);
        else KeyMapping.click(code);
        // The game posts a press and later a release for a key. Here only the press, action 1, is
        // posted, and the key is not held across ticks.
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, 1));
        tick();
        KeyMapping.set(KEY_LEFT_SHIFT, false);
    }

    // A right click with the held item: on the block looked at first, as the game does, then in the air; client side, then server.
    private void use() {
        Vec3 eye = player.m_146892_();
        // The game's survival reach for blocks is 4.5. This look line runs 5 blocks, the creative
        // reach, while entities are picked within 3.
        BlockHitResult hit = player.m_9236_().m_45547_(new ClipContext(eye, eye.m_82549_(player.m_20154_().m_82490_(5.0)),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        InteractionResult result = InteractionResult.PASS;
        Entity looked = lookedAt(eye, Math.min(3.0, hit.m_82450_().m_82554_(eye)));
        if (looked != null && player.m_36157_(looked, InteractionHand.MAIN_HAND) != InteractionResult.PASS) {
            tick();
            return;
        }
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            for (Player p : List.of(minecraft.f_91074_, (Player) player)) {
                ItemStack stack = p.m_21120_(InteractionHand.MAIN_HAND);
                result = stack.m_41720_().m_6225_(new UseOnContext(p.m_9236_(), p, InteractionHand.MAIN_HAND, stack, hit.m_82425_(), hit.m_82434_()));
            }
        }
        if (result == InteractionResult.PASS) {
            for (Player p : List.of(minecraft.f_91074_, (Player) player)) {
                p.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
            }
        }
        tick();
    }

    // The entity in the crosshair within reach, as the game picks it: the nearest one whose box the look line crosses.
    private Entity lookedAt(Vec3 eye, double reach) {
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(reach));
        Entity best = null;
        for (Entity e : player.m_9236_().m_6249_(player, new AABB(eye.f_82479_, eye.f_82480_, eye.f_82481_, end.f_82479_, end.f_82480_, end.f_82481_).m_82400_(1.0), Entity::m_6087_)) {
            var at = e.m_20191_().m_82371_(eye, end);
            if (at.isPresent() && at.get().m_82554_(eye) <= reach) {
                reach = at.get().m_82554_(eye);
                best = e;
            }
        }
        return best;
    }

    private void give(String id, int count) {
        var item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            print("Unknown item: " + id);
            return;
        }
        player.m_150109_().m_36054_(new ItemStack(item, count));
        print("Gave " + count + " " + id);
        tick();
    }

    private void click(String target) {
        Screen s = openScreen();
        String[] xy = target.split("\\s+");
        double x, y;
        if (xy.length == 2 && xy[0].matches("-?\\d+") && xy[1].matches("-?\\d+")) {
            x = Integer.parseInt(xy[0]);
            y = Integer.parseInt(xy[1]);
        } else {
            render();
            GuiGraphics.Drawn label = lastFrame.drawn().stream().filter(d -> d.kind() == GuiGraphics.Kind.TEXT && d.text().replaceAll("§.", "").strip().equalsIgnoreCase(target)).findFirst()
                    .or(() -> lastFrame.drawn().stream().filter(d -> d.kind() == GuiGraphics.Kind.TEXT && d.text().replaceAll("§.", "").toLowerCase().contains(target.toLowerCase())).findFirst())
                    .orElseThrow(() -> new IllegalArgumentException("nothing labelled \"" + target + "\" on the screen"));
            x = label.x() + label.width() / 2.0;
            y = label.y() + label.height() / 2.0;
        }
        // Only the button press is sent. The game also sends a release, which no widget here
        // receives.
        s.m_6375_(x, y, 0);
        tick();
    }

    private void printFrame(String title) {
        render();
        print("[" + title + "]");
        for (GuiGraphics.Drawn d : lastFrame.drawn()) {
            if (d.kind() == GuiGraphics.Kind.TEXT && !d.text().isBlank()) print("  " + d.text().replaceAll("§.", "") + "  @" + d.x() + "," + d.y());
            else if (d.kind() == GuiGraphics.Kind.IMAGE) print("  image " + d.texture() + "  @" + d.x() + "," + d.y() + " " + d.width() + "x" + d.height());
            else if (d.kind() != GuiGraphics.Kind.TEXT) print(String.format("  %s #%08X  @%d,%d %dx%d", d.kind().name().toLowerCase(), d.color(), d.x(), d.y(), d.width(), d.height()));
        }
    }

    private void spawn(String[] a) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(a[1]));
        if (type == null) {
            print("Unknown entity: " + a[1]);
            return;
        }
        ServerLevel level = (ServerLevel) player.m_9236_();
        Vec3 ahead = new Vec3(player.m_20154_().f_82479_, 0, player.m_20154_().f_82481_).m_82541_().m_82490_(3.0);
        Vec3 at = a.length > 4 ? player.m_20182_().m_82520_(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])) : player.m_20182_().m_82549_(ahead);
        Entity entity = type.m_20615_(level);
        entity.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0F, 0.0F);
        if (entity instanceof Mob mob) mob.m_6518_(level, level.m_6436_(BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_)), MobSpawnType.COMMAND, null, null);
        level.m_7967_(entity);
        print("Spawned " + a[1] + " #" + entity.m_19879_());
        tick();
    }

    private List<Entity> near() {
        return player.m_9236_().m_6249_(player, new AABB(player.m_20183_()).m_82400_(32.0), e -> !e.m_213877_());
    }

    private void look() {
        for (Entity e : near()) {
            String health = e instanceof LivingEntity l ? String.format(" health %.1f/%.1f", l.m_21223_(), l.m_21233_()) : "";
            if (e instanceof Mob m && m.m_21524_() != null) health += ", leashed to " + m.m_21524_().m_7755_().getString();
            print(String.format("#%d %s at %.1f %.1f %.1f (%.1f blocks)%s", e.m_19879_(), ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()),
                    e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_20270_(player), health));
            if (e instanceof LivingEntity l) for (MobEffectInstance effect : l.m_21220_()) print("  effect " + effect);
            if (e.m_146888_() > 0) print("  frozen " + e.m_146888_() + "/" + e.m_146891_());
        }
    }

    private void status() {
        print(String.format("health %.1f/%.1f at %.1f %.1f %.1f, food %d, holding %s", player.m_21223_(), player.m_21233_(),
                player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_36324_().m_38702_(), player.m_21205_()));
        for (MobEffectInstance effect : player.m_21220_()) print("  effect " + effect);
        // As the debug screen tells it: the block at the feet, the biome there, the weather.
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos feet = player.m_20183_();
        int section = (feet.m_123342_() - level.m_141937_()) >> 4;
        var biome = level.m_6325_(feet.m_123341_() >> 4, feet.m_123343_() >> 4).m_7103_()[section].m_187996_()
                .m_63087_((feet.m_123341_() >> 2) & 3, (feet.m_123342_() >> 2) & 3, (feet.m_123343_() >> 2) & 3);
        print("  at feet " + ForgeRegistries.BLOCKS.getKey(level.m_8055_(feet).m_60734_()) + ", biome "
                + ((net.minecraft.core.Holder.Reference<?>) biome).m_205785_().m_135782_() + (level.m_46471_() ? ", raining" : ""));
    }

    // A melee hit on the entity given by id, by type, or the nearest one, with the player's attack damage.
    private void attack(String which) {
        Entity target = near().stream().filter(e -> e instanceof LivingEntity)
                .filter(e -> which.isEmpty() || which.equals("#" + e.m_19879_()) || which.equals(String.valueOf(e.m_19879_()))
                        || String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_())).endsWith(which))
                .min((x, y) -> Float.compare(x.m_20270_(player), y.m_20270_(player)))
                .orElseThrow(() -> new IllegalArgumentException("no such entity near: " + which));
        // The game's melee attack also scales with the attack cooldown and adds enchantment,
        // critical and knockback effects. Here the target just takes the attack-damage attribute
        // as generic player damage.
        target.m_6469_(player.m_269291_().m_269075_(player), (float) player.m_21133_(Attributes.f_22281_));
        tick();
    }
}

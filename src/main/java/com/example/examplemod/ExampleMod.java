/*
 * Sets up the mod at load time. Static DeferredRegister instances hold suppliers for blocks,
 * items, creative tabs and entity types, and the constructor attaches them, together with the
 * sound and particle registers, to the mod event bus so Forge builds each entry during its
 * registry phase. The RegistryObject fields are handles that resolve only after that phase, which
 * is why entries refer to each other from inside suppliers and lambdas rather than directly in
 * field initialisers. The constructor also hooks the setup, creative-tab and server listeners and
 * runs several static registrars from other classes. Two nested subscriber classes then attach
 * attributes and spawn rules on both sides, and models, renderers, particles and player layers on
 * the client only.
 */
package com.example.examplemod;

import com.example.examplemod.character.CharacterSelectionBookItem;
import com.example.examplemod.character.emilia.EmiliaCrystalBarrageEntity;
import com.example.examplemod.character.emilia.EmiliaCrystalBarrageRenderer;
import com.example.examplemod.character.emilia.EmiliaIceBoulderEntity;
import com.example.examplemod.character.emilia.EmiliaIceBoulderModel;
import com.example.examplemod.character.emilia.EmiliaIceBoulderRenderer;
import com.example.examplemod.character.emilia.EmiliaIceShardEntity;
import com.example.examplemod.character.emilia.EmiliaIceShardModel;
import com.example.examplemod.character.emilia.EmiliaIceShardRenderer;
import com.example.examplemod.character.emilia.EmiliaIceSwordItem;
import com.example.examplemod.character.petelgeuse.InvisibleHandEntity;
import com.example.examplemod.character.petelgeuse.InvisibleHandRenderer;
import com.example.examplemod.character.regulus.RegulusAirCutProjectileEntity;
import com.example.examplemod.character.regulus.RegulusAirCutProjectileRenderer;
import com.example.examplemod.character.regulus.RegulusSlashProjectileEntity;
import com.example.examplemod.character.regulus.RegulusSlashProjectileRenderer;
import com.example.examplemod.character.regulus.RegulusSlashStreakEntity;
import com.example.examplemod.character.regulus.RegulusSlashStreakRenderer;
import com.example.examplemod.character.regulus.WaterSphereEntity;
import com.example.examplemod.character.regulus.WaterSphereRenderer;
import com.example.examplemod.character.reid.ReidDragonicBladeItem;
import com.example.examplemod.character.reinhard.ReinhardSheathedSwordItem;
import com.example.examplemod.character.reinhard.ReinhardSwordLayer;
import com.example.examplemod.character.subaru.SubaruShamakEntity;
import com.example.examplemod.client.model.PandoraModel;
import com.example.examplemod.client.model.RamModel;
import com.example.examplemod.client.model.RegulusMobModel;
import com.example.examplemod.client.model.RemModel;
import com.example.examplemod.client.model.SatellaModel;
import com.example.examplemod.client.model.WolgarmModel;
import com.example.examplemod.client.renderer.RegulusMobRenderer;
import com.example.examplemod.client.renderer.WhiteWhaleRenderer;
import com.example.examplemod.client.renderer.WolgarmRenderer;
import com.example.examplemod.effects.ModParticles;
import com.example.examplemod.entity.boss.PandoraEntity;
import com.example.examplemod.entity.boss.RegulusMobEntity;
import com.example.examplemod.entity.hostile.CultistEntity;
import com.example.examplemod.entity.hostile.GiantKillerRabbitEntity;
import com.example.examplemod.entity.hostile.GiantKillerRabbitModel;
import com.example.examplemod.entity.hostile.SatellaEntity;
import com.example.examplemod.entity.hostile.WhiteWhaleEntity;
import com.example.examplemod.entity.hostile.WolgarmEntity;
import com.example.examplemod.entity.passive.EmiliaMobEntity;
import com.example.examplemod.entity.passive.EmiliaMobModel;
import com.example.examplemod.entity.passive.EmiliaMobRenderer;
import com.example.examplemod.entity.passive.RamEntity;
import com.example.examplemod.entity.passive.RemEntity;
import com.example.examplemod.entity.projectile.FireOrbEntity;
import com.example.examplemod.entity.projectile.FireballEntity;
import com.example.examplemod.entity.spirit.SpiritElement;
import com.example.examplemod.entity.spirit.SpiritEntity;
import com.example.examplemod.entity.spirit.SpiritSpawnEggItem;
import com.example.examplemod.race.RaceBookItem;
import com.example.examplemod.sound.ModSounds;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * FML finds this class through the annotation and constructs it once, passing the loading context.
 * MODID has to match the mod id declared in the mod metadata, and every register below uses it as
 * the namespace of its ids.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {

    /**
     * Namespace for every block, item, tab and entity id registered here, and the modid the nested
     * subscriber classes are bound to. Changing it renames all of those ids at once.
     */
    public static final String MODID = "examplemod";

    /**
     * Used only by the setup and server-start log lines in this class.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each DeferredRegister only collects suppliers keyed by a path under MODID. Nothing is
     * constructed until the register is attached to the mod bus in the constructor and Forge fires
     * the registry event for that registry.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    /**
     * Built from a vanilla registry key instead of a ForgeRegistries constant. Once it is attached
     * to the mod bus it behaves the same as the others.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);

    /**
     * Every entity type below is registered through this register, and each one later gets a
     * renderer in ClientModEvents.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    public static final RegistryObject<Block> EXAMPLE_BLOCK = BLOCKS.register("example_block", () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_)));

    /**
     * The supplier calls EXAMPLE_BLOCK.get(). That works only because Forge fills the block
     * registry before the item registry and runs this lambda during that phase. Calling get()
     * directly in a field initialiser would fail, because the block does not exist yet when the
     * class loads.
     */
    public static final RegistryObject<Item> EXAMPLE_BLOCK_ITEM = ITEMS.register("example_block", () -> new BlockItem(EXAMPLE_BLOCK.get(), new Item.Properties()));

    public static final RegistryObject<Item> EXAMPLE_ITEM = ITEMS.register("example_item", () -> new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38765_().m_38760_(1).m_38758_(2f).m_38767_())));

    public static final RegistryObject<Item> REID_DRAGONIC_BLADE = ITEMS.register("reid_dragonic_blade", () -> new ReidDragonicBladeItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));

    /**
     * These items all take the same single property call. Except for the plain Item entries, their
     * classes live elsewhere and are only registered here.
     */
    public static final RegistryObject<Item> EMILIA_ICE_SWORD = ITEMS.register("emilia_ice_sword", () -> new EmiliaIceSwordItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> WHITE_WHALE_MODEL_ITEM = ITEMS.register("white_whale_model", () -> new Item(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> CHARACTER_SELECTION_BOOK = ITEMS.register("character_selection_book", () -> new CharacterSelectionBookItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> RACE_BOOK = ITEMS.register("race_book", () -> new RaceBookItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> EMILIA_ICE_SHARD_ITEM = ITEMS.register("emilia_ice_shard", () -> new Item(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> REINHARD_SHEATHED_SWORD_MODEL = ITEMS.register("reinhard_sheathed_sword_model", () -> new ReinhardSheathedSwordItem(new Item.Properties().m_41487_(1)));

    /**
     * In each entity entry, the path given to register becomes the id under MODID, and the same
     * string is repeated in the final builder call. Renaming one without the other leaves the two
     * out of step. MISC marks the type as something the natural spawner never counts or produces.
     */
    public static final RegistryObject<EntityType<RegulusSlashProjectileEntity>> REGULUS_SLASH_PROJECTILE = ENTITY_TYPES.register("regulus_slash_projectile", () -> EntityType.Builder.m_20704_(RegulusSlashProjectileEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(64).m_20717_(1).m_20712_("regulus_slash_projectile"));

    public static final RegistryObject<EntityType<RegulusAirCutProjectileEntity>> REGULUS_AIR_CUT_PROJECTILE = ENTITY_TYPES.register("regulus_air_cut_projectile", () -> EntityType.Builder.m_20704_(RegulusAirCutProjectileEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(64).m_20717_(1).m_20712_("regulus_air_cut_projectile"));

    public static final RegistryObject<EntityType<EmiliaIceShardEntity>> EMILIA_ICE_SHARD = ENTITY_TYPES.register("emilia_ice_shard", () -> EntityType.Builder.m_20704_(EmiliaIceShardEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(64).m_20717_(10).m_20712_("emilia_ice_shard"));

    /**
     * The MobCategory chooses which natural spawn cap a type counts against: CREATURE for the
     * passive types, MONSTER for the hostile ones below.
     */
    public static final RegistryObject<EntityType<EmiliaMobEntity>> EMILIA_MOB = ENTITY_TYPES.register("emilia_mob", () -> EntityType.Builder.m_20704_(EmiliaMobEntity::new, MobCategory.CREATURE).m_20699_(0.4F, 1.6F).m_20702_(10).m_20712_("emilia_mob"));

    public static final RegistryObject<EntityType<GiantKillerRabbitEntity>> GIANT_KILLER_RABBIT = ENTITY_TYPES.register("giant_killer_rabbit", () -> EntityType.Builder.m_20704_(GiantKillerRabbitEntity::new, MobCategory.MONSTER).m_20699_(0.4F, 0.5F).m_20702_(48).m_20717_(3).m_20712_("giant_killer_rabbit"));

    public static final RegistryObject<EntityType<EmiliaCrystalBarrageEntity>> EMILIA_CRYSTAL_BARRAGE = ENTITY_TYPES.register("emilia_crystal_barrage", () -> EntityType.Builder.m_20704_(EmiliaCrystalBarrageEntity::new, MobCategory.MISC).m_20699_(0.1F, 0.1F).m_20702_(64).m_20717_(1).m_20716_().m_20712_("emilia_crystal_barrage"));

    public static final RegistryObject<EntityType<EmiliaIceBoulderEntity>> EMILIA_ICE_BOULDER = ENTITY_TYPES.register("emilia_ice_boulder", () -> EntityType.Builder.m_20704_(EmiliaIceBoulderEntity::new, MobCategory.MISC).m_20699_(5.0F, 14.0F).m_20702_(64).m_20717_(1).m_20712_("emilia_ice_boulder"));

    public static final RegistryObject<EntityType<WaterSphereEntity>> WATER_SPHERE = ENTITY_TYPES.register("water_sphere", () -> EntityType.Builder.m_20704_(WaterSphereEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20702_(128).m_20717_(1).m_20716_().m_20712_("water_sphere"));

    public static final RegistryObject<EntityType<InvisibleHandEntity>> INVISIBLE_HAND = ENTITY_TYPES.register("invisible_hand", () -> EntityType.Builder.m_20704_(InvisibleHandEntity::new, MobCategory.MISC).m_20699_(0.4F, 0.4F).m_20702_(64).m_20717_(1).m_20716_().m_20712_("invisible_hand"));

    public static final RegistryObject<EntityType<RegulusSlashStreakEntity>> REGULUS_SLASH_STREAK = ENTITY_TYPES.register("regulus_slash_streak", () -> EntityType.Builder.m_20704_(RegulusSlashStreakEntity::new, MobCategory.MISC).m_20699_(0.1F, 0.1F).m_20702_(64).m_20717_(1).m_20716_().m_20712_("regulus_slash_streak"));

    /**
     * This handle is used four more times: by its spawn egg, by its attribute entry, by its spawn
     * placement and by its renderer. Each of those would need updating if the type changed.
     */
    public static final RegistryObject<EntityType<RegulusMobEntity>> REGULUS_MOB = ENTITY_TYPES.register("regulus_mob", () -> EntityType.Builder.m_20704_(RegulusMobEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(80).m_20717_(3).m_20712_("regulus_mob"));

    public static final RegistryObject<EntityType<WolgarmEntity>> WOLGARM = ENTITY_TYPES.register("wolgarm", () -> EntityType.Builder.m_20704_(WolgarmEntity::new, MobCategory.MONSTER).m_20699_(0.9F, 1.2F).m_20702_(64).m_20717_(3).m_20712_("wolgarm"));

    /**
     * Registered under "witch_cult_member" even though the field is CULTIST. Ids, translation keys
     * and resources all follow that path, and so does the spawn egg's id.
     */
    public static final RegistryObject<EntityType<CultistEntity>> CULTIST = ENTITY_TYPES.register("witch_cult_member", () -> EntityType.Builder.m_20704_(CultistEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.9F).m_20702_(48).m_20717_(3).m_20712_("witch_cult_member"));

    public static final RegistryObject<EntityType<PandoraEntity>> PANDORA = ENTITY_TYPES.register("pandora", () -> EntityType.Builder.m_20704_(PandoraEntity::new, MobCategory.MONSTER).m_20699_(0.7F, 1.3F).m_20702_(80).m_20717_(3).m_20719_().m_20712_("pandora"));

    public static final RegistryObject<EntityType<RemEntity>> REM = ENTITY_TYPES.register("rem", () -> EntityType.Builder.m_20704_(RemEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.9F).m_20702_(10).m_20712_("rem"));

    public static final RegistryObject<EntityType<RamEntity>> RAM = ENTITY_TYPES.register("ram", () -> EntityType.Builder.m_20704_(RamEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.9F).m_20702_(10).m_20712_("ram"));

    /**
     * The registry path is "cultist_fireball" while the field is FIREBALL, so resources look up
     * the path, not the field name.
     */
    public static final RegistryObject<EntityType<FireballEntity>> FIREBALL = ENTITY_TYPES.register("cultist_fireball", () -> EntityType.Builder.m_20704_(FireballEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(64).m_20717_(1).m_20712_("cultist_fireball"));

    public static final RegistryObject<EntityType<FireOrbEntity>> FIRE_ORB = ENTITY_TYPES.register("fire_orb", () -> EntityType.Builder.m_20704_(FireOrbEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(64).m_20717_(1).m_20712_("fire_orb"));

    public static final RegistryObject<EntityType<WhiteWhaleEntity>> WHITE_WHALE = ENTITY_TYPES.register("white_whale", () -> EntityType.Builder.m_20704_(WhiteWhaleEntity::new, MobCategory.MONSTER).m_20699_(6.0F, 4.0F).m_20702_(128).m_20717_(3).m_20719_().m_20712_("white_whale"));

    public static final RegistryObject<EntityType<SatellaEntity>> SATELLA = ENTITY_TYPES.register("satella", () -> EntityType.Builder.m_20704_(SatellaEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.9F).m_20702_(80).m_20717_(3).m_20712_("satella"));

    /**
     * A single entity type serves every spirit element. The six spirit eggs below all pass this
     * same handle and differ only in the SpiritElement and the two ints they give
     * SpiritSpawnEggItem.
     */
    public static final RegistryObject<EntityType<SpiritEntity>> SPIRIT_ARTIFICIAL = ENTITY_TYPES.register("spirit_artificial", () -> EntityType.Builder.m_20704_(SpiritEntity::new, MobCategory.CREATURE).m_20699_(0.4F, 0.4F).m_20702_(48).m_20717_(3).m_20712_("spirit_artificial"));

    public static final RegistryObject<EntityType<SubaruShamakEntity>> SUBARU_SHAMAK = ENTITY_TYPES.register("subaru_shamak", () -> EntityType.Builder.m_20704_(SubaruShamakEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20716_().m_20719_().m_20702_(32).m_20717_(1).m_20712_("subaru_shamak"));

    /**
     * Spawn eggs receive the RegistryObject itself, not its get() result. ForgeSpawnEggItem takes
     * a supplier and resolves the entity type later, which matters because items are registered
     * before entity types. The two ints are forwarded as the egg's two colours.
     */
    public static final RegistryObject<Item> REGULUS_MOB_SPAWN_EGG = ITEMS.register("regulus_mob_spawn_egg", () -> new ForgeSpawnEggItem(REGULUS_MOB, 16041008, 16777215, new Item.Properties()));

    public static final RegistryObject<Item> WOLGARM_SPAWN_EGG = ITEMS.register("wolgarm_spawn_egg", () -> new ForgeSpawnEggItem(WOLGARM, 4861722, 1710618, new Item.Properties()));

    public static final RegistryObject<Item> CULTIST_SPAWN_EGG = ITEMS.register("witch_cult_member_spawn_egg", () -> new ForgeSpawnEggItem(CULTIST, 1707551, 9116203, new Item.Properties()));

    public static final RegistryObject<Item> WHITE_WHALE_SPAWN_EGG = ITEMS.register("white_whale_spawn_egg", () -> new ForgeSpawnEggItem(WHITE_WHALE, 15921906, 7483191, new Item.Properties()));

    public static final RegistryObject<Item> SATELLA_SPAWN_EGG = ITEMS.register("satella_spawn_egg", () -> new ForgeSpawnEggItem(SATELLA, 2818099, 1179668, new Item.Properties()));

    public static final RegistryObject<Item> PANDORA_SPAWN_EGG = ITEMS.register("pandora_spawn_egg", () -> new ForgeSpawnEggItem(PANDORA, 14272419, 7029795, new Item.Properties()));

    public static final RegistryObject<Item> REM_SPAWN_EGG = ITEMS.register("rem_spawn_egg", () -> new ForgeSpawnEggItem(REM, 2832999, 16049364, new Item.Properties()));

    public static final RegistryObject<Item> RAM_SPAWN_EGG = ITEMS.register("ram_spawn_egg", () -> new ForgeSpawnEggItem(RAM, 10174351, 16049364, new Item.Properties()));

    /**
     * Same constructor shape for all six eggs: element, shared SPIRIT_ARTIFICIAL handle, two
     * colour ints, properties. Adding an element means one more entry here and one more line in
     * the characters tab.
     */
    public static final RegistryObject<Item> SPIRIT_FOGO_SPAWN_EGG = ITEMS.register("spirit_fogo_spawn_egg", () -> new SpiritSpawnEggItem(SpiritElement.FOGO, SPIRIT_ARTIFICIAL, 16734733, 16777215, new Item.Properties()));

    public static final RegistryObject<Item> SPIRIT_AGUA_SPAWN_EGG = ITEMS.register("spirit_agua_spawn_egg", () -> new SpiritSpawnEggItem(SpiritElement.AGUA, SPIRIT_ARTIFICIAL, 2523391, 16777215, new Item.Properties()));

    public static final RegistryObject<Item> SPIRIT_VENTO_SPAWN_EGG = ITEMS.register("spirit_vento_spawn_egg", () -> new SpiritSpawnEggItem(SpiritElement.VENTO, SPIRIT_ARTIFICIAL, 15921919, 8954056, new Item.Properties()));

    public static final RegistryObject<Item> SPIRIT_TERRA_SPAWN_EGG = ITEMS.register("spirit_terra_spawn_egg", () -> new SpiritSpawnEggItem(SpiritElement.TERRA, SPIRIT_ARTIFICIAL, 4243251, 16777215, new Item.Properties()));

    public static final RegistryObject<Item> SPIRIT_YIN_SPAWN_EGG = ITEMS.register("spirit_yin_spawn_egg", () -> new SpiritSpawnEggItem(SpiritElement.YIN, SPIRIT_ARTIFICIAL, 9184985, 16777215, new Item.Properties()));

    public static final RegistryObject<Item> SPIRIT_YANG_SPAWN_EGG = ITEMS.register("spirit_yang_spawn_egg", () -> new SpiritSpawnEggItem(SpiritElement.YANG, SPIRIT_ARTIFICIAL, 16765222, 16777215, new Item.Properties()));

    public static final RegistryObject<Item> EMILIA_MOB_SPAWN_EGG = ITEMS.register("emilia_mob_spawn_egg", () -> new ForgeSpawnEggItem(EMILIA_MOB, 12113136, 6966419, new Item.Properties()));

    /**
     * Unlike the other eggs, this one receives only item properties here. No entity handle or
     * colours are passed at this site.
     */
    public static final RegistryObject<Item> GIANT_KILLER_RABBIT_SPAWN_EGG = ITEMS.register("giant_killer_rabbit_spawn_egg", () -> new com.example.examplemod.entity.hostile.GiantKillerRabbitSwarmSpawnEggItem(new Item.Properties()));

    /**
     * Each tab entry sets a translatable key, a supplier that returns a stack of one item, and a
     * (parameters, output) lambda. Both lambdas run only when the game builds or shows the tab,
     * after items exist, so their get() calls are valid.
     */
    public static final RegistryObject<CreativeModeTab> REZERO_ARSENAL_TAB = CREATIVE_MODE_TABS.register("rezero_arsenal_tab", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.examplemod.rezero_arsenal")).m_257737_(() -> REID_DRAGONIC_BLADE.get().m_7968_()).m_257501_((parameters, output) -> {
        // The arsenal tab lists only this blade; the icon supplier above uses the same item.
        output.m_246326_(REID_DRAGONIC_BLADE.get());
    }).m_257652_());

    /**
     * Every output call adds one item, and the order of the calls below is the order the items
     * appear in the tab.
     */
    public static final RegistryObject<CreativeModeTab> REZERO_CHARACTERS_TAB = CREATIVE_MODE_TABS.register("rezero_characters_tab", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.examplemod.rezero_characters")).m_257737_(() -> REGULUS_MOB_SPAWN_EGG.get().m_7968_()).m_257501_((parameters, output) -> {
        output.m_246326_(REGULUS_MOB_SPAWN_EGG.get());
        output.m_246326_(WOLGARM_SPAWN_EGG.get());
        output.m_246326_(CULTIST_SPAWN_EGG.get());
        output.m_246326_(WHITE_WHALE_SPAWN_EGG.get());
        output.m_246326_(SATELLA_SPAWN_EGG.get());
        output.m_246326_(PANDORA_SPAWN_EGG.get());
        output.m_246326_(REM_SPAWN_EGG.get());
        output.m_246326_(RAM_SPAWN_EGG.get());
        output.m_246326_(SPIRIT_FOGO_SPAWN_EGG.get());
        output.m_246326_(SPIRIT_AGUA_SPAWN_EGG.get());
        output.m_246326_(SPIRIT_VENTO_SPAWN_EGG.get());
        output.m_246326_(SPIRIT_TERRA_SPAWN_EGG.get());
        output.m_246326_(SPIRIT_YIN_SPAWN_EGG.get());
        output.m_246326_(SPIRIT_YANG_SPAWN_EGG.get());
        output.m_246326_(EMILIA_MOB_SPAWN_EGG.get());
        output.m_246326_(GIANT_KILLER_RABBIT_SPAWN_EGG.get());
    }).m_257652_());

    /**
     * The relics tab shows the two book items. Its icon is a stack of RACE_BOOK.
     */
    public static final RegistryObject<CreativeModeTab> REZERO_RELICS_TAB = CREATIVE_MODE_TABS.register("rezero_relics_tab", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.examplemod.rezero_relics")).m_257737_(() -> RACE_BOOK.get().m_7968_()).m_257501_((parameters, output) -> {
        output.m_246326_(CHARACTER_SELECTION_BOOK.get());
        output.m_246326_(RACE_BOOK.get());
    }).m_257652_());

    /**
     * Runs once while the mod is being constructed, before any setup event. Listeners and
     * registers must be attached here, because the registry and setup events fire after
     * construction ends.
     */
    public ExampleMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // commonSetup fires on the mod bus after registries are filled and the common config is
        // loaded, so it can read Config fields.
        modEventBus.addListener(this::commonSetup);

        // Attaching each DeferredRegister to the mod bus is what makes its entries exist. If one
        // were skipped, its RegistryObjects would stay empty and every get() on them would fail.
        BLOCKS.register(modEventBus);

        ITEMS.register(modEventBus);

        CREATIVE_MODE_TABS.register(modEventBus);

        ENTITY_TYPES.register(modEventBus);

        // The sound and particle registers from other classes are attached the same way. The
        // particle types must exist before the client binds providers to them in
        // onRegisterParticleProviders.
        ModSounds.SOUNDS.register(modEventBus);

        ModParticles.PARTICLE_TYPES.register(modEventBus);

        // Registers this instance on the game bus, which picks up only its non-static
        // @SubscribeEvent methods, here onServerStarting. The static nested classes are found
        // through their own annotations instead.
        MinecraftForge.EVENT_BUS.register(this);

        // The tab-contents event is a mod-bus event, so this listener goes on modEventBus rather
        // than the game bus.
        modEventBus.addListener(this::addCreative);

        // Binds Config.SPEC as the common config. Its values are loaded before common setup, which
        // is what commonSetup relies on.
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // These plain static calls into other classes run in this order, once per launch, during
        // construction. Any registration they do must be valid at that stage.
        com.example.examplemod.network.NetworkHandler.register();

        com.example.examplemod.power.PowerBootstrap.registerAll();

        com.example.examplemod.character.reinhard.blessing.ReinhardBlessingRegistry.registerAll();

        com.example.examplemod.race.RaceManager.registerAll();

        com.example.examplemod.character.CharacterRegistry.registerAll();
    }

    /**
     * Only logs values. It depends on the config having been loaded, which Forge guarantees before
     * this event.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");

        // Logs the registry key of a vanilla block only when the config flag is set.
        if (Config.logDirtBlock) LOGGER.info("DIRT BLOCK >> {}", ForgeRegistries.BLOCKS.getKey(Blocks.f_50493_));

        // The introduction string and the number are joined by plain concatenation, with no
        // placeholder.
        LOGGER.info(Config.magicNumberIntroduction + Config.magicNumber);

        // Logs one line per configured item. An empty list logs nothing.
        Config.items.forEach((item) -> LOGGER.info("ITEM >> {}", item.toString()));
    }

    /**
     * Called once for every creative tab as its contents are built. The identity check limits the
     * addition to the single vanilla tab whose shared key constant is compared.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256788_) {
            // Accepts the RegistryObject as a supplier, so the item is resolved while the tab is
            // being filled.
            event.accept(EXAMPLE_BLOCK_ITEM);
        }
    }

    /**
     * Reached through the instance registration on the game bus in the constructor. Without that
     * call it would never fire.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }

    /**
     * Bound to the mod bus on both client and server. Its static methods are found through the
     * annotation, with no explicit registration.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class CommonModEvents {

        /**
         * Eleven types get an attribute map here, each built by a static method on its own entity
         * class. A living entity type needs an entry here before the game can create it.
         */
        @SubscribeEvent
        public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
            event.put(REGULUS_MOB.get(), com.example.examplemod.entity.boss.RegulusMobEntity.createAttributes().m_22265_());
            event.put(WOLGARM.get(), com.example.examplemod.entity.hostile.WolgarmEntity.createAttributes().m_22265_());
            event.put(CULTIST.get(), com.example.examplemod.entity.hostile.CultistEntity.createAttributes().m_22265_());
            event.put(PANDORA.get(), com.example.examplemod.entity.boss.PandoraEntity.createAttributes().m_22265_());
            event.put(REM.get(), com.example.examplemod.entity.passive.RemEntity.createAttributes().m_22265_());
            event.put(RAM.get(), com.example.examplemod.entity.passive.RamEntity.createAttributes().m_22265_());
            event.put(WHITE_WHALE.get(), com.example.examplemod.entity.hostile.WhiteWhaleEntity.createAttributes().m_22265_());
            event.put(SATELLA.get(), com.example.examplemod.entity.hostile.SatellaEntity.createAttributes().m_22265_());
            event.put(SPIRIT_ARTIFICIAL.get(), com.example.examplemod.entity.spirit.SpiritEntity.createAttributes().m_22265_());
            event.put(EMILIA_MOB.get(), com.example.examplemod.entity.passive.EmiliaMobEntity.createAttributes().m_22265_());
            // The rabbit's attribute builder comes from a static method with that name rather than
            // a createAttributes method of its own.
            event.put(GIANT_KILLER_RABBIT.get(), com.example.examplemod.entity.hostile.GiantKillerRabbitEntity.m_29717_().m_22265_());
        }

        /**
         * Eight types get placement rules. ON_GROUND requires a valid block beneath the spawn
         * spot, the heightmap picks the surface height used when searching for positions, and AND
         * combines each predicate with any already registered for the type, so both must pass.
         */
        @SubscribeEvent
        public static void onSpawnPlacementRegister(SpawnPlacementRegisterEvent event) {
            event.register(REGULUS_MOB.get(), SpawnPlacements.Type.ON_GROUND, net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, com.example.examplemod.entity.boss.RegulusMobEntity::checkRegulusSpawnRules, SpawnPlacementRegisterEvent.Operation.AND);
            event.register(WOLGARM.get(), SpawnPlacements.Type.ON_GROUND, net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, com.example.examplemod.entity.hostile.WolgarmEntity::checkWolgarmSpawnRules, SpawnPlacementRegisterEvent.Operation.AND);
            event.register(CULTIST.get(), SpawnPlacements.Type.ON_GROUND, net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, com.example.examplemod.entity.hostile.CultistEntity::checkCultistSpawnRules, SpawnPlacementRegisterEvent.Operation.AND);
            // The whale alone uses NO_RESTRICTIONS, so position checks come only from its own rule
            // predicate, not from needing ground beneath it.
            event.register(WHITE_WHALE.get(), SpawnPlacements.Type.NO_RESTRICTIONS, net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, com.example.examplemod.entity.hostile.WhiteWhaleEntity::checkWhiteWhaleSpawnRules, SpawnPlacementRegisterEvent.Operation.AND);
            event.register(SATELLA.get(), SpawnPlacements.Type.ON_GROUND, net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, com.example.examplemod.entity.hostile.SatellaEntity::checkSatellaSpawnRules, SpawnPlacementRegisterEvent.Operation.AND);
            event.register(PANDORA.get(), SpawnPlacements.Type.ON_GROUND, net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, com.example.examplemod.entity.boss.PandoraEntity::checkPandoraSpawnRules, SpawnPlacementRegisterEvent.Operation.AND);
            event.register(REM.get(), SpawnPlacements.Type.ON_GROUND, net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, com.example.examplemod.entity.passive.RemEntity::checkRemSpawnRules, SpawnPlacementRegisterEvent.Operation.AND);
            event.register(RAM.get(), SpawnPlacements.Type.ON_GROUND, net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, com.example.examplemod.entity.passive.RamEntity::checkRamSpawnRules, SpawnPlacementRegisterEvent.Operation.AND);
        }
    }

    /**
     * Subscribed only on the physical client. Client-only renderer, model and particle classes
     * referenced here are therefore never loaded on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("HELLO FROM CLIENT SETUP");
            // Logs a value read through the Minecraft client singleton. This is only reachable on
            // the client because of the Dist.CLIENT binding.
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());
        }

        /**
         * Maps each model's LAYER_LOCATION to the method that creates its layer. A renderer that
         * bakes a location not registered here cannot build its model, so each new model needs a
         * line as well.
         */
        @SubscribeEvent
        public static void onRegisterLayerDefinitions(net.minecraftforge.client.event.EntityRenderersEvent.RegisterLayerDefinitions event) {

            event.registerLayerDefinition(RegulusMobModel.LAYER_LOCATION, RegulusMobModel::createBodyLayer);

            event.registerLayerDefinition(WolgarmModel.LAYER_LOCATION, WolgarmModel::createBodyLayer);

            event.registerLayerDefinition(SatellaModel.LAYER_LOCATION, SatellaModel::createBodyLayer);

            event.registerLayerDefinition(PandoraModel.LAYER_LOCATION, PandoraModel::createBodyLayer);

            event.registerLayerDefinition(RemModel.LAYER_LOCATION, RemModel::createBodyLayer);

            event.registerLayerDefinition(RamModel.LAYER_LOCATION, RamModel::createBodyLayer);

            // Referenced by its full name because CultistModel is not among the imports.
            event.registerLayerDefinition(com.example.examplemod.client.model.CultistModel.LAYER_LOCATION, com.example.examplemod.client.model.CultistModel::createBodyLayer);

            event.registerLayerDefinition(EmiliaIceShardModel.LAYER_LOCATION, EmiliaIceShardModel::createBodyLayer);

            event.registerLayerDefinition(EmiliaIceBoulderModel.LAYER_LOCATION, EmiliaIceBoulderModel::createBodyLayer);

            event.registerLayerDefinition(EmiliaMobModel.LAYER_LOCATION, EmiliaMobModel::createBodyLayer);

            event.registerLayerDefinition(GiantKillerRabbitModel.LAYER_LOCATION, com.example.examplemod.entity.hostile.GiantKillerRabbitModel::createBodyLayer);
        }

        /**
         * Each of the 22 entity types registered above has exactly one renderer factory here. The
         * factories run later, whenever renderers are rebuilt, and a type added above needs a
         * matching line here so the client can draw it.
         */
        @SubscribeEvent
        public static void onRegisterRenderers(net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(REGULUS_SLASH_PROJECTILE.get(), RegulusSlashProjectileRenderer::new);

            event.registerEntityRenderer(REGULUS_AIR_CUT_PROJECTILE.get(), RegulusAirCutProjectileRenderer::new);

            event.registerEntityRenderer(EMILIA_ICE_SHARD.get(), EmiliaIceShardRenderer::new);

            event.registerEntityRenderer(EMILIA_CRYSTAL_BARRAGE.get(), EmiliaCrystalBarrageRenderer::new);

            event.registerEntityRenderer(EMILIA_ICE_BOULDER.get(), EmiliaIceBoulderRenderer::new);

            event.registerEntityRenderer(EMILIA_MOB.get(), EmiliaMobRenderer::new);

            event.registerEntityRenderer(GIANT_KILLER_RABBIT.get(), com.example.examplemod.entity.hostile.GiantKillerRabbitRenderer::new);

            event.registerEntityRenderer(WATER_SPHERE.get(), WaterSphereRenderer::new);

            event.registerEntityRenderer(INVISIBLE_HAND.get(), InvisibleHandRenderer::new);

            event.registerEntityRenderer(REGULUS_SLASH_STREAK.get(), RegulusSlashStreakRenderer::new);

            event.registerEntityRenderer(REGULUS_MOB.get(), RegulusMobRenderer::new);

            event.registerEntityRenderer(WOLGARM.get(), WolgarmRenderer::new);

            event.registerEntityRenderer(CULTIST.get(), com.example.examplemod.client.renderer.CultistRenderer::new);

            event.registerEntityRenderer(FIREBALL.get(), com.example.examplemod.client.renderer.FireballRenderer::new);

            event.registerEntityRenderer(FIRE_ORB.get(), com.example.examplemod.client.renderer.FireOrbRenderer::new);

            event.registerEntityRenderer(WHITE_WHALE.get(), WhiteWhaleRenderer::new);

            event.registerEntityRenderer(SATELLA.get(), com.example.examplemod.client.renderer.SatellaRenderer::new);

            event.registerEntityRenderer(PANDORA.get(), com.example.examplemod.client.renderer.PandoraRenderer::new);

            event.registerEntityRenderer(REM.get(), com.example.examplemod.client.renderer.RemRenderer::new);

            event.registerEntityRenderer(RAM.get(), com.example.examplemod.client.renderer.RamRenderer::new);

            event.registerEntityRenderer(SPIRIT_ARTIFICIAL.get(), com.example.examplemod.entity.spirit.SpiritRenderer::new);

            // The shamak entity is registered with its own renderer even though it gets no
            // attribute or placement entry.
            event.registerEntityRenderer(SUBARU_SHAMAK.get(), com.example.examplemod.character.subaru.SubaruShamakRenderer::new);
        }

        /**
         * The two particle types come from the ModParticles register attached in the constructor.
         * registerSpriteSet binds each provider to the sprite set loaded for that particle, so
         * both types must already be registered when this runs.
         */
        @SubscribeEvent
        public static void onRegisterParticleProviders(net.minecraftforge.client.event.RegisterParticleProvidersEvent event) {
            event.registerSpriteSet(com.example.examplemod.effects.ModParticles.SATELLA_SMOKE.get(), com.example.examplemod.client.particle.SatellaSmokeParticle.Provider::new);
            event.registerSpriteSet(com.example.examplemod.effects.ModParticles.SHAMAK_SMOKE.get(), com.example.examplemod.client.particle.ShamakSmokeParticle.Provider::new);
        }

        /**
         * Adds the same three layers to the player renderer of every skin model the event reports.
         * Layers render in the order they are added, so the sword, pose and drawn-sword layers
         * draw in that sequence.
         */
        @SubscribeEvent
        public static void onAddLayers(net.minecraftforge.client.event.EntityRenderersEvent.AddLayers event) {
            for (String skinName : event.getSkins()) {
                LivingEntityRenderer<? extends Player, ? extends EntityModel<? extends Player>> renderer = event.getSkin(skinName);
                // getSkin may return null for a listed name. Such a skin is skipped rather than
                // given layers.
                if (renderer != null) {
                    renderer.m_115326_(new ReinhardSwordLayer(renderer));
                    renderer.m_115326_(new com.example.examplemod.character.reinhard.ReinhardCombatPoseLayer(renderer));
                    renderer.m_115326_(new com.example.examplemod.character.reinhard.ReinhardDrawnSwordLayer(renderer));
                }
            }
        }
    }
}

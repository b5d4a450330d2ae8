// Plain stand-in for Forge's net.minecraftforge.fml.ModLoader: finds the mods on the classpath, builds them and fires the loading events.
package net.minecraftforge.fml;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("ModLoader");

    public record LoadedMod(String modId, Object instance, FMLJavaModLoadingContext context) {
    }

    private final List<LoadedMod> mods = new ArrayList<>();

    public List<LoadedMod> mods() {
        return mods;
    }

    // Builds every @Mod class found on the classpath with its own mod bus, then registers its
    // @Mod.EventBusSubscriber classes on their bus for the running dist, as Forge does after construction.
    public void loadMods() {
        // Unlike Forge, mods come from a classpath scan, not mod-file metadata.
        try (ScanResult scan = new ClassGraph().enableAnnotationInfo().rejectPackages("net.minecraft", "net.minecraftforge",
                "com.mojang", "software.bernie", "org", "io", "net.jodah", "javax").scan()) {
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.class.getName())) {
                Class<?> cls = info.loadClass();
                String modId = cls.getAnnotation(Mod.class).value();
                EventBus modBus = new EventBus();
                FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modBus);
                LOGGER.info("Loading mod {} ({})", modId, cls.getName());
                Object instance = construct(cls, context);
                mods.add(new LoadedMod(modId, instance, context));
                for (ClassInfo sub : scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class.getName())) {
                    Class<?> subCls = sub.loadClass();
                    Mod.EventBusSubscriber ann = subCls.getAnnotation(Mod.EventBusSubscriber.class);
                    // An empty modid matches by package-name prefix; Forge uses the id of the mod
                    // whose file holds the class.
                    boolean ours = ann.modid().isEmpty() ? subCls.getPackageName().startsWith(cls.getPackageName()) : ann.modid().equals(modId);
                    if (!ours || !Arrays.asList(ann.value()).contains(FMLEnvironment.dist)) continue;
                    (ann.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subCls);
                }
            }
        }
        // Registries go mod by mod here; Forge posts each registry to all mods before the next
        // registry.
        for (LoadedMod mod : mods) ForgeRegistries.postRegisterEvents(mod.context().getModEventBus());
        for (LoadedMod mod : mods) {
            // Server configs load here too, with no file read; Forge loads those when a world
            // starts.
            for (ModConfig config : mod.context().getConfigs()) mod.context().getModEventBus().post(new ModConfigEvent.Loading(config));
        }
        postModBus(new FMLCommonSetupEvent());
        if (FMLEnvironment.dist == net.minecraftforge.api.distmarker.Dist.CLIENT) postModBus(new FMLClientSetupEvent());
    }

    private static Object construct(Class<?> cls, FMLJavaModLoadingContext context) {
        try {
            try {
                return cls.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                return cls.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to build mod " + cls.getName(), e.getCause() != null ? e.getCause() : e);
        }
    }

    // Posts one event to every mod's bus.
    public void postModBus(Event event) {
        for (LoadedMod mod : mods) {
            IEventBus bus = mod.context().getModEventBus();
            bus.post(event);
        }
    }
}

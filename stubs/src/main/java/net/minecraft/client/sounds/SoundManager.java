// Plain stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: only what the mod calls, for running it here.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

// Nothing is heard: a played sound is looked up in its namespace's sounds.json and logged, and looping or tickable
// ones stay active (ticked) until stopped.
public class SoundManager {
    private static final org.slf4j.Logger LOGGER = com.mojang.logging.LogUtils.getLogger();
    private final List<SoundInstance> active = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private final Map<String, Set<String>> events = new HashMap<>();

    // The events a namespace's sounds.json defines, each sound file checked as the game does when it loads them.
    private Set<String> events(String namespace) {
        return events.computeIfAbsent(namespace, ns -> {
            Map<String, Object> json = ResourceManager.object(ResourceManager.json(new ResourceLocation(ns, "sounds.json")).orElse(null));
            for (Map.Entry<String, Object> event : json.entrySet()) {
                Object sounds = ResourceManager.object(event.getValue()).get("sounds");
                for (Object entry : sounds instanceof List<?> l ? l : List.of()) {
                    Object name = entry instanceof Map<?, ?> m ? m.get("name") : entry;
                    ResourceLocation file = new ResourceLocation(String.valueOf(name));
                    ResourceLocation ogg = new ResourceLocation(file.m_135827_(), "sounds/" + file.m_135815_() + ".ogg");
                    if (!ResourceManager.exists(ogg)) LOGGER.warn("File {} does not exist, cannot add it to event {}:{}", ogg, ns, event.getKey());
                }
            }
            return json.keySet();
        });
    }

    // Whether the sound event is defined; the game's own ("minecraft") sounds are not part of the stand-in and are taken as defined.
    public boolean isKnown(ResourceLocation sound) {
        if (!ResourceManager.hasNamespace(sound.m_135827_())) return true;
        if (events(sound.m_135827_()).contains(sound.m_135815_())) return true;
        LOGGER.warn("Unable to play unknown soundEvent: {}", sound);
        return false;
    }

    public void m_120367_(SoundInstance sound) {
        if (!isKnown(sound.m_7904_())) return;
        log.add("play " + sound.m_7904_());
        if ((sound.m_7775_() || sound instanceof AbstractTickableSoundInstance) && !active.contains(sound)) {
            active.add(sound);
        }
    }

    public void m_120399_(SoundInstance sound) {
        if (active.remove(sound)) log.add("stop " + sound.m_7904_());
    }

    // Every sound stops, as when the client's level is left.
    public void stop() {
        for (SoundInstance sound : List.copyOf(active)) m_120399_(sound);
    }

    public void tick() {
        for (SoundInstance sound : List.copyOf(active)) {
            if (sound instanceof AbstractTickableSoundInstance tickable) {
                if (!tickable.m_7801_()) tickable.m_7788_();
                if (tickable.m_7801_()) m_120399_(sound);
            }
        }
    }

    public List<SoundInstance> getActive() {
        return List.copyOf(active);
    }

    // the plays and stops since the last call, oldest first
    public List<String> takeLog() {
        List<String> taken = List.copyOf(log);
        log.clear();
        return taken;
    }
}

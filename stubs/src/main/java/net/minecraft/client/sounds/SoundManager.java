// Plain stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: only what the mod calls, for running it here.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

// Nothing is heard: a played sound is logged, and looping or tickable ones stay active (ticked) until stopped.
public class SoundManager {
    private final List<SoundInstance> active = new ArrayList<>();
    private final List<String> log = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        log.add("play " + sound.m_7904_());
        if ((sound.m_7775_() || sound instanceof AbstractTickableSoundInstance) && !active.contains(sound)) {
            active.add(sound);
        }
    }

    public void m_120399_(SoundInstance sound) {
        if (active.remove(sound)) log.add("stop " + sound.m_7904_());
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

// Plain stand-in for Minecraft's net.minecraft.client.KeyMapping: only what the mod calls, for running it here.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private static final Set<Integer> HELD = new HashSet<>();

    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.keyCode = keyCode;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public boolean m_90859_() {
        synchronized (ALL) {
            if (clickCount == 0) return false;
            clickCount--;
            return true;
        }
    }

    // one press of the key with this GLFW code: every mapping bound to it counts a click
    public static void click(int keyCode) {
        synchronized (ALL) {
            for (KeyMapping mapping : ALL) {
                if (mapping.keyCode == keyCode) mapping.clickCount++;
            }
        }
    }

    // a key (e.g. shift, 340) held down or let go
    public static void set(int keyCode, boolean down) {
        synchronized (ALL) {
            if (down) HELD.add(keyCode);
            else HELD.remove(keyCode);
        }
    }

    public static boolean isHeld(int keyCode) {
        synchronized (ALL) {
            return HELD.contains(keyCode);
        }
    }
}

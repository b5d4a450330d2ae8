package com.example.examplemod.entity.spirit;

import net.minecraft.core.particles.DustParticleOptions;
import org.joml.Vector3f;

/**
 * A spirit's element. The ordinal is saved and synced; the colour is the element's aura
 * (the same as its spawn egg's background).
 */
public enum SpiritElement {
    FOGO(0xFF5A0D),
    AGUA(0x2680FF),
    VENTO(0xF2F2FF),
    TERRA(0x40BF33),
    YIN(0x8C26D9),
    YANG(0xFFD126);

    private final int color;

    SpiritElement(int color) {
        this.color = color;
    }

    /** The element with that ordinal; an unknown id (from raw NBT or sync) gives FOGO. */
    public static SpiritElement byId(int id) {
        SpiritElement[] vals = values();
        return id >= 0 && id < vals.length ? vals[id] : FOGO;
    }

    public DustParticleOptions particleOptions(float scale) {
        Vector3f rgb = new Vector3f((color >> 16 & 0xFF) / 255f, (color >> 8 & 0xFF) / 255f, (color & 0xFF) / 255f);
        return new DustParticleOptions(rgb, scale);
    }
}

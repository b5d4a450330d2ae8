// Plain stand-in for Minecraft's net.minecraft.nbt.NumericTag: only what the mod calls, for running it here.
package net.minecraft.nbt;

// One class for the game's byte/int/long/float/double tags: the number and its NBT type id.
public class NumericTag implements Tag {
    private final Number value;
    private final byte id;

    NumericTag(Number value, int id) {
        this.value = value;
        this.id = (byte) id;
    }

    public Number m_7061_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return id;
    }

    @Override
    public NumericTag m_6426_() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && id == n.id && value.equals(n.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value + switch (id) {
            case 1 -> "b";
            case 4 -> "L";
            case 5 -> "f";
            case 6 -> "d";
            default -> "";
        };
    }
}

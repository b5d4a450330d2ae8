// Plain stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer: only what the mod calls, for running it here.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }

    // Values handed to a client copy; the stand-in's values are immutable, so the copy is the value.
    default T m_7020_(T value) {
        return value;
    }
}

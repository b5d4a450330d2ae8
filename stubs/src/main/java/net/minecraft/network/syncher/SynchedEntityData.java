// Plain stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData: only what the mod calls, for running it here.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    // Highest id handed out per entity class; a subclass continues from its nearest registered superclass.
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, DataItem<?>> items = new TreeMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        synchronized (ID_POOL) {
            int id;
            if (ID_POOL.containsKey(clazz)) {
                id = ID_POOL.get(clazz) + 1;
            } else {
                int parent = -1;
                for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                    if (ID_POOL.containsKey(c)) {
                        parent = ID_POOL.get(c);
                        break;
                    }
                }
                id = parent + 1;
            }
            if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
            ID_POOL.put(clazz, id);
            return serializer.m_135021_(id);
        }
    }

    /**
     * The game also rejects ids above 254 when defining an item; this stub checks only for a
     * duplicate id.
     */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        int id = key.m_135015_();
        if (items.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        items.put(id, new DataItem<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> key) {
        DataItem<?> item = items.get(key.m_135015_());
        if (item == null) throw new IllegalArgumentException("Unknown data item " + key.m_135015_() + " for " + entity.getClass().getSimpleName());
        return (DataItem<T>) item;
    }

    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return item(key).value;
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        DataItem<T> item = item(key);
        if (!Objects.equals(value, item.value)) {
            // The game also marks the item dirty here so the change is sent to clients; this stub
            // only stores the value and tells the entity.
            item.value = value;
            entity.m_7350_(key);
        }
    }

    // Every value, to bring a client copy of the entity in step (m_135356_ takes them).
    public List<DataValue<?>> packAll() {
        List<DataValue<?>> out = new ArrayList<>();
        for (DataItem<?> item : items.values()) out.add(item.value());
        return out;
    }

    @SuppressWarnings("unchecked")
    public void m_135356_(List<DataValue<?>> values) {
        for (DataValue<?> v : values) {
            // The game throws when a value's serializer differs from the item's; this stub assigns
            // without comparing them.
            DataItem<Object> item = (DataItem<Object>) items.get(v.id());
            if (item != null && !Objects.equals(item.value, v.value())) {
                item.value = v.value();
                entity.m_7350_(item.accessor);
            }
        }
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) { }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }

        DataValue<T> value() {
            return new DataValue<>(accessor.m_135015_(), accessor.m_135016_(), accessor.m_135016_().m_7020_(value));
        }
    }
}

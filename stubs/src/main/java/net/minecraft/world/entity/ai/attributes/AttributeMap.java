// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap: a living entity's attribute instances, made from its type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.baseValues().forEach((a, v) -> instances.put(a, new AttributeInstance(a, v)));
    }

    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.get(attribute);
    }

    public double m_22181_(Attribute attribute) {
        AttributeInstance inst = instances.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.m_22135_();
    }

    public ListTag m_22180_() {
        ListTag list = new ListTag();
        for (AttributeInstance inst : instances.values()) list.add(inst.m_22136_());
        return list;
    }

    public void m_22168_(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            for (AttributeInstance inst : instances.values()) {
                // Entries are matched by description id, not by registry key as Minecraft does,
                // and an unmatched name is skipped without a warning.
                if (inst.m_22099_().m_22087_().equals(tag.m_128461_("Name"))) inst.m_22145_(tag);
            }
        }
    }
}

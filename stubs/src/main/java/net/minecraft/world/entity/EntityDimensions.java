// Plain stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions: an entity type's width and height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public record EntityDimensions(float width, float height) {
    public AABB makeBoundingBox(double x, double y, double z) {
        double w = width / 2.0F;
        return new AABB(x - w, y, z - w, x + w, y + height, z + w);
    }
}

// Plain stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour: only what the mod calls, for running it here.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        MapColor mapColor;
        float destroyTime;
        boolean isAir;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean replaceable;
        int lightEmission;
        double outlineHeight = 1.0;

        // of
        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) {
            this.mapColor = color;
            return this;
        }

        /**
         * The game's strength also sets explosion resistance; only destroy time is kept.
         */
        public Properties strength(float destroyTime) {
            this.destroyTime = destroyTime;
            return this;
        }

        /**
         * The game's air sets just the air flag; this one also drops collision and sets
         * replaceable.
         */
        public Properties air() {
            this.isAir = true;
            return noCollission().replaceable();
        }

        public Properties noCollission() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties noOcclusion() {
            this.canOcclude = false;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        // The block's outline (what a look or a projectile meets) is its lower part only: a snow layer is 2/16 high.
        public Properties outlineHeight(double height) {
            this.outlineHeight = height;
            return this;
        }

        public Properties lightLevel(int light) {
            this.lightEmission = light;
            return this;
        }
    }
}

// Plain stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: only what the mod calls, for running it here.
package net.minecraftforge.common;

import java.util.function.Supplier;

// No config files here: every value holds its default.
public class ForgeConfigSpec {
    public static class Builder {
        /**
         * The comment and, in the define methods, the path are ignored in this stub, while Forge
         * keeps both for the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(defaultValue);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return new ConfigValue<>(defaultValue);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            if (defaultValue < min || defaultValue > max) {
                throw new IllegalArgumentException(path + ": default " + defaultValue + " outside [" + min + ", " + max + "]");
            }
            return new IntValue(defaultValue);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T value;

        ConfigValue(T value) {
            this.value = value;
        }

        @Override
        public T get() {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean value) {
            super(value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int value) {
            super(value);
        }
    }
}

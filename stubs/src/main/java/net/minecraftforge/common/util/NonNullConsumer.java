// Plain stand-in for Forge's net.minecraftforge.common.util.NonNullConsumer: only what the mod calls, for running it here.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}

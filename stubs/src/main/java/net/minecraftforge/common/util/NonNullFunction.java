// Plain stand-in for Forge's net.minecraftforge.common.util.NonNullFunction: a function over a non-null value.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(T t);
}

// Plain stand-in for Forge's net.minecraftforge.eventbus.api.Cancelable: only what the mod calls, for running it here.
package net.minecraftforge.eventbus.api;

// Inherited, so subclasses of a cancelable event are cancelable too, as in Forge.
@java.lang.annotation.Inherited
@java.lang.annotation.Target(java.lang.annotation.ElementType.TYPE)
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Cancelable {
}

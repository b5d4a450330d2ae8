// Plain stand-in for Forge's net.minecraftforge.eventbus.api.SubscribeEvent: only what the mod calls, for running it here.
package net.minecraftforge.eventbus.api;

@java.lang.annotation.Target(java.lang.annotation.ElementType.METHOD)
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {
    EventPriority priority() default EventPriority.NORMAL;

    boolean receiveCanceled() default false;
}

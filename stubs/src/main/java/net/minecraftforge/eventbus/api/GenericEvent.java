// Plain stand-in for Forge's net.minecraftforge.eventbus.api.GenericEvent: an event whose listeners are chosen by its generic type too.
package net.minecraftforge.eventbus.api;

public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public java.lang.reflect.Type getGenericType() {
        return type;
    }
}

// Plain stand-in for Forge's net.minecraftforge.client.event.InputEvent: only what the mod calls, for running it here.
package net.minecraftforge.client.event;

public abstract class InputEvent extends net.minecraftforge.eventbus.api.Event {
    // Fired after a key is pressed or released (key mappings already updated).
    public static class Key extends InputEvent {
        private final int key;
        private final int action;

        public Key(int key, int action) {
            this.key = key;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        public int getAction() {
            return action;
        }
    }
}

// Plain stand-in for Minecraft's net.minecraft.client.User: only what the mod calls, for running it here.
package net.minecraft.client;

public class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String m_92546_() {
        return name;
    }
}

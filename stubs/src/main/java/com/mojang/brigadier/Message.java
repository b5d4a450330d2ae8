// Plain stand-in for Brigadier's com.mojang.brigadier.Message: only what the mod calls, for running it here.
package com.mojang.brigadier;

public interface Message {
    String getString();
}

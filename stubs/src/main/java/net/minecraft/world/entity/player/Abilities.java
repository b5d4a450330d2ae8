// Plain stand-in for Minecraft's net.minecraft.world.entity.player.Abilities: a player's game-mode powers.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_;
    public boolean f_35935_;
    public boolean f_35936_;
    public boolean f_35937_;
}

// Plain stand-in for Minecraft's net.minecraft.world.item.Tiers: only what the mod calls, for running it here.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    DIAMOND(3.0F);

    private final float attackDamageBonus;

    Tiers(float attackDamageBonus) {
        this.attackDamageBonus = attackDamageBonus;
    }

    @Override
    public float m_6631_() {
        return attackDamageBonus;
    }
}

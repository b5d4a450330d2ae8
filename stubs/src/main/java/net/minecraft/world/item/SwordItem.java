// Plain stand-in for Minecraft's net.minecraft.world.item.SwordItem: only what the mod calls, for running it here.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    private final float attackDamage;
    private final float attackSpeed;

    // attackDamage and attackSpeed are the modifiers added to the holder's base values, as in the game.
    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, properties);
        this.attackDamage = attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
    }

    public float m_43299_() {
        return attackDamage;
    }
}

// Plain stand-in for Minecraft's net.minecraft.world.item.SwordItem: only what the mod calls, for running it here.
package net.minecraft.world.item;

import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SwordItem extends TieredItem {
    private static final UUID DAMAGE_ID = UUID.nameUUIDFromBytes("held weapon damage".getBytes());
    private static final UUID SPEED_ID = UUID.nameUUIDFromBytes("held weapon speed".getBytes());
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

    // In the main hand the sword adds its damage and speed to the holder's.
    @Override
    public Map<Attribute, AttributeModifier> heldModifiers(EquipmentSlot slot) {
        if (slot != EquipmentSlot.MAINHAND) return Map.of();
        return Map.of(Attributes.f_22281_, new AttributeModifier(DAMAGE_ID, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(SPEED_ID, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
    }
}

/*
 * A sword item that is also a GeckoLib animatable. It keeps one instance cache built from itself
 * and registers no animation controllers. On the client it gives Forge an item extension that
 * creates a ReinhardSwordRenderer on the first request and reuses it after that.
 */
package com.example.examplemod.character.reid;

import com.example.examplemod.client.renderer.ReinhardSwordRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Item: Dragon Sword Reid.
 * Visual: modelo GeckoLib (ReinhardSwordRenderer).
 */
public class ReidDragonicBladeItem extends SwordItem implements GeoItem {

    /**
     * Built once per item object and handed back unchanged by getAnimatableInstanceCache, so
     * GeckoLib reads the same cache on every call.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ReidDragonicBladeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties props) {
        super(tier, attackDamage, attackSpeed, props);
    }

    /**
     * Adds no controllers to the registrar.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GeoItemRenderer<ReidDragonicBladeItem> renderer;
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built lazily on the first call and kept in this anonymous extension's field, so
                // each extension makes a single renderer and later calls return that same object.
                if (renderer == null) renderer = new ReinhardSwordRenderer();
                return renderer;
            }
        });
    }
}

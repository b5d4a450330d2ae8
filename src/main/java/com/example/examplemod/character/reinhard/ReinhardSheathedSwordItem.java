package com.example.examplemod.character.reinhard;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Item da espada embainhada de Reinhard com renderização GeckoLib.
 *
 * Utiliza o IClientItemExtensions para fornecer ao cliente o renderer 3D
 * customizado em vez da renderização plana padrão de item.
 */
public class ReinhardSheathedSwordItem extends Item implements GeoItem {

    /**
     * One GeckoLib instance cache per item type, shared by every stack of it.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil
            .createInstanceCache(this);

    public ReinhardSheathedSwordItem(Properties properties) {
        super(properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The renderer is built on the first request and reused afterwards.
        consumer.accept(new IClientItemExtensions() {
            private GeoItemRenderer<ReinhardSheathedSwordItem> renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (this.renderer == null) {
                    this.renderer = new ReinhardSheathedSwordRenderer();
                }
                return this.renderer;
            }
        });
    }

    /**
     * Left empty, so the item renders without animation even though the model declares an
     * animation file.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Nenhum controlador de animação é registrado.
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}

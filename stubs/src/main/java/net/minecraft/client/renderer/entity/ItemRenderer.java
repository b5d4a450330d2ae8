// Plain stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer: only what the mod calls, for running it here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;

// Draws an item from its model file, models/item/<id>.json: a "builtin/entity" parent hands it to the item's custom
// renderer (IClientItemExtensions); otherwise each layerN texture is a flat square, drawn both ways.
public class ItemRenderer {
    private static final org.slf4j.Logger LOGGER = com.mojang.logging.LogUtils.getLogger();
    private final Set<ResourceLocation> missing = new HashSet<>();

    /**
     * The level and seed are ignored, and the display context only reaches a custom renderer; the
     * game picks the model with them and applies the model's display transform for the context.
     */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffers, Level level, int seed) {
        if (stack.m_41619_()) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        ResourceLocation file = new ResourceLocation(id.m_135827_(), "models/item/" + id.m_135815_() + ".json");
        Map<String, Object> model = ResourceManager.object(ResourceManager.json(file).orElse(null));
        if (model.isEmpty()) {
            if (ResourceManager.hasNamespace(id.m_135827_()) && missing.add(id)) LOGGER.warn("Unable to load model: '{}#inventory'", id);
            return;
        }
        if (new ResourceLocation(String.valueOf(model.get("parent"))).m_135815_().equals("builtin/entity")) {
            BlockEntityWithoutLevelRenderer custom = stack.m_41720_().getRenderPropertiesInternal() instanceof IClientItemExtensions e
                    ? e.getCustomRenderer() : null;
            if (custom != null) custom.m_108829_(stack, context, poseStack, buffers, light, overlay);
            return;
        }
        Map<String, Object> textures = ResourceManager.object(model.get("textures"));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        for (int layer = 0; textures.containsKey("layer" + layer); layer++) {
            ResourceLocation texture = new ResourceLocation(String.valueOf(textures.get("layer" + layer)));
            VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(new ResourceLocation(texture.m_135827_(), "textures/" + texture.m_135815_() + ".png")));
            // Each layer is only a flat front and back square, unlike the game, which extrudes the
            // sprite's edge pixels into sides.
            for (float z : new float[] {0.5F / 16, -0.5F / 16}) {
                float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
                for (int i = 0; i < 4; i++) {
                    float[] c = corners[z > 0 ? i : 3 - i];
                    consumer.m_252986_(pose, c[0] - 0.5F, c[1] - 0.5F, z).m_85950_(1, 1, 1, 1).m_7421_(c[0], 1 - c[1])
                            .m_86008_(overlay).m_85969_(light).m_252939_(poseStack.m_85850_().m_252943_(), 0, 0, Math.signum(z)).m_5752_();
                }
            }
        }
    }
}

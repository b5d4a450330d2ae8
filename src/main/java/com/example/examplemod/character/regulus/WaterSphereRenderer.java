package com.example.examplemod.character.regulus;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * Draws a translucent textured sphere centred on the entity, rebuilding and depth-sorting every
 * triangle each frame.
 */
public class WaterSphereRenderer extends EntityRenderer<WaterSphereEntity> {

    private static final ResourceLocation WATER_STILL = new ResourceLocation("block/water_still");

    // Subdivisões de latitude/longitude da esfera. Mais = mais suave.
    private static final int LAT_SEGMENTS = 64;
    /**
     * Each frame builds 64 × 128 × 2 = 16384 triangles, or 49152 vertices. Raising either count
     * grows the per-frame build and sort cost with it.
     */
    private static final int LON_SEGMENTS = 128;

    public WaterSphereRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public ResourceLocation m_5478_(WaterSphereEntity e) { return TextureAtlas.f_118259_; }

    @Override
    public void m_7392_(WaterSphereEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float r = entity.getRadius();
        // Radii of 0.05 or less draw nothing and skip the whole mesh build.
        if (r <= 0.05F) return;

        Function<ResourceLocation, TextureAtlasSprite> atlas = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_);
        TextureAtlasSprite sprite = atlas.apply(WATER_STILL);
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(TextureAtlas.f_118259_));

        PoseStack.Pose pose = poseStack.m_85850_();
        // Deslocamento contínuo de U ao longo do tempo; partialTicks deixa o
        // deslizamento suave entre ticks.
        float animationOffset = (entity.f_19797_ + partialTicks) * 0.01F;

        // Posição da câmera relativa ao centro da esfera, usada para ordenar os triângulos
        net.minecraft.client.Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        Vec3 camPos = camera.m_90583_();
        Vec3 entityPos = entity.m_20318_(partialTicks);
        // This is in the same frame as the mesh, which spherePoint builds around the origin. The
        // sort in makeTri depends on both sharing it.
        Vec3 localCamPos = camPos.m_82546_(entityPos);

        // Esfera UV: os triângulos são preparados e ordenados do mais distante para o
        // mais próximo da câmera (algoritmo do pintor), para que a transparência
        // se misture corretamente.
        List<Tri> triangles = new ArrayList<>(LAT_SEGMENTS * LON_SEGMENTS * 2);

        // On the first row theta1 is 0, so p1 and p2 meet at the north pole and the first triangle
        // has no area. On the last row p3 and p4 meet at the south pole.
        for (int lat = 0; lat < LAT_SEGMENTS; lat++) {
            double theta1 = Math.PI * lat / LAT_SEGMENTS;
            double theta2 = Math.PI * (lat + 1) / LAT_SEGMENTS;

            for (int lon = 0; lon < LON_SEGMENTS; lon++) {
                double phi1 = 2.0 * Math.PI * lon / LON_SEGMENTS;
                double phi2 = 2.0 * Math.PI * (lon + 1) / LON_SEGMENTS;

                // Pontos da esfera de raio unitário
                Vec3f p1 = spherePoint(theta1, phi1);
                Vec3f p2 = spherePoint(theta1, phi2);
                Vec3f p3 = spherePoint(theta2, phi2);
                Vec3f p4 = spherePoint(theta2, phi1);

                // V runs 0 at the north pole to 1 at the south. For example, lat 32 gives v1 =
                // 0.5.
                float v1 = (float) (theta1 / Math.PI);
                float v2 = (float) (theta2 / Math.PI);
                // U is the fraction of a full turn plus the time offset. For lon 127, u1 = 127/128
                // and u2 = 1.0 before the offset. Both are wrapped by u1's whole part, and u2 stops
                // at 1, so a quad crossing the texture's edge never spans it backwards.
                float u1 = (float) (phi1 / (2.0 * Math.PI)) + animationOffset;
                float u2 = (float) (phi2 / (2.0 * Math.PI)) + animationOffset;
                float wrap = (float) Math.floor(u1);
                u1 -= wrap;
                u2 = Math.min(u2 - wrap, 1.0F);

                // Adiciona os dois triângulos do quad da malha esférica/UV sphere
                triangles.add(makeTri(p1, p2, p3, u1, v1, u2, v1, u2, v2, r, localCamPos));
                // Both triangles keep the same p1 → p3 diagonal, so each quad gives one winding
                // order.
                triangles.add(makeTri(p1, p3, p4, u1, v1, u2, v2, u1, v2, r, localCamPos));
            }
        }

        // Ordena do mais distante da câmera para o mais próximo (ordem decrescente da distância quadrática)
        triangles.sort(Comparator.comparingDouble(Tri::distSq).reversed());

        // Desenha todos os vértices com translucidez via m_85950_ com alpha 0.4F.
        for (Tri t : triangles) {
            vertex(vc, pose, t.p1(), r, sprite, t.u1(), t.v1(), packedLight);
            vertex(vc, pose, t.p2(), r, sprite, t.u2(), t.v2(), packedLight);
            vertex(vc, pose, t.p3(), r, sprite, t.u3(), t.v3(), packedLight);
        }
    }

    /**
     * distSq is stored once per triangle so the sort comparator does not recompute it.
     */
    private record Tri(Vec3f p1, Vec3f p2, Vec3f p3, float u1, float v1, float u2, float v2, float u3, float v3, double distSq) {}

    private Tri makeTri(Vec3f p1, Vec3f p2, Vec3f p3, float u1, float v1, float u2, float v2, float u3, float v3, float r, Vec3 localCamPos) {
        // The centroid of the unit points is scaled by r to match the scale at which vertices are
        // drawn.
        double cx = (p1.x() + p2.x() + p3.x()) / 3.0 * r;
        double cy = (p1.y() + p2.y() + p3.y()) / 3.0 * r;
        double cz = (p1.z() + p2.z() + p3.z()) / 3.0 * r;
        // Squared distance gives the same order as true distance and skips the square root.
        double distSq = (cx - localCamPos.f_82479_)*(cx - localCamPos.f_82479_)
                      + (cy - localCamPos.f_82480_)*(cy - localCamPos.f_82480_)
                      + (cz - localCamPos.f_82481_)*(cz - localCamPos.f_82481_);
        return new Tri(p1, p2, p3, u1, v1, u2, v2, u3, v3, distSq);
    }

    /**
     * Y is the polar axis. Theta 0 gives (0, 1, 0), theta π gives (0, -1, 0), and every result has
     * unit length.
     */
    private static Vec3f spherePoint(double theta, double phi) {
        float x = (float) (Math.sin(theta) * Math.cos(phi));
        float y = (float) Math.cos(theta);
        float z = (float) (Math.sin(theta) * Math.sin(phi));
        return new Vec3f(x, y, z);
    }

    private record Vec3f(float x, float y, float z) {}

    private void vertex(VertexConsumer vc, PoseStack.Pose pose,
                        Vec3f unit, float r, TextureAtlasSprite sprite,
                        float u, float v, int packedLight) {
        // Para a superfície esférica perfeita, a normal do vértice é idêntica ao vetor posição da esfera de raio unitário
        float nx = unit.x();
        float ny = unit.y();
        float nz = unit.z();
        // Posição local é o vetor unitário escalado pelo raio
        float x = unit.x() * r;
        float y = unit.y() * r;
        float z = unit.z() * r;

        // U comes wrapped per quad, so u = 0.25 becomes 4.0 on the sprite's 0–16 scale.
        float iconU = sprite.m_118367_(u * 16.0);
        // V stays within 0–1, so no wrap is needed before scaling to 0–16.
        float iconV = sprite.m_118393_(v * 16.0);

        // Alfa 0.4F (40% de opacidade) para que o interior possa ser visto através do casco translúcido.
        vc.m_252986_(pose.m_252922_(), x, y, z)
          .m_85950_(0.55F, 0.75F, 1.0F, 0.4F)
          .m_7421_(iconU, iconV)
          .m_86008_(OverlayTexture.f_118083_)
          .m_85969_(packedLight)
          .m_252939_(pose.m_252943_(), nx, ny, nz)
          .m_5752_();
    }
}

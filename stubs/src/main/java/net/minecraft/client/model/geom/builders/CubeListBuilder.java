// Plain stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder: only what the mod calls, for running it here.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    record CubeDefinition(int u, int v, float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
        /**
         * Unlike the game's, no mirror flag or texture scale is passed, so every cube bakes
         * unmirrored at scale one.
         */
        ModelPart.Cube bake(int texWidth, int texHeight) {
            return new ModelPart.Cube(u, v, x, y, z, w, h, d, grow.growX, grow.growY, grow.growZ, texWidth, texHeight);
        }
    }

    final List<CubeDefinition> cubes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
        cubes.add(new CubeDefinition(u, v, x, y, z, w, h, d, grow));
        return this;
    }
}

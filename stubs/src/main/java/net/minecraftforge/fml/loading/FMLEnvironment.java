// Plain stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment: the running dist (a client with an integrated server unless the host says otherwise).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}

package com.example.examplemod.character;

import com.example.examplemod.TestGame;
import com.example.examplemod.hud.ClientPowerDataCache;
import org.junit.jupiter.api.Test;

class ReinhardPowersTest {
    private static final TestGame G = new TestGame();

    @Test
    void scratch() {
        System.out.println(G.run("click Singleplayer", "/rz dev reinhard", "tick"));
        System.out.println(G.game.levelRenderer.lastFrame().vertices());
        System.out.println(G.run("spawn examplemod:wolgarm", "key R"));
        System.out.println(G.data().getActivePoseId() + " " + ClientPowerDataCache.hasActivePose());
        var arm = G.game.skins.get("default").m_7200_().f_102811_;
        System.out.println(G.game.levelRenderer.lastFrame().vertices() + " " + arm.f_104203_ + " " + arm.f_104207_);
        System.out.println(G.run("tick 20"));
        System.out.println(G.game.levelRenderer.lastFrame().vertices() + " " + arm.f_104203_ + " " + arm.f_104207_);
        System.out.println(G.run("key T", "look", "key Y", "status", "look"));
        System.out.println(G.game.levelRenderer.lastFrame().vertices());
        System.out.println(G.game.player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_).m_22135_());
    }
}

package com.example.examplemod.client;

import com.example.examplemod.entity.hostile.SatellaEntity;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Game;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

class ScratchTest {
    @Test
    void all() throws Exception {
        List<String> out = new ArrayList<>();
        Game G = new Game(out::add);
        G.perform("click Singleplayer");
        G.perform("spawn examplemod:satella -10 0 0");
        SatellaEntity w = null;
        for (Entity e : G.player.m_9236_().m_8583_()) { if (e instanceof SatellaEntity x) w = x; }
        w.m_6710_(G.player);
        for (int i = 0; i < 30; i++) {
            G.perform("tick");
            SatellaEntity c = (SatellaEntity) G.minecraft.f_91073_.m_6815_(w.m_19879_());
            System.out.println("DBG " + w.m_20182_() + " aggr " + w.m_5912_() + " target " + w.m_5448_() + " copy aggr " + c.m_5912_());
        }
    }
}

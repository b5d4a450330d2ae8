package com.example.examplemod.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Game;
import org.junit.jupiter.api.Test;

class ScratchTest {
    @Test
    void all() {
        List<String> out = new ArrayList<>();
        Game game = new Game(out::add);
        game.perform("click Singleplayer");
        for (String e : "cultist_fireball emilia_crystal_barrage emilia_ice_boulder emilia_ice_shard emilia_mob fire_orb giant_killer_rabbit invisible_hand pandora ram regulus_air_cut_projectile regulus_mob regulus_slash_projectile regulus_slash_streak rem spirit_artificial subaru_shamak water_sphere white_whale witch_cult_member wolgarm satella".split(" ")) {
            game.perform("spawn examplemod:" + e + " 6 0 6");
            game.perform("tick 2");
            System.out.println(e + " -> " + game.levelRenderer.lastFrame().vertices());
            game.perform("/kill @e[type=examplemod:" + e + "]");
            game.perform("tick 25");
        }
        System.out.println(out);
    }
}

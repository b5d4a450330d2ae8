package com.example.examplemod.character.reinhard;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class ReinhardSwordUtil {

    private static final double SEARCH_RANGE = 8.0;

    private ReinhardSwordUtil() {}

    /**
     * Encontra a entidade viva mais próxima à frente do olhar do jogador dentro do raio de busca.
     * Retorna null se nada for encontrado.
     */
    public static LivingEntity findTargetInFront(Player player, Level level) {
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_();

        // The box grows by 8 on every side, so its corners reach farther than 8; the cone test
        // below filters direction, not distance.
        AABB searchBox = player.m_20191_().m_82400_(SEARCH_RANGE);
        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;

        for (Entity entity : level.m_45933_(player, searchBox)) {
            if (!(entity instanceof LivingEntity living) || !living.m_6084_()) continue;

            // Aims from the eyes at the entity's position and normalizes, so the dot product below
            // is the cosine of the angle.
            Vec3 toEntity = living.m_20182_().m_82546_(eye).m_82541_();
            double dot = look.m_82526_(toEntity);
            // With a unit look vector, 0.5 keeps targets within 60 degrees of it, a 120 degree
            // cone.
            if (dot < 0.5) continue; // fora do cone de visão

            double dist = living.m_20280_(player);
            // Strictly less, so on a tie the first entity found is kept.
            if (dist < closestDist) {
                closestDist = dist;
                closest = living;
            }
        }

        return closest;
    }

    /**
     * Retorna true apenas para jogadores, Regulus, Wolgarm e White Whale.
     */
    public static boolean isWorthyTarget(LivingEntity target) {
        if (target == null) return false;
        if (target instanceof Player) return true;
        // Matched by simple class name, so subclasses with other names do not count.
        String className = target.getClass().getSimpleName();
        return className.equals("RegulusMobEntity")
                || className.equals("WolgarmEntity")
                || className.equals("WhiteWhaleEntity");
    }
}

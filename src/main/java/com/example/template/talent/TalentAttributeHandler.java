/*
 * Rebuilds a server player's talent attribute modifiers from timestamps and counters in their
 * persistent data. Every bonus goes through apply under a fixed name, which removes the old
 * modifier and adds a fresh one only for a non-zero amount. A timed bonus whose window has passed
 * therefore disappears on the next pass. A player tick hook reruns the whole pass every 20 ticks,
 * so timed bonuses end within about a second.
 */
package com.example.template.talent;

import com.example.template.config.ModConfig;
import com.example.template.extension.PlayerExtension;

import dev.architectury.event.events.common.TickEvent;

import java.util.UUID;

import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

// 天赋属性：按玩家持久化数据中的键重新计算各属性修饰符（每项固定 UUID，键失效时移除）
public class TalentAttributeHandler {
    private static final class_1322.class_1323 ADD = class_1322.class_1323.field_6328;
    private static final class_1322.class_1323 MULTIPLY = class_1322.class_1323.field_6330;

    // 限时加成（女武神飞行、次元折跃）到时也要移除：每秒为每名玩家重新计算一次（首次调用时注册）
    static {
        // Registered once, when the class is initialized. It skips worlds with field_9236 set and
        // runs only when the player's field_6012 counter is a multiple of 20.
        TickEvent.PLAYER_POST.register(p -> { if (p instanceof class_3222 sp && !sp.method_37908().field_9236 && sp.field_6012 % 20 == 0) updateAttributes(sp); });
    }

    public static void updateAttributes(class_3222 player) {
        if (!(player instanceof PlayerExtension ext)) return;
        class_2487 data = ext.getPersistentData();
        long now = player.method_37908().method_8510();

        // 女武神：无畏姿态 3 秒内攻击被封印
        boolean invul = data.method_10545("ValkyrieInvulTime") && now - data.method_10537("ValkyrieInvulTime") < 60;
        // -1.0 under the field_6331 operation is the sealing amount; 0 removes the modifier once
        // the window ends.
        apply(player, class_5134.field_23721, "valkyrie_invul", invul ? -1.0 : 0, class_1322.class_1323.field_6331);

        // 女武神：英灵降临飞行期间攻击 +20%
        boolean flying = data.method_10545("ValkyrieFlyTime") && now - data.method_10537("ValkyrieFlyTime") < ModConfig.TALENT_VALKYRIE_FLIGHT_DURATION;
        apply(player, class_5134.field_23721, "valkyrie_flight", flying ? 0.2 : 0, MULTIPLY);

        // 次元折跃：10 秒内全属性提升 50%
        double dimBonus = data.method_10545("LastDimTravelTime") && now - data.method_10537("LastDimTravelTime") < 200 ? 0.5 : 0;
        apply(player, class_5134.field_23716, "dim_travel_health", dimBonus, MULTIPLY);
        apply(player, class_5134.field_23721, "dim_travel_attack", dimBonus, MULTIPLY);
        apply(player, class_5134.field_23723, "dim_travel_attack_speed", dimBonus, MULTIPLY);
        apply(player, class_5134.field_23724, "dim_travel_armor", dimBonus, MULTIPLY);
        apply(player, class_5134.field_23725, "dim_travel_toughness", dimBonus, MULTIPLY);
        apply(player, class_5134.field_23719, "dim_travel_speed", dimBonus, MULTIPLY);

        // 灵魂收割：每个灵魂攻击 +1
        apply(player, class_5134.field_23721, "soul_harvester", data.method_10550("SoulHarvesterCount"), ADD);

        // 玉板21：攻速叠加
        apply(player, class_5134.field_23723, "yuban21_attack_speed", data.method_10583("Yuban21AttackSpeedBonus"), MULTIPLY);

        // 猩红恶魔：吸血获得的额外生命上限
        apply(player, class_5134.field_23716, "scarlet_devil_hp", data.method_10583("ScarletDevilHP"), ADD);

        // 雷光一闪：攻击加成
        apply(player, class_5134.field_23721, "thunder_flash", data.method_10583("ThunderFlashAttackBonus"), MULTIPLY);

        // 修罗转生：攻击提升，护甲等量下降
        float asura = data.method_10583("AsuraStackBonus");
        apply(player, class_5134.field_23721, "asura_attack", asura, MULTIPLY);
        apply(player, class_5134.field_23724, "asura_armor", -asura, MULTIPLY);

        // 战神：受击叠加攻击与护甲
        float battleGod = data.method_10583("BattleGodStackBonus");
        apply(player, class_5134.field_23721, "battle_god_attack", battleGod, MULTIPLY);
        apply(player, class_5134.field_23724, "battle_god_armor", battleGod, MULTIPLY);

        // 世界探索家：每个新群系生命上限 +1
        apply(player, class_5134.field_23716, "world_explorer", data.method_10550("ExploredBiomesCount"), ADD);

        // Runs after every modifier is rebuilt, so a maximum health that just dropped also caps
        // the current health.
        if (player.method_6032() > player.method_6063()) player.method_6033(player.method_6063());
    }

    /**
     * Returns quietly if the player lacks the attribute. The UUID is derived from "puyu:talent:"
     * plus the name, so a given name maps to the same UUID on every call. Removing by that id
     * before adding keeps at most one copy of each bonus, however often the pass runs.
     */
    private static void apply(class_3222 player, class_1320 attribute, String name, double amount, class_1322.class_1323 operation) {
        class_1324 instance = player.method_5996(attribute);
        if (instance == null) return;
        UUID id = UUID.nameUUIDFromBytes(("puyu:talent:" + name).getBytes());
        instance.method_6200(id);
        if (amount != 0) instance.method_26835(new class_1322(id, "puyu_talent_" + name, amount, operation));
    }
}

/*
 * Turns a target stack that carries a positive EmeraldUpgradeLevel into upgrade stones. It takes
 * one target item, and one smashing stone unless the abilities flag field_7477 is set, then
 * reports the count and plays a sound.
 */
package com.example.template.smashing;

import com.example.template.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

// 粉碎石：把强化过的物品粉碎成强化石（每两级一颗，至少一颗）
public class SmashingHandler {
    public static boolean handleSmashing(class_1657 player, class_1799 target, class_1799 stone) {
        // A stack without a tag counts as level 0, and level 0 returns false before either stack
        // is touched.
        int level = target.method_7985() ? target.method_7969().method_10550("EmeraldUpgradeLevel") : 0;
        if (level <= 0) return false;

        // One stone per two levels, rounded down, but never fewer than one: level 1 gives 1, level
        // 5 gives 2, level 9 gives 4.
        int count = Math.max(1, level / 2);
        class_1799 stones = new class_1799(ModItems.WEAPON_UPGRADE_STONE.get(), count);
        target.method_7934(1);
        if (!player.method_31549().field_7477) stone.method_7934(1);
        if (!player.method_31548().method_7394(stones)) {
            player.method_7328(stones, false);
        }

        player.method_7353(class_2561.method_43470("§6粉碎成功！获得 " + count + " 颗强化石"), true);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, 1.0f, 1.0f);
        return true;
    }
}

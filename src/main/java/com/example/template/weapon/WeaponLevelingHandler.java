/*
 * After every server world tick, each living entity gets an attack damage bonus from the
 * EmeraldUpgradeLevel of its main-hand item: half the level for tools, the full level for weapons,
 * nothing otherwise. The modifier has a fixed UUID, so each tick replaces it rather than stacking
 * it.
 */
package com.example.template.weapon;

import com.example.template.item.ItemTypeUtils;

import dev.architectury.event.events.common.TickEvent;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_5134;

// 主手物品的强化等级带来攻击加成（与名称前缀一致）：武器 +N，工具 +0.5N
public class WeaponLevelingHandler {
    private static final UUID EMERALD_ATTACK_BONUS_ID = UUID.fromString("c0c0c0c0-c0c0-c0c0-c0c0-c0c0c0c0c0c0");

    public static void init() {
        TickEvent.SERVER_LEVEL_POST.register(level -> {
            for (class_1297 entity : level.method_27909()) {
                if (entity instanceof class_1309 living) updateAttackBonus(living);
            }
        });
    }

    private static void updateAttackBonus(class_1309 living) {
        class_1324 attack = living.method_5996(class_5134.field_23721);
        if (attack == null) return;
        class_1799 main = living.method_6047();
        int level = main.method_7985() ? main.method_7969().method_10550("EmeraldUpgradeLevel") : 0;
        // Tools are checked before weapons, so an item counted as both gets the half bonus; level
        // 4 on a pickaxe gives 2.0.
        double bonus = ItemTypeUtils.isTool(main) ? level * 0.5 : ItemTypeUtils.isWeapon(main) ? level : 0;
        // Removing first means a switch to an item without a bonus leaves no modifier behind.
        attack.method_6200(EMERALD_ATTACK_BONUS_ID);
        if (bonus > 0) {
            attack.method_26835(new class_1322(EMERALD_ATTACK_BONUS_ID, "puyu_emerald_attack_bonus", bonus, class_1322.class_1323.field_6328));
        }
    }
}

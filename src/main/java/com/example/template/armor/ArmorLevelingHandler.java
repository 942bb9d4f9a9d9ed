/*
 * After each server level tick, walks all entities in that level and, for each living one,
 * rebuilds one armor attribute modifier per equipment slot from the EmeraldUpgradeLevel integer on
 * the item in that slot. Armor-type slots count only items ItemTypeUtils.isArmor accepts, the
 * other slots only class_1819 items; the level becomes the modifier's amount.
 */
package com.example.template.armor;

import com.example.template.item.ItemTypeUtils;

import dev.architectury.event.events.common.TickEvent;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_5134;

// 穿戴的护甲与手持的盾牌：强化等级带来护甲加成（与名称前缀一致）+N
public class ArmorLevelingHandler {
    public static void init() {
        TickEvent.SERVER_LEVEL_POST.register(level -> {
            for (class_1297 entity : level.method_27909()) {
                if (entity instanceof class_1309 living) updateArmorBonus(living);
            }
        });
    }

    private static void updateArmorBonus(class_1309 living) {
        class_1324 armor = living.method_5996(class_5134.field_23724);
        if (armor == null) return;
        for (class_1304 slot : class_1304.values()) {
            // Name-based UUID from a fixed prefix plus the slot name, so a slot gets the same id
            // every tick and the removal below finds the previous modifier.
            UUID id = UUID.nameUUIDFromBytes(("puyu:armor_upgrade:" + slot.method_5923()).getBytes());
            class_1799 stack = living.method_6118(slot);
            boolean equipped = slot.method_5925() == class_1304.class_1305.field_6178 ? ItemTypeUtils.isArmor(stack) : stack.method_7909() instanceof class_1819;
            int level = equipped && stack.method_7985() ? stack.method_7969().method_10550("EmeraldUpgradeLevel") : 0;
            // Removed unconditionally before re-adding, so taking the item off or a level of 0
            // clears the bonus and repeated ticks never pile up; level 3 leaves one modifier of
            // amount 3, not 3, 6, 9.
            armor.method_6200(id);
            if (level > 0) {
                armor.method_26835(new class_1322(id, "puyu_armor_upgrade_bonus", level, class_1322.class_1323.field_6328));
            }
        }
    }
}

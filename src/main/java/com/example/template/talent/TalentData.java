/*
 * Reads talent levels from the Talents compound in a player's persistent data, keyed by the enum
 * constant's name; a player without PlayerExtension counts as level 0.
 */
package com.example.template.talent;

import com.example.template.extension.PlayerExtension;

import net.minecraft.class_1657;

// 天赋数据：玩家持久化数据中的 "Talents"（天赋名 -> 等级）
public class TalentData {
    private static int getTalentLevel(class_1657 player, TalentType type) {
        if (player instanceof PlayerExtension ext) {
            return ext.getPersistentData().method_10562("Talents").method_10550(type.name());
        }
        return 0;
    }

    public static boolean hasTalent(class_1657 player, TalentType type) {
        return getTalentLevel(player, type) > 0;
    }

    public static float getTalentValue(class_1657 player, TalentType type) {
        // The value grows linearly with level: level 3 at 0.5 per level gives 1.5.
        return getTalentLevel(player, type) * type.getValuePerLevel();
    }
}

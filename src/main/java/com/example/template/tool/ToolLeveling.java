/*
 * Reads a tool's level from its ToolLevel key, defaulting to 1 when there is no tag or no key, and
 * maps that level to a mining speed fraction.
 */
package com.example.template.tool;

import com.example.template.item.ItemTypeUtils;

import net.minecraft.class_1799;
import net.minecraft.class_2487;

// 工具等级：从 1 级开始，挖掘方块获得经验升级，每级提升 5% 挖掘速度
public class ToolLeveling {
    public static boolean isTool(class_1799 stack) {
        return ItemTypeUtils.isTool(stack);
    }

    public static int getLevel(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        return tag != null && tag.method_10545("ToolLevel") ? tag.method_10550("ToolLevel") : 1;
    }

    public static float getSpeedBonusPercentage(int level) {
        // Level 1 gives 0, level 3 gives 0.10.
        return (level - 1) * 0.05f;
    }
}

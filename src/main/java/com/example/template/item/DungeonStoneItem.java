/*
 * Builds the dungeon stone's tooltip from its tag: dungeon style, difficulty level, whether the
 * structure is bound, and any refined affixes. A stack with no tag gets the unidentified defaults.
 */
package com.example.template.item;

import com.example.template.CommonClass;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

public class DungeonStoneItem extends class_1792 {

    public DungeonStoneItem(class_1792.class_1793 properties) {
        super(properties);
    }

    // 物品提示信息
    @Override
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 isAdvanced) {
        if (!stack.method_7985()) {
            tooltip.add(class_2561.method_43470("§7副本样式: §f未知"));
            tooltip.add(class_2561.method_43470("§7副本难度: §6Lv.0"));
            tooltip.add(class_2561.method_43470("§8[鉴定后固定结构]"));
            return;
        }

        class_2487 tag = stack.method_7969();
        // Missing keys fall back to "unknown" and level 0, so a partly tagged stone still renders.
        // The name shown comes from CommonClass.
        String type = tag.method_10545("DungeonType") ? tag.method_10558("DungeonType") : "unknown";
        int tier = tag.method_10545("DungeonLevel") ? tag.method_10550("DungeonLevel") : 0;

        String displayName = CommonClass.getDungeonDisplayName(type);

        tooltip.add(class_2561.method_43470("§7副本样式: §f" + displayName));
        tooltip.add(class_2561.method_43470("§7副本难度: §6Lv." + tier));

        // Shows the same DungeonTypeFixed flag that refining requires.
        if (tag.method_10577("DungeonTypeFixed")) {
            tooltip.add(class_2561.method_43470("§b[已绑定结构]"));
        } else {
            tooltip.add(class_2561.method_43470("§8[鉴定后固定结构]"));
        }

        // 显示词缀
        List<DungeonAffix> affixes = DungeonRefiningHandler.getAffixes(stack);
        // Shown only when at least one affix parses, so names that no longer match a constant
        // vanish from the tooltip.
        if (!affixes.isEmpty()) {
            tooltip.add(class_2561.method_43470(""));
            tooltip.add(class_2561.method_43470("§6--- 副本词缀 ---"));
            for (DungeonAffix affix : affixes) {
                tooltip.add(class_2561.method_43470(affix.getDisplayName()));
            }
        }
    }
}

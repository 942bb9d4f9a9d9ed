/*
 * Gives the item in the player's main hand one experience point per broken block if it counts as a
 * tool, and raises its level once the points reach the current level times 20.
 */
package com.example.template.tool;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

// 工具挖掘方块获得经验，经验满（等级 × 20）后升级
public class ToolLevelingHandler {
    public static void init() {
        BlockEvent.BREAK.register((level, pos, state, player, xp) -> {
            class_1799 tool = player.method_6047();
            if (ToolLeveling.isTool(tool)) {
                class_2487 tag = tool.method_7948();
                int toolLevel = ToolLeveling.getLevel(tool);
                // At level 2 with 39 points, this break makes 40, which reaches 2 × 20. The level
                // becomes 3 and the points restart at 0, with no surplus carried over.
                int exp = tag.method_10550("ToolExp") + 1;
                if (exp >= toolLevel * 20) {
                    exp = 0;
                    tag.method_10569("ToolLevel", toolLevel + 1);
                    player.method_7353(class_2561.method_43470("§a工具升级！当前等级: Lv." + (toolLevel + 1)), true);
                }
                tag.method_10569("ToolExp", exp);
            }
            // The handler always passes, so the break itself is never cancelled.
            return EventResult.pass();
        });
    }
}

/*
 * Rerolls the affixes of an identified dungeon stone and reads them back. handleRefining checks
 * the target item and its DungeonTypeFixed flag, then takes one material for non-creative players.
 * It then picks one positive affix, one negative affix and a third from what remains. It
 * overwrites the DungeonAffixes string list in the stone's tag. getAffixes turns that list back
 * into constants for display.
 */
package com.example.template.item;

import com.example.template.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class DungeonRefiningHandler {

    // 处理洗炼
    public static boolean handleRefining(class_1657 player, class_1799 targetItem, class_1799 stone) {
        // 判断副本石
        if (!targetItem.method_31574(ModItems.DUNGEON_STONE.get())) {
            return false;
        }

        // 校验副本石是否已鉴定
        class_2487 tag = targetItem.method_7948();

        // Unidentified stones are rejected before any material is taken, so a failed attempt costs
        // nothing.
        if (!tag.method_10577("DungeonTypeFixed")) {
            // player may be null; every use is guarded, and a null player also means no material
            // is consumed.
            if (player != null) {
                player.method_7353(class_2561.method_43470("§c未鉴定的副本石无法洗炼！请先鉴定副本结构。"), true);
            }
            return false;
        }

        // 非创造模式消耗洗炼材料
        if (player != null && !player.method_31549().field_7477) {
            // Consumption happens before the roll, and every path after this point succeeds.
            stone.method_7934(1);
        }

        Random random = new Random();
        List<DungeonAffix> positives = DungeonAffix.getPositives();
        List<DungeonAffix> negatives = DungeonAffix.getNegatives();

        // 随机
        Collections.shuffle(positives);
        Collections.shuffle(negatives);
        List<DungeonAffix> result = new ArrayList<>();
        result.add(positives.get(0));
        result.add(negatives.get(0));

        // 第三个词缀从剩余词缀中随机抽取
        List<DungeonAffix> pool = new ArrayList<>();
        // The pool excludes the two picks, so all three affixes differ. With 9 positives and 9
        // negatives the pool holds 16, giving the third pick an even chance of either kind.
        for (DungeonAffix a : positives) if (!result.contains(a)) pool.add(a);
        for (DungeonAffix a : negatives) if (!result.contains(a)) pool.add(a);

        if (!pool.isEmpty()) {
            result.add(pool.get(random.nextInt(pool.size())));
        }

        // 写入词缀
        class_2499 affixList = new class_2499();
        for (DungeonAffix affix : result) {
            // Stores the constant identifier such as TREASURE, not the Chinese label. The new list
            // replaces any earlier affixes entirely.
            affixList.add(class_2519.method_23256(affix.name()));
        }
        tag.method_10566("DungeonAffixes", affixList);

        // 播放音效
        if (player != null) {
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15119, class_3419.field_15248, 1.0F, 1.2F);
            player.method_7353(class_2561.method_43470("§d副本石洗炼成功！获得新词缀！"), true);
        }

        return true;
    }

    // 读取词缀
    public static List<DungeonAffix> getAffixes(class_1799 stack) {
        List<DungeonAffix> list = new ArrayList<>();
        // Returns an empty list when the stack has no tag or DungeonAffixes is not a list (NBT
        // type 9). The 8 below requests string elements.
        if (!stack.method_7985() || !stack.method_7969().method_10573("DungeonAffixes", 9)) {
            return list;
        }
        class_2499 tagList = stack.method_7969().method_10554("DungeonAffixes", 8);
        for (int i = 0; i < tagList.size(); i++) {
            try {
                // Unrecognised names are skipped silently, and the remaining affixes keep their
                // stored order.
                list.add(DungeonAffix.valueOf(tagList.method_10608(i)));
            } catch (Exception ignored) {}
        }
        return list;
    }
}

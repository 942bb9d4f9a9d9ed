/*
 * Implements a bag item that opens GemBagMenu, passing it the held stack itself. It also provides
 * tryInsert, which merges gems into the bag's tag. Gems are recognised by membership in the
 * puyu:gems item tag. tryInsert first tops up matching stored entries to 99, then places the rest
 * into the lowest free of 54 slots. It changes both the bag's Items list and the gem stack,
 * leaving any leftover in the gem stack.
 */
package com.example.template.item;

import com.example.template.menu.GemBagMenu;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class GemBagItem extends class_1792 {
    /**
     * Item tag key in the item registry. Membership in puyu:gems alone decides what isGem and
     * tryInsert accept.
     */
    public static final class_6862<class_1792> GEMS_TAG = class_6862.method_40092(
            class_7923.field_41178.method_30517(),  // 物品注册表的键
            new class_2960("puyu", "gems")  // 宝石标签
    );

    public GemBagItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // The menu is created only when level.field_9236 is false and the player is a class_3222.
        // The factory captures the same stack object fetched for this hand.
        if (!level.field_9236 && player instanceof class_3222 serverPlayer) {
            serverPlayer.method_17355(new class_3908() {
                @Override
                public class_2561 method_5476() {
                    return stack.method_7964();
                }

                @Nullable
                @Override
                public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
                    return new GemBagMenu(id, inventory, stack);
                }
            });
        }

        return class_1271.method_29237(stack, level.method_8608());
    }

    // 判断是否为宝石
    public static boolean isGem(class_1799 stack) {
        return stack.method_31573(GEMS_TAG);
    }

    // 尝试把宝石放入宝石袋，每格最多99个
    public static boolean tryInsert(class_1799 bagStack, class_1799 gemStack) {
        // Non-gems and empty stacks return false without touching the bag.
        if (!isGem(gemStack) || gemStack.method_7960()) {
            return false;
        }

        class_2487 tag = bagStack.method_7948();
        class_2499 listTag;
        // Reads Items as a list of compounds (types 9 and 10). Without it, insertion starts from
        // an empty list.
        if (tag.method_10573("Items", 9)) {
            listTag = tag.method_10554("Items", 10);
        } else {
            listTag = new class_2499();
        }

        boolean changed = false;

        // 先填充现有槽位
        for (int i = 0; i < listTag.size(); i++) {
            class_2487 itemTag = listTag.method_10602(i);
            class_1799 existing = class_1799.method_7915(itemTag);
            if (!existing.method_7960() && class_1799.method_31577(existing, gemStack)) {
                int canAdd = 99 - existing.method_7947();
                if (canAdd > 0) {
                    int toAdd = Math.min(canAdd, gemStack.method_7947());
                    existing.method_7933(toAdd);
                    gemStack.method_7934(toAdd);
                    itemTag.method_10567("Count", (byte) existing.method_7947());
                    itemTag.method_10569("Count", existing.method_7947());
                    changed = true;
                }
            }
            // Stops scanning once the incoming gems are used up.
            if (gemStack.method_7960()) break;
        }

        // 如果还有剩余，创建新槽位
        if (!gemStack.method_7960()) {
            // Second pass marks used Slot indices and fills free ones in ascending order. This
            // assumes every stored Slot lies in 0–53. With 150 gems and slots 0 and 1 taken, slot
            // 2 gets 99 and slot 3 gets 51.
            int maxSlots = 54;
            boolean[] occupied = new boolean[maxSlots];
            for (int i = 0; i < listTag.size(); i++) {
                occupied[listTag.method_10602(i).method_10571("Slot")] = true;
            }

            for (int i = 0; i < maxSlots; i++) {
                if (!occupied[i]) {
                    class_2487 newSlotTag = new class_2487();
                    newSlotTag.method_10567("Slot", (byte) i);
                    // Works on a copy so the incoming stack can be reduced by the placed count
                    // separately. Each new entry is capped at 99.
                    class_1799 toInsert = gemStack.method_7972();
                    int count = Math.min(toInsert.method_7947(), 99);
                    toInsert.method_7939(count);
                    toInsert.method_7953(newSlotTag);
                    newSlotTag.method_10569("Count", count);
                    listTag.add(newSlotTag);
                    gemStack.method_7934(count);
                    changed = true;
                    // If all 54 slots fill first, the rest stays in gemStack for the caller.
                    if (gemStack.method_7960()) break;
                }
            }
        }

        // Returns true even for a partial insert. The list is written back only on change, since a
        // freshly created list is not yet part of the tag.
        if (changed) {
            tag.method_10566("Items", listTag);
            return true;
        }
        return false;
    }
}

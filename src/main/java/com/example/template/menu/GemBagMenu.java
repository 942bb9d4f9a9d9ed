/*
 * Menu over a gem bag stack: a 54-slot container mirrors the bag's Items list, each change is
 * written straight back to the stack's tag, and the list is reread whenever its text differs from
 * the last text read or written, so inserts made directly on the tag appear while the menu is
 * open. The loaded flag also blocks load and save while either is running. Bag slots hold up to 99
 * gems; the 36 player slots follow them.
 */
package com.example.template.menu;

import com.example.template.ModMenuTypes;
import com.example.template.item.GemBagItem;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

// 宝石背包界面：54 格只放宝石，每格最多 99 个，内容保存在背包物品的 "Items" 列表中（与 GemBagItem.tryInsert 相同格式）
public class GemBagMenu extends class_1703 {
    private static final int SIZE = 54;
    /**
     * Enforced by both the container and each bag slot; saveToBag and load also write and read
     * Count explicitly.
     */
    private static final int MAX_COUNT = 99;
    private final class_1799 bag;
    private final class_1277 container;
    /**
     * False while load or saveToBag runs and before the constructor sets it, so their own
     * container calls cannot trigger the other.
     */
    private boolean loaded;
    /**
     * Text of the Items list last read or written; load compares against it to skip rereads when
     * nothing changed.
     */
    private String seen;

    public GemBagMenu(int id, class_1661 inventory) {
        this(id, inventory, class_1799.field_8037);
    }

    public GemBagMenu(int id, class_1661 inventory, class_1799 bag) {
        super(ModMenuTypes.GEM_BAG_MENU.get(), id);
        this.bag = bag;
        // The container is wired to the bag: each change saves, and each slot read first checks
        // whether the bag tag changed.
        this.container = new class_1277(SIZE) {
            @Override
            public int method_5444() {
                return MAX_COUNT;
            }

            @Override
            public void method_5431() {
                super.method_5431();
                // Each change rewrites the whole Items list, not only the changed slot.
                saveToBag();
            }

            @Override
            public class_1799 method_5438(int slot) {
                // A read can replace the whole container contents when the bag tag was changed
                // elsewhere, such as by GemBagItem.tryInsert.
                load();
                return super.method_5438(slot);
            }
        };
        // Enabled only once the container exists; the load() after it does the first real read.
        loaded = true;
        load();

        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                this.method_7621(new class_1735(container, col + row * 9, 8 + col * 18, 18 + row * 18) {
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        return GemBagItem.isGem(stack);
                    }

                    @Override
                    public int method_7675() {
                        return MAX_COUNT;
                    }

                    @Override
                    public int method_7676(class_1799 stack) {
                        return MAX_COUNT;
                    }
                });
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.method_7621(new class_1735(inventory, col + row * 9 + 9, 8 + col * 18, 140 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(inventory, col, 8 + col * 18, 198));
        }
    }

    // 背包物品的 "Items" 与上次读写时不同（打开界面时拾取的宝石由 GemBagItem.tryInsert 直接写入）时重新读取
    private void load() {
        class_2487 tag = bag.method_7969();
        // A bag with no tag counts as an empty list.
        class_2499 list = tag != null ? tag.method_10554("Items", 10) : new class_2499();
        String now = list.toString();
        // For the empty stack from the one-argument constructor, the first call reads an empty
        // list whose text differs from the null seen, so it still runs once and clears the
        // container.
        if (!loaded || now.equals(seen)) return;
        // Cleared while refilling so the container writes below cannot save a half-filled
        // container back over the bag.
        loaded = false;
        container.method_5448();
        for (int i = 0; i < list.size(); i++) {
            class_2487 itemTag = list.method_10602(i);
            int slot = itemTag.method_10571("Slot") & 255;
            class_1799 stack = class_1799.method_7915(itemTag);
            // The count comes from the tag's Count value, matching the int saveToBag writes.
            stack.method_7939(itemTag.method_10550("Count"));
            // Slot bytes are masked to 0-255 and indices 54 and up are dropped.
            if (slot < SIZE) container.method_5447(slot, stack);
        }
        seen = now;
        loaded = true;
    }

    private void saveToBag() {
        // Also does nothing for the empty stack from the one-argument constructor, since its item
        // is not a GemBagItem.
        if (!loaded || !(bag.method_7909() instanceof GemBagItem)) return;
        loaded = false;
        class_2499 list = new class_2499();
        for (int i = 0; i < SIZE; i++) {
            // method_5438 calls load(), but loaded is false here, so it only reads the slot.
            class_1799 stack = container.method_5438(i);
            if (stack.method_7960()) continue;
            class_2487 itemTag = new class_2487();
            itemTag.method_10567("Slot", (byte) i);
            stack.method_7953(itemTag);
            // Written after method_7953, so this int replaces any Count that call put in; 99 gems
            // are stored as Count 99.
            itemTag.method_10569("Count", stack.method_7947());
            list.add(itemTag);
        }
        bag.method_7948().method_10566("Items", list);
        // Recording the written text keeps the next load() from rereading what was just saved.
        seen = list.toString();
        loaded = true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        // Bag slots 0-53 move into the player slots, 54 to the end, with the direction flag set;
        // player slots move into bag slots 0-53.
        boolean moved = index < SIZE ? this.method_7616(stack, SIZE, this.field_7761.size(), true) : this.method_7616(stack, 0, SIZE, false);
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037); else slot.method_7668();
        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Stays valid with no distance or held-item check.
        return true;
    }
}

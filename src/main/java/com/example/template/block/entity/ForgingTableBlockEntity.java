/*
 * Four-slot item store for the forging table that also acts as the menu provider: createMenu
 * builds a ForgingTableMenu over this entity, and saveExtraData writes the block position so the
 * client menu can find it. Slots are saved under Items as compound tags carrying a Slot byte,
 * skipping empty slots, and loading clears every slot first, then places each tag by its index.
 */
package com.example.template.block.entity;

import com.example.template.ModBlockEntities;
import com.example.template.block.menu.ForgingTableMenu;

import dev.architectury.registry.menu.ExtendedMenuProvider;

import java.util.Arrays;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

// 装备打造台方块实体：0 目标装备，1 功能石，2 幸运石，3 输出
public class ForgingTableBlockEntity extends class_2586 implements class_1263, ExtendedMenuProvider {
    /**
     * Indices 0-3 as in the class comment; the constructor, method_5448 and method_11014 fill it
     * with the empty stack rather than null.
     */
    private final class_1799[] items = new class_1799[4];

    public ForgingTableBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.FORGING_TABLE.get(), pos, state);
        Arrays.fill(items, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return items.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items[slot];
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items[slot] = stack;
        method_5431();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : items) {
            if (!stack.method_7960()) return false;
        }
        return true;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // Takes up to amount from the stored stack; dirty is only marked when a non-empty stack
        // comes back.
        class_1799 stack = items[slot].method_7971(amount);
        if (!stack.method_7960()) method_5431();
        return stack;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = items[slot];
        // Empties the slot without calling method_5431, unlike method_5447 and method_5434.
        items[slot] = class_1799.field_8037;
        return stack;
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Measured from the block centre, +0.5 on each axis, and accepted up to 64.0.
        return player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) <= 64.0;
    }

    @Override
    public void method_5448() {
        Arrays.fill(items, class_1799.field_8037);
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        class_2499 list = new class_2499();
        for (int i = 0; i < items.length; i++) {
            // Empty slots are omitted, so a table holding only a lucky stone writes a one-entry
            // list with Slot 2.
            if (!items[i].method_7960()) {
                class_2487 itemTag = new class_2487();
                itemTag.method_10567("Slot", (byte) i);
                items[i].method_7953(itemTag);
                list.add(itemTag);
            }
        }
        tag.method_10566("Items", list);
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        // Cleared first so slots absent from the saved list end up empty instead of keeping stale
        // stacks.
        Arrays.fill(items, class_1799.field_8037);
        // Type 10 selects compound entries; other entry types are not returned.
        class_2499 list = tag.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 itemTag = list.method_10602(i);
            // Masks the signed byte to 0-255, so any index from 4 up is skipped instead of
            // overrunning the array.
            int slot = itemTag.method_10571("Slot") & 255;
            if (slot < items.length) items[slot] = class_1799.method_7915(itemTag);
        }
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470("装备打造台");
    }

    @Override
    public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        return new ForgingTableMenu(id, inventory, this);
    }

    @Override
    public void saveExtraData(class_2540 buf) {
        // Only the position is written; ForgingTableMenu's buffer constructor reads it with
        // method_10811 and looks the entity up in the client level, so both sides must keep this
        // format.
        buf.method_10807(method_11016());
    }
}

// Stand-in for Minecraft 1.20.1 Inventory (class_1661): 36 main slots (0-8 hotbar), 4 armor (36 feet .. 39 head), offhand 40.
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.withSize(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.withSize(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.withSize(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> compartments = List.of(field_7547, field_7548, field_7544);
    /** Selected hotbar slot. */
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) { this.field_7546 = player; }

    public int method_5439() { return 41; }
    public class_1799 method_5438(int i) { return i >= 0 && i < 41 ? (i < 36 ? field_7547.get(i) : i < 40 ? field_7548.get(i - 36) : field_7544.get(0)) : class_1799.field_8037; }
    public void method_5447(int i, class_1799 stack) {
        if (i >= 0 && i < 36) field_7547.set(i, stack); else if (i >= 36 && i < 40) field_7548.set(i - 36, stack); else if (i == 40) field_7544.set(0, stack);
    }
    /** Removes this very stack object from wherever it is. */
    public void removeItem(class_1799 stack) {
        for (int i = 0; i < 41; i++) if (method_5438(i) == stack) method_5447(i, class_1799.field_8037);
    }
    /** getSelected */
    public class_1799 method_7391() { return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037; }
    public class_1799 getArmor(int i) { return field_7548.get(i); }

    public int getFreeSlot() {
        for (int i = 0; i < 36; i++) if (field_7547.get(i).method_7960()) return i;
        return -1;
    }
    public int getSlotWithRemainingSpace(class_1799 stack) {
        int[] order = new int[38];
        order[0] = field_7545; order[1] = 40;
        for (int i = 0; i < 36; i++) order[i + 2] = i;
        for (int i : order) {
            class_1799 here = method_5438(i);
            if (!here.method_7960() && class_1799.method_31577(here, stack) && here.isStackable() && here.method_7947() < Math.min(here.getMaxStackSize(), method_5444())) return i;
        }
        return -1;
    }

    /** add: merges into matching stacks (selected, offhand, main), then free slots; the stack shrinks by what was added. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        if (stack.isDamaged()) {
            int slot = getFreeSlot();
            if (slot < 0) return false;
            field_7547.set(slot, stack.method_7972());
            stack.method_7939(0);
            return true;
        }
        int before;
        do {
            before = stack.method_7947();
            int slot = getSlotWithRemainingSpace(stack);
            if (slot < 0 && (slot = getFreeSlot()) >= 0) method_5447(slot, stack.copyWithCount(0));
            if (slot < 0) break;
            class_1799 here = method_5438(slot);
            int n = Math.min(stack.method_7947(), Math.min(stack.getMaxStackSize(), method_5444()) - here.method_7947());
            here.method_7933(n);
            stack.method_7934(n);
        } while (!stack.method_7960() && stack.method_7947() < before);
        // For a player with instabuild, Minecraft empties the stack and returns true even when
        // nothing fits; this stub never does.
        return stack.method_7947() < before;
    }
    /** Adds the stack, dropping what does not fit at the player's feet. */
    public void placeItemBackInInventory(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) field_7546.method_7328(stack, false);
    }

    /** save: non-empty slots as {Slot, id, Count, tag} (armor Slot 100-103, offhand 150). */
    public class_2499 method_7384(class_2499 list) {
        for (int i = 0; i < 41; i++) {
            if (method_5438(i).method_7960()) continue;
            class_2487 t = new class_2487();
            t.method_10567("Slot", (byte) (i < 36 ? i : i < 40 ? i + 64 : 150));
            list.add(method_5438(i).method_7953(t));
        }
        return list;
    }
    /** load */
    public void method_7397(class_2499 list) {
        method_5448();
        for (int k = 0; k < list.size(); k++) {
            int slot = list.method_10602(k).method_10571("Slot") & 255;
            class_1799 s = class_1799.method_7915(list.method_10602(k));
            if (!s.method_7960()) method_5447(slot < 36 ? slot : slot >= 100 && slot < 104 ? slot - 64 : slot == 150 ? 40 : -1, s);
        }
    }
    public void method_5448() { for (class_2371<class_1799> c : compartments) c.clear(); }
}

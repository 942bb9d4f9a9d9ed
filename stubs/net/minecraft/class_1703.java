// Stand-in for Minecraft 1.20.1 AbstractContainerMenu (class_1703).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.create();
    public final int containerId;
    private final class_3917<?> menuType;
    private class_1799 carried = class_1799.field_8037;

    protected class_1703(@Nullable class_3917<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    public class_3917<?> getType() { return menuType; }
    /** addSlot */
    protected class_1735 method_7621(class_1735 slot) { slot.field_7874 = field_7761.size(); field_7761.add(slot); return slot; }
    /** getSlot */
    public class_1735 method_7611(int index) { return field_7761.get(index); }
    /** quickMoveStack (shift-click) */
    public abstract class_1799 method_7601(class_1657 player, int index);
    /** stillValid */
    public abstract boolean method_7597(class_1657 player);
    /** broadcastChanges: no client to sync with. */
    public void method_7623() {}
    /** slotsChanged */
    public void method_7609(class_1263 container) { method_7623(); }
    /** clickMenuButton */
    public boolean method_7604(class_1657 player, int id) { return false; }
    /** removed: the carried stack goes back to the player. */
    public void method_7595(class_1657 player) {
        // Unlike Minecraft, which drops the stack for a dead or disconnected player, it always
        // goes back to the inventory here.
        if (!carried.method_7960()) { player.method_31548().placeItemBackInInventory(carried); carried = class_1799.field_8037; }
    }
    /** Host: the menu is closed. */
    public final void removed(class_1657 player) { method_7595(player); }

    public class_1799 getCarried() { return carried; }
    public void setCarried(class_1799 stack) { carried = stack == null ? class_1799.field_8037 : stack; }

    /** Host: a left click on a slot (pick up, put down, merge or swap with the carried stack); -999 = outside (drops it). */
    public void clicked(int index, class_1657 player) {
        if (index == -999) {
            if (!carried.method_7960()) { player.method_7328(carried, true); carried = class_1799.field_8037; }
            return;
        }
        if (index < 0 || index >= field_7761.size()) return;
        class_1735 slot = field_7761.get(index);
        class_1799 stack = slot.method_7677();
        if (stack.method_7960()) {
            if (!carried.method_7960() && slot.method_7680(carried)) slot.method_7673(carried.method_7971(Math.min(carried.method_7947(), slot.method_7676(carried))));
        } else if (slot.method_7674(player)) {
            if (carried.method_7960()) {
                class_1799 taken = slot.method_7671(stack.method_7947());
                carried = taken;
                slot.method_7667(player, taken);
            } else if (slot.method_7680(carried)) {
                if (class_1799.method_31577(stack, carried)) {
                    int n = Math.min(carried.method_7947(), slot.method_7676(carried) - stack.method_7947());
                    if (n > 0) { stack.method_7933(n); carried.method_7934(n); slot.method_7668(); }
                } else if (carried.method_7947() <= slot.method_7676(carried)) {
                    slot.method_7673(carried);
                    carried = stack;
                }
            } else if (class_1799.method_31577(stack, carried) && stack.method_7947() + carried.method_7947() <= carried.getMaxStackSize()) {
                class_1799 taken = slot.method_7671(stack.method_7947());
                carried.method_7933(taken.method_7947());
                slot.method_7667(player, taken);
            }
        }
        if (carried.method_7960()) carried = class_1799.field_8037;
        method_7623();
    }

    /** moveItemStackTo(stack, from, to, reverse): merges into matching slots, then fills empty ones. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int k = 0; k < end - start && !stack.method_7960(); k++) {
                class_1735 slot = field_7761.get(reverse ? end - 1 - k : start + k);
                class_1799 here = slot.method_7677();
                int max = slot.method_7676(stack);
                if (pass == 0 && !here.method_7960() && class_1799.method_31577(stack, here)) {
                    int n = Math.min(stack.method_7947(), max - here.method_7947());
                    if (n > 0) { here.method_7933(n); stack.method_7934(n); slot.method_7668(); moved = true; }
                } else if (pass == 1 && here.method_7960() && slot.method_7680(stack)) {
                    slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), max)));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** Host: slots as text. */
    public String describe() {
        StringBuilder b = new StringBuilder(getClass().getSimpleName() + " #" + containerId);
        for (class_1735 s : field_7761) if (s.method_7681()) b.append("\n  ").append(s.field_7874).append(": ").append(s.method_7677());
        if (!carried.method_7960()) b.append("\n  carried: ").append(carried);
        return b.toString();
    }
}

// Stand-in for Minecraft 1.20.1 ItemCombinerMenu (class_4861): two inputs (0, 1), a result (2), then the player's inventory (3-38).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_4861 extends class_1703 {
    protected final class_1731 field_22479 = new class_1731();
    protected final class_1263 field_22480;
    protected final class_3914 field_22481;
    protected final class_1657 field_22482;

    public class_4861(@Nullable class_3917<?> menuType, int containerId, class_1661 inventory, class_3914 access) {
        super(menuType, containerId);
        this.field_22481 = access;
        this.field_22482 = inventory.field_7546;
        class_1277 inputs = new class_1277(2);
        inputs.addListener(c -> method_7609(c));
        this.field_22480 = inputs;
        method_7621(new class_1735(field_22480, 0, 27, 47));
        method_7621(new class_1735(field_22480, 1, 76, 47));
        method_7621(new class_1735(field_22479, 0, 134, 47) {
            public boolean method_7680(class_1799 stack) { return false; }
            public boolean method_7674(class_1657 player) { return mayPickup(player, method_7681()); }
            public void method_7667(class_1657 player, class_1799 stack) { onTake(player, stack); }
        });
        for (int i = 9; i < 36; i++) method_7621(new class_1735(inventory, i, 8 + (i % 9) * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inventory, i, 8 + i * 18, 142));
    }

    /** createResult */
    public abstract void method_24928();
    protected abstract boolean mayPickup(class_1657 player, boolean hasItem);
    protected abstract void onTake(class_1657 player, class_1799 stack);

    public void method_7609(class_1263 container) {
        super.method_7609(container);
        if (container == field_22480) method_24928();
    }
    /**
     * Always true here; the game checks the block at the access position and that the player is
     * within reach.
     */
    public boolean method_7597(class_1657 player) { return true; }
    /**
     * Inputs always go back to the inventory, without the game's drop when the player is dead or
     * disconnected.
     */
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        for (int i = 0; i < field_22480.method_5439(); i++) {
            class_1799 s = field_22480.method_5441(i);
            if (!s.method_7960()) player.method_31548().placeItemBackInInventory(s);
        }
    }
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = method_7611(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677(), before = stack.method_7972();
        if (index == 2) {
            if (!method_7616(stack, 3, 39, true)) return class_1799.field_8037;
            slot.method_7667(player, before);
        } else if (index < 2) {
            if (!method_7616(stack, 3, 39, false)) return class_1799.field_8037;
        } else if (!method_7616(stack, 0, 2, false)) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037); else slot.method_7668();
        return before;
    }
}

// Stand-in for Minecraft 1.20.1 InventoryMenu (class_1723): 5-8 armor (head..feet), 9-35 main, 36-44 hotbar, 45 offhand (0-4 crafting, unused).
package net.minecraft;

public class class_1723 extends class_1703 {
    private final class_1657 owner;

    public class_1723(class_1661 inventory, boolean active, class_1657 owner) {
        super(null, 0);
        this.owner = owner;
        class_1277 crafting = new class_1277(4);
        method_7621(new class_1735(new class_1731(), 0, 154, 28) { public boolean method_7680(class_1799 s) { return false; } });
        for (int i = 0; i < 4; i++) method_7621(new class_1735(crafting, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) {
            class_1304 slot = class_1304.values()[5 - i];
            // Unlike Minecraft, armor with curse of binding can be taken out here.
            method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18) {
                public int method_7675() { return 1; }
                public boolean method_7680(class_1799 s) { return s.method_7909() instanceof class_5151 e && e.method_7685() == slot; }
            });
        }
        for (int i = 9; i < 36; i++) method_7621(new class_1735(inventory, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inventory, i, 8 + i * 18, 142));
        method_7621(new class_1735(inventory, 40, 77, 62));
    }

    public boolean method_7597(class_1657 player) { return true; }
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = method_7611(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677(), before = stack.method_7972();
        // Unlike Minecraft, shift-clicking never equips armor or a shield; main and hotbar only
        // trade.
        boolean moved = index < 9 || index == 45 ? method_7616(stack, 9, 45, false)
                : index < 36 ? method_7616(stack, 36, 45, false) : method_7616(stack, 9, 36, false);
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037); else slot.method_7668();
        return before;
    }
}

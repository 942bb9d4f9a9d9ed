/*
 * Menu over a ForgingTableBlockEntity: the server builds it directly from the entity, the client
 * from a buffer holding the block position. It adds the table's four slots first as menu indices
 * 0-3, then 27 main inventory slots and 9 hotbar slots, and the move logic in method_7601 relies
 * on that order.
 */
package com.example.template.block.menu;

import com.example.template.ModItems;
import com.example.template.ModMenuTypes;
import com.example.template.block.entity.ForgingTableBlockEntity;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2540;

// 装备打造台界面：打造台的 4 个槽位（0 目标，1 功能石，2 幸运石，3 输出）+ 玩家背包
public class ForgingTableMenu extends class_1703 {
    private final ForgingTableBlockEntity blockEntity;

    public ForgingTableMenu(int id, class_1661 inventory, class_2540 buf) {
        // Casts whatever block entity the client level holds at the position that saveExtraData
        // wrote on the server.
        this(id, inventory, (ForgingTableBlockEntity) inventory.field_7546.method_37908().method_8321(buf.method_10811()));
    }

    public ForgingTableMenu(int id, class_1661 inventory, ForgingTableBlockEntity blockEntity) {
        super(ModMenuTypes.FORGING_TABLE_MENU.get(), id);
        this.blockEntity = blockEntity;

        this.method_7621(new class_1735(blockEntity, 0, 27, 47));
        this.method_7621(new class_1735(blockEntity, 1, 76, 47));
        // Lucky stone slot: only stacks of ModItems.LUCKY_STONE pass method_7680.
        this.method_7621(new class_1735(blockEntity, 2, 76, 22) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(ModItems.LUCKY_STONE.get());
            }
        });
        // Output slot: method_7680 always returns false, so items can only be taken out.
        this.method_7621(new class_1735(blockEntity, 3, 134, 47) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Menu indices 4-30 map to inventory indices 9-35; row 1, col 2 is inventory index
                // 20 drawn at x 44, y 102.
                this.method_7621(new class_1735(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar: menu indices 31-39 map to inventory indices 0-8 at y 142.
            this.method_7621(new class_1735(inventory, col, 8 + col * 18, 142));
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        // From a table slot (0-3) the stack goes to the player slots, 4 to the end, with the
        // direction flag set; from a player slot it goes only to table slots 0-2, since the
        // exclusive end of 3 keeps anything from entering the output.
        boolean moved = index < 4 ? this.method_7616(stack, 4, this.field_7761.size(), true) : this.method_7616(stack, 0, 3, false);
        if (!moved) return class_1799.field_8037;
        // stack is the slot's own stack, shrunk by the move; an emptied one is replaced with the
        // empty stack, otherwise method_7668 flags the change, and the pre-move copy is returned.
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037); else slot.method_7668();
        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Reuses the entity's distance check.
        return blockEntity.method_5443(player);
    }
}

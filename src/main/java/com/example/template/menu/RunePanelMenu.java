/*
 * Menu with ten single-item slots for items whose registry path ends in _jade_tablet, stored in
 * the player's persistent data. The constructor copies the saved list into the container by list
 * position, then each container change rewrites the whole ten-entry list under RunePanel. The
 * player's 36 inventory slots follow the panel slots.
 */
package com.example.template.menu;

import com.example.template.ModMenuTypes;
import com.example.template.extension.PlayerExtension;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7923;

// 符文面板：10 格放玉板，保存在玩家持久化数据 RunePanel -> Items（按槽位下标，空槽也保存）
// 0-1 力量，2-3 敏捷，4 幸运，5-6 智慧，7-8 磐石，9 灾厄
public class RunePanelMenu extends class_1703 {
    private static final int SIZE = 10;
    private final class_1657 player;
    private final class_1277 container;
    /**
     * Stays false during the initial copy so the method_5447 calls there do not write a partial
     * list back.
     */
    private boolean loaded;

    public RunePanelMenu(int id, class_1661 inventory) {
        super(ModMenuTypes.RUNE_PANEL_MENU.get(), id);
        this.player = inventory.field_7546;
        this.container = new class_1277(SIZE) {
            @Override
            public void method_5431() {
                super.method_5431();
                saveToPlayer();
            }
        };

        // Nothing is loaded when the player lacks the extension or has no RunePanel compound;
        // slots then start empty.
        if (player instanceof PlayerExtension ext && ext.getPersistentData().method_10573("RunePanel", 10)) {
            class_2499 list = ext.getPersistentData().method_10562("RunePanel").method_10554("Items", 10);
            // Entries are placed by list position, not a Slot key, and anything past the tenth is
            // ignored.
            for (int i = 0; i < Math.min(list.size(), SIZE); i++) {
                container.method_5447(i, class_1799.method_7915(list.method_10602(i)));
            }
        }
        loaded = true;

        for (int i = 0; i < SIZE; i++) {
            // Two rows of five: slot 7 sits at x 44, y 36.
            this.method_7621(new class_1735(container, i, 8 + (i % 5) * 18, 18 + (i / 5) * 18) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    // Checks only the registry path suffix, so any namespace passes.
                    return class_7923.field_41178.method_10221(stack.method_7909()).method_12832().endsWith("_jade_tablet");
                }

                @Override
                public int method_7675() {
                    // One item per slot.
                    return 1;
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.method_7621(new class_1735(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(inventory, col, 8 + col * 18, 142));
        }
    }

    private void saveToPlayer() {
        if (!loaded || !(player instanceof PlayerExtension ext)) return;
        class_2499 list = new class_2499();
        for (int i = 0; i < SIZE; i++) {
            // Every slot is written, including empty ones, so list index equals slot index on
            // reload.
            list.add(container.method_5438(i).method_7953(new class_2487()));
        }
        // method_10562 returns a new compound when RunePanel is absent, so the compound is put
        // back afterwards.
        class_2487 panel = ext.getPersistentData().method_10562("RunePanel");
        panel.method_10566("Items", list);
        ext.getPersistentData().method_10566("RunePanel", panel);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        // Panel slots 0-9 move into the player slots; player slots move into panel slots 0-9.
        boolean moved = index < SIZE ? this.method_7616(stack, SIZE, this.field_7761.size(), true) : this.method_7616(stack, 0, SIZE, false);
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037); else slot.method_7668();
        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Stays valid with no distance check.
        return true;
    }
}

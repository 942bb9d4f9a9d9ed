/*
 * Drives the forging table through a joined player. The table is placed and opened, hotbar items
 * are clicked into menu slots, and the forging packet is sent with the table position and action
 * 0. Results are read from block entity slots 0 to 3: target, stone, lucky stone and output. A
 * separate case calls CommonClass.getForgingPreview directly and checks that it leaves its inputs
 * as they were.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.block.entity.ForgingTableBlockEntity;
import host.Host;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class ForgingTableTest {
    private static ForgingTableBlockEntity open(String name, int z) {
        // Each case passes its own z so the tables never overlap, and done sets the block back to
        // air.
        Play.run("join " + name, "setblock puyu:forging_table 40 65 " + z, "useblock " + name + " 40 65 " + z);
        return (ForgingTableBlockEntity) Host.server().overworld().method_8321(new class_2338(40, 65, z));
    }

    /** Picks up what the hotbar slot holds and clicks it into the menu slot. */
    private static void put(String name, int hotbar, int slot) {
        // Hotbar slot n sits at menu slot 31 + n, so hotbar 2 is clicked at 33.
        Play.run("click " + name + " " + (31 + hotbar), "click " + name + " " + slot);
    }

    /**
     * Payload text is the table's x,y,z followed by action 0.
     */
    private static String forge(String name, int z) { return Play.run("packet " + name + " puyu:forging_action 40,65," + z + " 0"); }

    private static void done(String name, int z) { Play.run("leave " + name, "setblock minecraft:air 40 65 " + z); }

    private static class_1799 stack(String id) { return new class_1799(class_7923.field_41178.method_10223(new class_2960(id))); }

    @Test
    void theActionForgesTheTargetIntoTheOutputTakingOneOfEachStone() {
        ForgingTableBlockEntity be = open("Fern", 10);
        Play.run("give Fern minecraft:iron_sword 1 0", "give Fern puyu:refining_stone 3 1", "give Fern puyu:lucky_stone 2 2");
        put("Fern", 0, 0);
        put("Fern", 1, 1);
        put("Fern", 2, 2);
        assertTrue(forge("Fern", 10).contains("精锻完成，成果已生成在输出槽"));
        assertTrue(be.method_5438(0).method_7960());
        // One refining stone and one lucky stone are used: 3 becomes 2, 2 becomes 1.
        assertEquals(2, be.method_5438(1).method_7947());
        assertEquals(1, be.method_5438(2).method_7947());
        class_2487 out = be.method_5438(3).method_7969();
        assertTrue(out.method_10554("RefinedAttributes", 10).size() > 0 && out.method_10577("UpgradeLucky"), out.toString());
        // The real result carries no PuyuForgingPreview marker, while the preview output does.
        assertFalse(out.method_10545("PuyuForgingPreview"));
        done("Fern", 10);
    }

    @Test
    void thePreviewShowsLuckyAndBreakthroughResultsWithoutAPlayer() {
        Host.start();
        class_1799 sword = stack("minecraft:iron_sword"), lucky = stack("puyu:lucky_stone"), breakthrough = stack("puyu:breakthrough_stone");
        assertTrue(CommonClass.getForgingPreview(sword, lucky, lucky).method_7969().method_10577("UpgradeLucky"));
        class_2487 up = CommonClass.getForgingPreview(sword, breakthrough, lucky).method_7969();
        // A breakthrough stone on a plain sword previews EmeraldUpgradeLevel 2.
        assertEquals(2, up.method_10550("EmeraldUpgradeLevel"));
        assertTrue(up.method_10577("UpgradeLucky") && up.method_10577("PuyuForgingPreview"));
        assertTrue(CommonClass.getForgingPreview(stack("puyu:dungeon_stone"), breakthrough).method_7969().method_10550("DungeonLevel") >= 1);
        // The sword is still untagged and both stones still count 1.
        assertFalse(sword.method_7985());
        assertEquals(1, lucky.method_7947());
        assertEquals(1, breakthrough.method_7947());
        // A stone that does not apply, or an empty target, gives an empty preview.
        assertTrue(CommonClass.getForgingPreview(sword, stack("puyu:golden_stone")).method_7960());
        assertTrue(CommonClass.getForgingPreview(class_1799.field_8037, lucky).method_7960());
    }

    @Test
    void forgingRefusesMissingItemsAStoneThatDoesNotApplyAndAFullOutput() {
        ForgingTableBlockEntity be = open("Gale", 12);
        Play.run("give Gale minecraft:iron_sword 1 0", "give Gale puyu:lock_stone 1 1", "give Gale puyu:refining_stone 3 2", "give Gale minecraft:iron_sword 1 3");
        put("Gale", 0, 0);
        assertTrue(forge("Gale", 12).contains("请放入装备和功能石"));
        put("Gale", 1, 1);
        // A lock stone with a sword is refused, and the stone stays in slot 1.
        assertTrue(forge("Gale", 12).contains("该物品组合无法在此处进行精锻"));
        assertEquals(1, be.method_5438(1).method_7947());
        // Picks up the lock stone and tries to place it in the lucky and output slots, both of
        // which refuse it.
        Play.run("click Gale 1", "click Gale 2", "click Gale 3");
        assertTrue(be.method_5438(2).method_7960() && be.method_5438(3).method_7960(), "only lucky stones fit slot 2, nothing fits the output");
        // Puts the held lock stone back at hotbar slot 1 (menu slot 32), freeing the cursor.
        Play.run("click Gale 32");
        put("Gale", 2, 1);
        forge("Gale", 12);
        // The previous forge filled the output; after reopening, the second sword goes into the
        // target slot so the next forge meets a full output.
        Play.run("useblock Gale 40 65 12");
        put("Gale", 3, 0);
        assertTrue(forge("Gale", 12).contains("请先取走输出槽中的物品"));
        // The refused forge leaves the target in slot 0.
        assertFalse(be.method_5438(0).method_7960());
        done("Gale", 12);
    }
}

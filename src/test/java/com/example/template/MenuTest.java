/*
 * Drives the mod's menus through Play action lines and checks what they store: the gem bag's
 * contents, an anvil result's PuyuBreakthroughCount, and the rune panel's saved Items. Each test
 * joins its own player and clicks menu slots by index. It ticks the world so that pickups and
 * tablet effects happen. It then reads the stored data back through bagItems, rune or the open
 * menu's slots, and leaves the player at the end.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import com.example.template.menu.GemBagMenu;
import com.example.template.menu.RunePanelMenu;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import org.junit.jupiter.api.Test;

class MenuTest {
    /**
     * Reads the Items list saved in the tag of the gem bag held in the main hand; the tests index
     * it by list position, so entry 0 is the first stored stack.
     */
    private static class_2499 bagItems(String name) { return Play.player(name).method_6047().method_7969().method_10554("Items", 10); }

    /**
     * Rebuilds a stack from the entry at list position slot of the RunePanel Items kept in the
     * player's persistent data; the tablet test expects that list to keep all 10 entries, empties
     * included, so positions line up with panel slots.
     */
    private static class_1799 rune(String name, int slot) {
        return class_1799.method_7915(Play.data(name).method_10562("RunePanel").method_10554("Items", 10).method_10602(slot));
    }

    @Test
    void theGemBagOpensItsMenuAndTakesGemsPutInOrPickedUp() {
        // The five stones go to inventory slot 1, so the bag starts empty and its count later
        // grows to 5, 8, 10 and 11.
        Play.run("join Gemma", "give Gemma puyu:gem_bag 1 main", "give Gemma puyu:golden_stone 5 1");
        assertTrue(Play.run("use Gemma").contains("opened menu"));
        assertTrue(Play.player("Gemma").field_7512 instanceof GemBagMenu);
        // Click 82 lifts the five stones from where inventory slot 1 sits in the open menu, and
        // click 0 puts them in bag slot 0; the three stones dropped and picked up after closing
        // make 5 + 3 = 8.
        Play.run("click Gemma 82", "click Gemma 0", "close Gemma", "drop puyu:golden_stone 3 0.5 65 0.5", "tick");
        assertEquals(8, bagItems("Gemma").method_10602(0).method_10550("Count"));
        assertFalse(Play.run("show Gemma inv").contains("golden_stone \""), "the picked-up gems are not loose in the inventory");
        // Two stones are picked up while the menu is open; clicking slot 0 twice lifts the stack
        // and sets it down again, so the count read afterwards is what the open menu held: 8 + 2 =
        // 10.
        Play.run("use Gemma", "drop puyu:golden_stone 2 0.5 65 0.5", "tick", "click Gemma 0", "click Gemma 0");
        assertEquals(10, bagItems("Gemma").method_10602(0).method_10550("Count"), "the open menu takes the gems picked up meanwhile");
        Play.run("close Gemma");
        // One thrown stone is still on the ground after a single tick and is taken within 40 more,
        // giving 10 + 1 = 11.
        Play.player("Gemma").method_7328(new class_1799(ModItems.GOLDEN_STONE.get()), true);
        Play.run("tick");
        assertEquals(10, bagItems("Gemma").method_10602(0).method_10550("Count"), "a thrown gem waits out its pickup delay");
        Play.run("tick 40");
        assertEquals(11, bagItems("Gemma").method_10602(0).method_10550("Count"));
        Play.run("leave Gemma");
    }

    @Test
    void theGemBagHoldsOnlyGemsUpToNinetyNineASlot() {
        // Bag slot 0 starts at 98 gems; click 82 lifts the lucky stone given to slot 1 and click 1
        // offers it to bag slot 1.
        Play.run("join Garnet", "give Garnet puyu:gem_bag 1 main {Items:[{Slot:0b,id:\"puyu:golden_stone\",Count:98}]}",
                "give Garnet puyu:lucky_stone 1 1", "use Garnet", "click Garnet 82", "click Garnet 1");
        assertTrue(Play.player("Garnet").field_7512.method_7611(1).method_7677().method_7960(), "a lucky stone is no gem");
        // The three dropped gems split at the cap: one fills slot 0 to 99 and the other two start
        // slot 1.
        Play.run("close Garnet", "drop puyu:golden_stone 3 0.5 65 0.5", "tick");
        class_2499 items = bagItems("Garnet");
        assertEquals(99, items.method_10602(0).method_10550("Count"));
        assertEquals(2, items.method_10602(1).method_10550("Count"));
        Play.run("leave Garnet");
    }

    @Test
    void theAnvilKeepsTheBooksBreakthroughCountUpToThree() {
        String book = "minecraft:enchanted_book 1 %d {StoredEnchantments:[{id:\"minecraft:sharpness\",lvl:1s}]%s}";
        // Clicks 30 and 31 lift the books given to slots 0 and 1, since the anvil's three slots
        // come first in its menu; clicks 0 and 1 then place them in the two inputs.
        Play.run("join Anvi", "setblock minecraft:anvil 42 65 0", "useblock Anvi 42 65 0",
                "give Anvi " + book.formatted(0, ",PuyuBreakthroughCount:2"), "give Anvi " + book.formatted(1, ",PuyuBreakthroughCount:2"),
                "click Anvi 30", "click Anvi 0", "click Anvi 31", "click Anvi 1");
        // Slot 2 is the result: two books at count 2 give count 3 and sharpness 2.
        class_2487 result = Play.player("Anvi").field_7512.method_7611(2).method_7677().method_7969();
        assertEquals(3, result.method_10550("PuyuBreakthroughCount"));
        assertEquals(2, result.method_10554("StoredEnchantments", 10).method_10602(0).method_10550("lvl"));
        // Moves the right input to menu slot 32 and puts in its place a book without a count,
        // given to slot 3 (menu slot 33); with only the left book at 2, the result stays at 2.
        Play.run("click Anvi 1", "click Anvi 32", "give Anvi " + book.formatted(3, ""), "click Anvi 33", "click Anvi 1");
        assertEquals(2, Play.player("Anvi").field_7512.method_7611(2).method_7677().method_7969().method_10550("PuyuBreakthroughCount"));
        Play.run("leave Anvi", "setblock minecraft:air 42 65 0");
    }

    @Test
    void runeTabletsActWhereTheySitInThePanel() {
        // The panel opens by packet; with its 10 slots first, menu slot 37 is inventory slot 0, so
        // the tablet lands in panel slot 0 before the tick that applies tablets.
        Play.run("join Runa", "packet Runa puyu:open_rune_panel", "give Runa puyu:spirit_vision_jade_tablet 1 0", "click Runa 37", "click Runa 0", "tick");
        assertTrue(Play.player("Runa").field_7512 instanceof RunePanelMenu);
        assertFalse(Play.player("Runa").method_6059(class_1294.field_5925), "a wisdom tablet does nothing in a strong slot");
        // Moving the tablet to panel slot 5 and ticking makes its effect appear.
        Play.run("click Runa 0", "click Runa 5", "tick");
        assertTrue(Play.player("Runa").method_6059(class_1294.field_5925));
        // The saved panel keeps all 10 positions, empties included.
        assertEquals(10, Play.data("Runa").method_10562("RunePanel").method_10554("Items", 10).size());
        assertTrue(rune("Runa", 0).method_7960() && rune("Runa", 5).method_31574(ModItems.YUBAN13.get()));
        Play.run("leave Runa");
    }

    @Test
    void theRunePanelTakesOneTabletASlotAndNothingElse() {
        // Clicks 37 and 2 offer the golden stone to panel slot 2, and click 37 takes it back;
        // clicks 38 and 3 offer both cloud tablets to slot 3.
        Play.run("join Rex", "packet Rex puyu:open_rune_panel", "give Rex puyu:golden_stone 1 0", "give Rex puyu:cloud_jade_tablet 2 1",
                "click Rex 37", "click Rex 2", "click Rex 37", "click Rex 38", "click Rex 3");
        assertTrue(rune("Rex", 2).method_7960(), "a gem is no tablet");
        // Of the two tablets offered, only one is placed.
        assertEquals(1, rune("Rex", 3).method_7947());
        // Closing and reopening builds a new menu from the saved panel; its slot 3 must still hold
        // the tablet.
        Play.run("close Rex", "packet Rex puyu:open_rune_panel");
        assertTrue(Play.player("Rex").field_7512.method_7611(3).method_7677().method_31574(ModItems.YUBAN17.get()), "reopened with its tablets");
        Play.run("leave Rex");
    }
}

package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import org.junit.jupiter.api.Test;

class StoneTest {
    /** No breakthrough stone dropped at the spawn point by a successful upgrade. */
    static final String NO_DROP = "\"BREAKTHROUGH_STONE_DROP_CHANCE\":0";

    static class_1799 main(String p) { return Play.player(p).method_6047(); }

    static class_1799 off(String p) { return Play.player(p).method_6079(); }

    /**
     * A sword without the key reads as level 0.
     */
    static int level(class_1799 s) { return s.method_7948().method_10550("EmeraldUpgradeLevel"); }

    /** Seeds the level's random; seed 18 rolls 1 then 5 on a d100. */
    static void seed(String p) { Play.player(p).method_37908().field_9229.method_43052(18); }

    @Test
    void upgradeStoneRaisesTheSwordAndGodStoneSucceedsPastTheDualThreshold() throws Exception {
        // Rates [100,0] make the first upgrade certain. The god stone then lifts a +20 off-hand
        // sword to +21 with no second sword and is used up.
        try (AutoCloseable c = Play.config("{" + NO_DROP + ",\"WEAPON_SUCCESS_RATES\":[100,0]}")) {
            String out = Play.run("join Sten", "give Sten minecraft:diamond_sword 1 main", "give Sten puyu:weapon_upgrade_stone 2 off", "use Sten");
            // Only one of the two stones is used, and the name gets a "[+1] " prefix.
            assertTrue(out.contains("Sten [actionbar]: §a强化成功！当前等级: +1"), out);
            assertEquals(1, level(main("Sten")));
            assertTrue(main("Sten").method_7964().getString().startsWith("[+1] "));
            assertEquals(1, off("Sten").method_7947());
            out = Play.run("give Sten puyu:god_reinforcement_stone 1 main", "give Sten minecraft:diamond_sword 1 off {EmeraldUpgradeLevel:20}", "use Sten");
            assertTrue(out.contains("不殆玉已生效") && out.contains("+21"), out);
            assertEquals(21, level(off("Sten")));
            assertTrue(off("Sten").method_7964().getString().startsWith("[+21] "));
            assertTrue(main("Sten").method_7960());
            Play.run("leave Sten");
        }
    }

    @Test
    void upgradeIsRefusedAtMaxLevelAtTheDualThresholdAndOnOtherItems() {
        // Three refusals in a row: at the +24 maximum, at +20 without a second sword, and on a
        // bone. Each keeps all 3 stones.
        Play.run("join Rue", "give Rue minecraft:diamond_sword 1 main {EmeraldUpgradeLevel:24}", "give Rue puyu:weapon_upgrade_stone 3 off");
        assertTrue(Play.run("use Rue").contains("已经达到最高强化等级"));
        // Waits out the four-tick cooldown, so the next refusal comes from the new item.
        Play.run("tick 4", "give Rue minecraft:diamond_sword 1 main {EmeraldUpgradeLevel:20}");
        assertTrue(Play.run("use Rue").contains("等级 >= 20 时，必须双持"));
        assertEquals(20, level(main("Rue")));
        Play.run("tick 4", "give Rue minecraft:bone 1 main");
        assertTrue(Play.run("use Rue").contains("无法对该物品使用此功能石"));
        assertEquals(3, off("Rue").method_7947());
        Play.run("leave Rue");
    }

    @Test
    void stonesCoolDownForFourTicksAndCreativeKeepsThem() throws Exception {
        try (AutoCloseable c = Play.config("{" + NO_DROP + "}")) {
            Play.run("join Cole", "give Cole minecraft:iron_sword 1 main", "give Cole puyu:weapon_upgrade_stone 3 off", "use Cole");
            // A use inside the cooldown prints nothing. After 3 ticks the level is still 1, and
            // after the 4th tick the upgrade to 2 goes through.
            assertEquals("", Play.run("use Cole"));
            Play.run("tick 3", "use Cole");
            assertEquals(1, level(main("Cole")));
            Play.run("tick 1", "use Cole");
            assertEquals(2, level(main("Cole")));
            assertEquals(1, off("Cole").method_7947());
            // In creative mode (game type 1) the stone is not used up.
            Play.run("leave Cole", "join Cara {playerGameType:1}", "give Cara minecraft:iron_sword 1 main", "give Cara puyu:weapon_upgrade_stone 1 off", "use Cara");
            assertEquals(1, level(main("Cara")));
            assertEquals(1, off("Cara").method_7947());
            Play.run("leave Cara");
        }
    }

    @Test
    void failureKeepsLevelsBelowTenMayDropFromTenAndMayDestroyAtTheDualThreshold() throws Exception {
        // Every upgrade fails here. Below +10 the level is kept, but the stone is still used.
        try (AutoCloseable c = Play.config("{\"WEAPON_SUCCESS_RATES\":[0],\"DUAL_UPGRADE_SUCCESS_RATE\":0}")) {
            Play.run("join Fay", "give Fay minecraft:iron_sword 1 main {EmeraldUpgradeLevel:9}", "give Fay puyu:weapon_upgrade_stone 2 off");
            assertTrue(Play.run("use Fay").contains("强化失败！"));
            assertEquals(9, level(main("Fay")));
            assertEquals(1, off("Fay").method_7947());
            Play.run("tick 4", "give Fay minecraft:iron_sword 1 main {EmeraldUpgradeLevel:10}");
            // With this seed, a failure at +10 drops the level to +9.
            seed("Fay");
            assertTrue(Play.run("use Fay").contains("装备等级下降至 +9"));
            assertEquals(9, level(main("Fay")));
            Play.run("give Fay minecraft:iron_sword 1 main {EmeraldUpgradeLevel:20}", "give Fay minecraft:iron_sword 1 off {EmeraldUpgradeLevel:20}");
            // With this seed, a failed fusion at +20 destroys both swords.
            seed("Fay");
            assertTrue(Play.run("use Fay").contains("装备已因强化失败而自毁"));
            assertTrue(main("Fay").method_7960() && off("Fay").method_7960());
            Play.run("leave Fay");
        }
    }

    @Test
    void luckyStoneDoublesTheNextChanceOnceAndIsRefusedTwice() throws Exception {
        // A 50% rate doubled by the lucky stone reads 100%. The flag is cleared by that upgrade,
        // and a second lucky stone is refused and kept.
        try (AutoCloseable c = Play.config("{\"WEAPON_SUCCESS_RATES\":[50]," + NO_DROP + "}")) {
            Play.run("join Lux", "give Lux minecraft:diamond_sword 1 main", "give Lux puyu:lucky_stone 2 off");
            assertTrue(Play.run("use Lux").contains("幸运石使用成功"));
            assertTrue(main("Lux").method_7969().method_10577("UpgradeLucky"));
            assertTrue(Play.run("tick 4", "use Lux").contains("已经使用了幸运石"));
            assertEquals(1, off("Lux").method_7947());
            String out = Play.run("give Lux puyu:weapon_upgrade_stone 1 off", "use Lux");
            assertTrue(out.contains("当前成功率：100%") && out.contains("当前等级: +1"), out);
            assertFalse(main("Lux").method_7969().method_10545("UpgradeLucky"));
            Play.run("leave Lux");
        }
    }

    @Test
    void breakthroughStoneRaisesEquipmentTwoLevelsABookOneAndIdentifiesThenRaisesADungeonStone() throws Exception {
        // A sword gains 2 levels and a book gains 1 and records the breakthrough. An unidentified
        // dungeon stone is first identified at Lv.1, and only the next stone raises it. Four uses
        // leave 1 of 5 stones.
        try (AutoCloseable c = Play.config("{\"DUNGEON_IDENTIFY_RATES\":[1.0],\"DUNGEON_MAX_TIER\":2," + NO_DROP + "}")) {
            Play.run("join Bree {Pos:[30.5d,65d,30.5d]}", "give Bree minecraft:diamond_sword 1 main", "give Bree puyu:breakthrough_stone 5 off");
            assertTrue(Play.run("use Bree").contains("突破成功！等级连升两级"));
            assertTrue(main("Bree").method_7964().getString().startsWith("[+2] "));
            Play.run("tick 4", "give Bree minecraft:enchanted_book 1 main {StoredEnchantments:[{id:\"minecraft:sharpness\",lvl:1s}]}");
            // Seeded so that the book's roll is fixed.
            seed("Bree");
            assertTrue(Play.run("use Bree").contains("魔咒等级提升"));
            class_2487 book = main("Bree").method_7969();
            assertEquals(2, book.method_10554("StoredEnchantments", 10).method_10602(0).method_10550("lvl"));
            assertEquals(1, book.method_10550("PuyuBreakthroughCount"));
            Play.run("tick 4", "give Bree puyu:dungeon_stone 1 main");
            assertTrue(Play.run("use Bree").contains("副本石已鉴定：随机 Lv.1"));
            class_2487 stone = main("Bree").method_7969();
            assertTrue(CommonClass.CUSTOM_STRUCTURES.contains(stone.method_10558("DungeonType")) && stone.method_10577("DungeonTypeFixed"));
            assertTrue(Play.run("tick 4", "use Bree").contains("副本石已升级至 Lv.2"));
            assertEquals(2, main("Bree").method_7969().method_10550("DungeonLevel"));
            assertEquals(1, off("Bree").method_7947());
            Play.run("leave Bree");
        }
    }

    @Test
    void breakthroughOnAStackOfDungeonStonesIdentifiesOneIntoTheInventory() {
        // From a stack of 2, one stone is identified into inventory slot 1. The one left in hand
        // stays untagged.
        Play.run("join Stax", "give Stax puyu:dungeon_stone 2 main", "give Stax puyu:breakthrough_stone 1 off", "use Stax");
        assertEquals(1, main("Stax").method_7947());
        assertFalse(main("Stax").method_7985());
        assertTrue(Play.player("Stax").method_31548().method_5438(1).method_7969().method_10577("DungeonTypeFixed"));
        assertTrue(off("Stax").method_7960());
        Play.run("leave Stax");
    }

    @Test
    void breakthroughIsRefusedAfterThreeBookBreakthroughsNearMaxLevelAndWithALuckyStone() {
        // Three refusals: a book already at 3 breakthroughs, a +23 sword, and a sword with a lucky
        // stone applied. All keep every stone.
        Play.run("join Brix {Pos:[-30.5d,65d,30.5d]}", "give Brix puyu:breakthrough_stone 3 off",
                "give Brix minecraft:enchanted_book 1 main {PuyuBreakthroughCount:3,StoredEnchantments:[{id:\"minecraft:sharpness\",lvl:4s}]}");
        assertTrue(Play.run("use Brix").contains("无法对该物品使用此功能石"));
        Play.run("tick 4", "give Brix minecraft:diamond_sword 1 main {EmeraldUpgradeLevel:23}");
        assertTrue(Play.run("use Brix").contains("等级过高，无法使用突破石"));
        Play.run("tick 4", "give Brix minecraft:diamond_sword 1 main {UpgradeLucky:1b}");
        assertTrue(Play.run("use Brix").contains("幸运石与突破石不能同时使用"));
        assertEquals(0, level(main("Brix")));
        assertEquals(3, off("Brix").method_7947());
        Play.run("leave Brix");
    }

    @Test
    void smashingStoneBreaksAReinforcedSwordIntoOneUpgradeStonePerTwoLevels() {
        // +7 breaks into 3 stones, and +1 still gives 1. A +0 sword is refused and kept.
        Play.run("join Smit", "give Smit minecraft:diamond_sword 1 main {EmeraldUpgradeLevel:7}", "give Smit puyu:smashing_stone 3 off");
        assertTrue(Play.run("use Smit").contains("粉碎成功！获得 3 颗强化石"));
        int stones = 0, swords = 0;
        // Scans all 41 slots, so the stones are counted wherever they land.
        for (int i = 0; i < 41; i++) {
            class_1799 s = Play.player("Smit").method_31548().method_5438(i);
            if (s.method_31574(ModItems.WEAPON_UPGRADE_STONE.get())) stones += s.method_7947();
            if (s.method_31574(class_1802.field_8802)) swords++;
        }
        assertEquals(3, stones);
        assertEquals(0, swords);
        assertTrue(Play.run("tick 4", "give Smit minecraft:diamond_sword 1 main {EmeraldUpgradeLevel:1}", "use Smit").contains("获得 1 颗强化石"));
        assertTrue(Play.run("tick 4", "give Smit minecraft:diamond_sword 1 main", "use Smit").contains("无法对该物品使用此功能石"));
        assertTrue(main("Smit").method_31574(class_1802.field_8802));
        assertEquals(1, off("Smit").method_7947());
        Play.run("leave Smit");
    }

    @Test
    void twoEqualSwordsAtTheDualThresholdFuseIntoOneLevelHigher() throws Exception {
        // Two +20 swords fuse into one +21 in the main hand, and the off-hand sword is used up.
        try (AutoCloseable c = Play.config("{\"DUAL_UPGRADE_SUCCESS_RATE\":100," + NO_DROP + "}")) {
            Play.run("join Fuse", "give Fuse minecraft:diamond_sword 1 main {EmeraldUpgradeLevel:20}", "give Fuse minecraft:diamond_sword 1 off {EmeraldUpgradeLevel:20}");
            String out = Play.run("use Fuse");
            assertTrue(out.contains("消耗了祭品武器") && out.contains("强化成功！当前等级: +21"), out);
            assertTrue(main("Fuse").method_7964().getString().startsWith("[+21] "));
            assertTrue(off("Fuse").method_7960());
            Play.run("leave Fuse");
        }
    }

    @Test
    void fusionNeedsEqualLevelsAtOrAboveTheThreshold() {
        // The off-hand sword must match the main hand's level, and that level must be at least 20.
        Play.run("join Fyn", "give Fyn minecraft:diamond_sword 1 main {EmeraldUpgradeLevel:21}", "give Fyn minecraft:diamond_sword 1 off {EmeraldUpgradeLevel:20}");
        assertTrue(Play.run("use Fyn").contains("祭品武器等级不匹配！需要一件 +21"));
        Play.run("give Fyn minecraft:diamond_sword 1 main {EmeraldUpgradeLevel:19}", "give Fyn minecraft:diamond_sword 1 off {EmeraldUpgradeLevel:19}");
        // Below +20 the pair does nothing: no message, and both levels stay the same.
        assertEquals("", Play.run("use Fyn"));
        assertEquals(19, level(main("Fyn")));
        assertEquals(19, level(off("Fyn")));
        Play.run("leave Fyn");
    }
}

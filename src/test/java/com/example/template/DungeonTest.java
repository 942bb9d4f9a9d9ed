/*
 * Follows a dungeon run from start to finish. An identified stone starts a 15-second countdown.
 * The player lands in the dungeon world without build rights and with the run's affixes and level
 * stored. Sneak-using the stone or respawning outside ends the run, clears its keys and empties
 * the dungeon of entities. Other cases check that an unidentified stone, or a stone used inside
 * the dungeon, is refused and kept.
 */
package com.example.template;

import static com.example.template.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;
import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import org.junit.jupiter.api.Test;

class DungeonTest {
    /**
     * One identified stone in the main hand, fixed type "333", %d for the tier, with the TREASURE
     * and GOLD_RUSH affixes.
     */
    static final String STONE = "puyu:dungeon_stone 1 main {DungeonType:\"333\",DungeonTypeFixed:1b,DungeonLevel:%d,DungeonAffixes:[\"TREASURE\",\"GOLD_RUSH\"]}";

    /** Uses an identified stone of that tier and waits out the 15 s. */
    static String enter(String name, int tier) {
        // 310 ticks runs just past the 300-tick countdown.
        return run("give " + name + " " + String.format(STONE, tier), "use " + name, "tick 310");
    }

    static boolean inDungeon(String name) { return player(name).method_37908().method_27983().equals(CommonClass.DUNGEON_LEVEL_KEY); }

    /** spawn ENTITY at the player's place in the dungeon, with an optional tag. */
    static String spawnBy(String name, String entity, String tag) {
        var p = player(name);
        // Two blocks along x from the player. The coordinates are cast to int, and Locale.ROOT
        // keeps the command text the same in any default locale.
        return run(String.format(Locale.ROOT, "spawn %s %d %d %d puyu:dungeon %s", entity, (int) p.method_23317() + 2, (int) p.method_23318(), (int) p.method_23321(), tag));
    }

    @Test
    void anIdentifiedStoneTakesThePlayerIntoTheDungeonAndSneakUseBringsHimBack() throws Exception {
        run("join DgRun");
        // Two stones are given, so the count check after use shows that exactly one was consumed.
        String used = run("give DgRun " + String.format(STONE, 3).replace(" 1 main", " 2 main"), "use DgRun");
        assertTrue(used.contains("DgRun [actionbar]: §e15秒后进入副本"), used);
        assertEquals(1, player("DgRun").method_6047().method_7947());
        // 290 ticks is just short of the countdown; the next 20 cross it.
        run("tick 290");
        assertFalse(inDungeon("DgRun"), "not before 15 s");
        assertTrue(run("tick 20").contains("DgRun [actionbar]: §d进入副本世界"));
        assertTrue(inDungeon("DgRun"));
        var p = player("DgRun");
        // The structure's corner lies 16 blocks back on x and z and 2 below the player, where the
        // stone floor should be.
        class_2338 origin = class_2338.containing(p.method_23317() - 16, p.method_23318() - 2, p.method_23321() - 16);
        assertTrue(p.method_37908().method_8320(origin).method_27852(class_2246.field_10340), "the structure's floor is placed under the player");
        // DUNGEON_SPAWN_CHANCE_BASE is set to 1 for these 40 ticks so that a first wave is
        // certain; the override is closed when the block ends.
        try (AutoCloseable c = Play.config("{\"DUNGEON_SPAWN_CHANCE_BASE\":1}")) {
            run("tick 40");
        }
        int wave = 0, chests = 0;
        for (class_1297 e : p.method_37908().allEntities()) {
            if (!e.method_5752().contains("TemplateMod_DungeonMob")) continue;
            wave++;
            // Every tagged mob must stand inside the 32 × 32 box, one to seven blocks above the
            // origin.
            assertTrue(new class_238(origin.method_10263(), origin.method_10264() + 1, origin.method_10260(), origin.method_10263() + 32, origin.method_10264() + 7, origin.method_10260() + 32)
                    .method_994(new class_238(e.method_24515())), "inside the structure: " + e.method_24515());
        }
        assertTrue(wave > 0, "a wave of dungeon mobs 2 s after the entry");
        // Counts non-empty chests one block above the origin across the whole 32 × 32 footprint.
        for (int x = 0; x < 32; x++)
            for (int z = 0; z < 32; z++)
                if (p.method_37908().method_8321(origin.method_10069(x, 1, z)) instanceof class_2595 chest && !chest.method_5442()) chests++;
        assertTrue(chests > 0, "filled chests stand in the structure");
        assertEquals("[\"TREASURE\",\"GOLD_RUSH\"]", data("DgRun").method_10554("ActiveDungeonAffixes", 8).toString());
        assertEquals(44, data("DgRun").method_10550("DungeonMinLevel"));
        assertFalse(player("DgRun").method_31549().field_7476, "adventure mode");
        // Inside the dungeon an untagged zombie is refused, while a tagged zombie and an untagged
        // wither are accepted.
        assertTrue(spawnBy("DgRun", "minecraft:zombie", "").contains("was refused"), "not the dungeon's mob");
        assertTrue(spawnBy("DgRun", "minecraft:zombie", "TemplateMod_DungeonMob").contains("spawned"));
        assertTrue(spawnBy("DgRun", "minecraft:wither", "").contains("spawned"), "the wither is exempt");
        assertTrue(run("sneak DgRun on", "use DgRun").contains("DgRun [actionbar]: §a已返回主世界。"));
        assertFalse(inDungeon("DgRun"));
        assertFalse(data("DgRun").method_10545("ActiveDungeonAffixes"));
        assertTrue(player("DgRun").method_31549().field_7476, "survival again");
        // Empty output means no entities remain in the dungeon world.
        assertEquals("", run("show entities puyu:dungeon"), "the empty dungeon is cleaned");
        run("leave DgRun");
    }

    @Test
    void aStoneIsRefusedUnidentifiedOrInsideTheDungeon() {
        run("join DrAmy");
        assertTrue(run("give DrAmy puyu:dungeon_stone 1 main", "use DrAmy").contains("§c该副本石尚未鉴定，无法使用！"));
        run("tick 310");
        assertFalse(inDungeon("DrAmy"));
        // Even after a full 310 ticks, the refused unidentified stone has neither moved the player
        // nor been used up.
        assertEquals(1, player("DrAmy").method_6047().method_7947(), "the stone is kept");
        enter("DrAmy", 2);
        assertTrue(run("give DrAmy " + String.format(STONE, 5), "use DrAmy").contains("§c副本中无法再次使用副本石。"));
        // A tier 5 stone used inside a tier 2 run changes neither the stored tier nor the stone
        // count.
        assertEquals(2, data("DrAmy").method_10550("DungeonTier"), "the run keeps its own tier");
        assertEquals(1, player("DrAmy").method_6047().method_7947());
        assertTrue(inDungeon("DrAmy"));
        run("leave DrAmy");
    }

    @Test
    void aRespawnOutsideClearsTheRunAndTheEmptyDungeonIsCleanedOnItsTick() {
        // A tier 1 run with RESURRECTION swapped in for GOLD_RUSH.
        run("join DcBo", "give DcBo " + String.format(STONE, 1).replace("GOLD_RUSH", "RESURRECTION"), "use DcBo", "tick 310");
        assertTrue(inDungeon("DcBo"));
        run("kill DcBo", "respawn DcBo");
        assertFalse(inDungeon("DcBo"));
        for (String key : new String[] {"ActiveDungeonAffixes", "DungeonHeartUsed", "DungeonEntryTime", "ResTime"})
            assertFalse(data("DcBo").method_10545(key), key);
        // A tagged mob is added after the player leaves, so the cleanup on the dungeon's own tick
        // has something to remove within 200 ticks.
        assertTrue(run("spawn minecraft:zombie 0 65 0 puyu:dungeon TemplateMod_DungeonMob").contains("spawned"));
        run("tick 200");
        assertEquals("", run("show entities puyu:dungeon"));
        run("leave DcBo");
    }
}

/*
 * Checks the mod's monster ranking and its loot additions. Spawned mobs are found by the '#id' in
 * a spawn command's output, and their rank is read back from prefixed tags. The first three tests
 * spawn a mob, inspect it, then kill it or leave. The loot tests skip commands: rolling builds a
 * random source fixed at one fraction, and drops rolls a mob's loot table with it, so a low or
 * high fraction decides whether the chance-gated stones appear.
 */
package com.example.template;

import static com.example.template.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.template.extension.EntityExtension;
import com.example.template.monster.MonsterRarity;
import host.Host;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import org.junit.jupiter.api.Test;

class MonsterTest {
    /**
     * Takes the first '#digits' in the output as an entity id and returns the first level where
     * that id is a mob; it fails with the output as the message if there is no id or no such mob.
     */
    static class_1308 spawned(String out) {
        Matcher m = Pattern.compile("#(\\d+)").matcher(out);
        assertTrue(m.find(), out);
        for (var level : Host.server().getAllLevels())
            if (level.method_8469(Integer.parseInt(m.group(1))) instanceof class_1308 mob) return mob;
        throw new AssertionError(out);
    }

    /**
     * Returns the text after prefix in the first of the mob's tags that starts with it, or null
     * when none does, so a missing rank or level shows as null.
     */
    static String tag(class_1308 mob, String prefix) {
        return mob.method_5752().stream().filter(t -> t.startsWith(prefix)).map(t -> t.substring(prefix.length())).findFirst().orElse(null);
    }

    @Test
    void aHostileMobThatSpawnsGetsARarityALevelAndStats() {
        class_1308 zombie = spawned(run("spawn minecraft:zombie 40 65 40"));
        MonsterRarity rarity = MonsterRarity.valueOf(tag(zombie, "TemplateMod_Rarity:"));
        int level = Integer.parseInt(tag(zombie, "TemplateMod_Level:"));
        // A level outside 1 to 100 fails with the rarity and level in the message.
        assertTrue(level >= 1 && level <= 100, rarity + " " + level);
        assertEquals(level, ((EntityExtension) zombie).getPersistentData().method_10550("TemplateMod_MonsterLevel"));
        // Max health must be above 20 and current health equal to it.
        assertTrue(zombie.method_6063() > 20 && zombie.method_6032() == zombie.method_6063(), "health raised and full");
        assertTrue(zombie.method_5807(), "its rank shows");
        run("kill " + zombie.method_5628());
    }

    @Test
    void inATierTenRunMobsTakeTheRunsLevelsAndAtLeastUncommonGear() {
        run("join MoRun");
        DungeonTest.enter("MoRun", 10);
        class_1308 skeleton = spawned(DungeonTest.spawnBy("MoRun", "minecraft:skeleton", "TemplateMod_DungeonMob"));
        int level = Integer.parseInt(tag(skeleton, "TemplateMod_Level:"));
        // This is the level range a tier 10 stone's run must give.
        assertTrue(level >= 58 && level <= 98, "the run of a tier 10 stone: 58-98, got " + level);
        assertNotEquals("COMMON", tag(skeleton, "TemplateMod_Rarity:"));
        class_1799 bow = skeleton.method_6118(class_1304.field_6173);
        // The main-hand bow must carry both an emerald upgrade level and refined attributes; the
        // tag text is the failure message.
        assertTrue(bow.method_7969().method_10550("EmeraldUpgradeLevel") > 0 && bow.method_7969().method_10545("RefinedAttributes"), bow.method_7969().toString());
        run("leave MoRun", "tick 200");
    }

    @Test
    void aMobAlreadyRankedIsNotRolledAgain() {
        // The spawn tags the zombie MYTHIC up front, so no level tag is added and max health stays
        // at the plain zombie's 20.
        class_1308 zombie = spawned(run("spawn minecraft:zombie 44 65 40 minecraft:overworld TemplateMod_Rarity:MYTHIC"));
        assertNull(tag(zombie, "TemplateMod_Level:"));
        assertEquals(20, zombie.method_6063());
        run("kill " + zombie.method_5628());
    }

    /** A random whose every roll comes out as this fraction. */
    static class_5819 rolling(float f) {
        // Every roll resolves to f: integer rolls give (int)(f * bound), so 0.01 with bound 100
        // gives 1 and 0.5 with bound 10 gives 5. Gaussian, long and unbounded int draws give 0,
        // booleans give false, and seeding is ignored.
        return new class_5819() {
            public void method_43052(long seed) {}
            public int method_43054() { return 0; }
            public int method_43048(int bound) { return (int) (f * bound); }
            public long method_43055() { return 0; }
            public boolean method_43056() { return false; }
            public float method_43057() { return f; }
            public double method_43058() { return f; }
            public double method_43059() { return 0; }
        };
    }

    static boolean drops(String entity, float roll, class_1792 stone) {
        // Looks up the minecraft:entities/<entity> table on the running server.
        var table = Host.server().method_3857().getLootTable(new class_2960("minecraft", "entities/" + entity));
        List<class_1799> items = table.getRandomItems(rolling(roll));
        return items.stream().anyMatch(s -> s.method_7909() == stone);
    }

    @Test
    void theModsStonesJoinTheMobsLootTablesAsRareDrops() {
        // Starts the host first, since the loot tables are read from its server without any action
        // line being run.
        Host.start();
        class_1792 upgrade = ModItems.WEAPON_UPGRADE_STONE.get(), refining = ModItems.REFINING_STONE.get(), smashing = ModItems.SMASHING_STONE.get();
        // At 0.01 the chance checks pass, so the stones appear.
        assertTrue(drops("zombie", 0.01f, upgrade) && drops("skeleton", 0.01f, upgrade));
        assertTrue(drops("wither", 0.01f, refining) && drops("ravager", 0.01f, smashing));
        // At 0.5 none of the three stones appears, so they drop only on low rolls.
        assertFalse(drops("zombie", 0.5f, upgrade) || drops("wither", 0.5f, refining) || drops("ravager", 0.5f, smashing), "chance-gated");
        // Even at 0.01, a zombie does not drop the smashing stone.
        assertFalse(drops("zombie", 0.01f, smashing), "only the ravager's");
    }
}

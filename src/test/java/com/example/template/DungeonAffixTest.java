/*
 * Checks that dungeon affixes act on players and mobs in the dungeon world. Most cases join a
 * player whose saved data already places them in puyu:dungeon with active affixes. They then drive
 * the server with text commands and read back effects, food, health and attributes. Random
 * outcomes are pinned by seeding the player's or the world's random source first. Every case ends
 * by making its players leave.
 */
package com.example.template;

import static com.example.template.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import java.util.UUID;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class DungeonAffixTest {
    /**
     * Modifier id that BERSERK puts on a mob's attack speed, read back in the rage case.
     */
    private static final UUID BERSERK = UUID.fromString("f3f3f3f3-f3f3-f3f3-f3f3-f3f3f3f3f3f3");
    /**
     * Join data template: %s takes the quoted affix names, and an empty string leaves the list
     * empty.
     */
    private static final String IN = "{Dimension:\"puyu:dungeon\",TemplateModData:{ActiveDungeonAffixes:[%s]}}";

    private static class_3218 dungeon() { Host.start(); return Host.server().method_3847(CommonClass.DUNGEON_LEVEL_KEY); }

    private static String joinIn(String name, String affixes) { return "join " + name + " " + IN.formatted(affixes); }

    private static class_1308 spawnZombie() {
        String out = run("spawn minecraft:zombie 2 65 0 puyu:dungeon TemplateMod_DungeonMob");
        // The spawn output holds the new entity's id after '#', which is parsed and looked up in
        // the dungeon world.
        return (class_1308) dungeon().method_8469(Integer.parseInt(out.substring(out.indexOf('#') + 1).trim()));
    }

    private static int amplifier(String name, class_1291 effect) {
        class_1293 e = player(name).method_6112(effect);
        return e == null ? -1 : e.method_5578();
    }

    @Test
    void aStoneWithAffixesCarriesThemIntoTheRunWhereTheyActOnThePlayer() {
        run("join AfxLeo", "give AfxLeo puyu:dungeon_stone 1 main {DungeonType:\"europevilla\",DungeonTypeFixed:1b,DungeonLevel:1,"
                + "DungeonAffixes:[\"HEAVY\",\"HEALING_FOUNTAIN\",\"CORRUPTED\"]}", "use AfxLeo");
        // 320 ticks covers the 15-second countdown before entry.
        assertTrue(run("tick 320").contains("AfxLeo [actionbar]: §d进入副本世界"));
        assertEquals("[\"HEAVY\",\"HEALING_FOUNTAIN\",\"CORRUPTED\"]", data("AfxLeo").method_10554("ActiveDungeonAffixes", 8).toString());
        // The message says the entry sets resistance 255, so an amplifier under 128 means it was
        // at least halved.
        assertTrue(amplifier("AfxLeo", class_1294.field_5907) < 128, "the entry's resistance 255 is at least halved");
        run("tick 220");
        assertEquals(0, amplifier("AfxLeo", class_1294.field_5909));
        assertEquals(0, amplifier("AfxLeo", class_1294.field_5924), "regeneration stays after the entry's has run out");
        run("leave AfxLeo");
    }

    @Test
    void darkVisionBlindsFullMealFeedsAndGluttonyDrainsOnTheirBeat() {
        run("join AfxDan {Dimension:\"puyu:dungeon\",foodLevel:10,TemplateModData:{ActiveDungeonAffixes:[\"DARK_VISION\",\"FULL_MEAL\"]}}",
                "join AfxGus {Dimension:\"puyu:dungeon\",foodLevel:20,foodSaturationLevel:0f,TemplateModData:{ActiveDungeonAffixes:[\"GLUTTONY\"]}}");
        // Ticks forward to a multiple of 600 that is between 600 and 1200 ticks ahead: at world
        // time 250 it runs 950 ticks and stops at 1200.
        run("tick " + (1200 - dungeon().method_8510() % 600));
        assertEquals(0, amplifier("AfxDan", class_1294.field_5919));
        // AfxDan started at food 10, so 13 or more means FULL_MEAL added at least three points.
        assertTrue(player("AfxDan").method_7344().method_7586() >= 13, "a point each 15 s");
        assertTrue(player("AfxGus").method_7344().method_7586() <= 17, "hunger drains without eating or moving");
        assertEquals(-1, amplifier("AfxGus", class_1294.field_5919));
        run("leave AfxDan", "leave AfxGus");
    }

    @Test
    void painNauseatesHeartSparesOneDeadlyBlowAndResurrectionRevivesAtTenthHealth() {
        run(joinIn("AfxHal", "\"PAIN\",\"HEART\",\"RESURRECTION\""));
        class_3222 p = player("AfxHal");
        // Seeding the player's random makes the outcome of the following hurt repeatable.
        p.method_6051().method_43052(4096);
        run("hurt AfxHal 1");
        assertEquals(0, amplifier("AfxHal", class_1294.field_5916));
        assertTrue(run("hurt AfxHal 100").contains("心脏词缀生效"));
        // HEART turned the 100-damage blow into exactly 1 health left.
        assertEquals(1.0f, p.method_6032());
        run("kill AfxHal");
        assertTrue(p.method_29504(), "the heart spares only once");
        assertTrue(run("tick 60").contains("AfxHal [actionbar]: §a§l回魂词缀生效"));
        // Revived health is one tenth of the maximum, such as 2.0 for a maximum of 20.
        assertEquals(p.method_6063() * 0.1f, p.method_6032(), 0.001f);
        run("leave AfxHal");
    }

    @Test
    void divineAddsThirtyPercentOnceToAHitOnTheUndead() {
        // AfxPla joins with no affixes and supplies the baseline damage against the same zombie.
        run(joinIn("AfxDiv", "\"DIVINE\""), joinIn("AfxPla", ""));
        class_1308 zombie = spawnZombie();
        run("tick");
        float before = zombie.method_6032();
        run("attack AfxPla " + zombie.method_5628());
        float plain = before - zombie.method_6032();
        before = zombie.method_6032();
        run("attack AfxDiv " + zombie.method_5628());
        // The allowed error is 6% of the plain damage: with a plain hit of 5.0, the DIVINE hit
        // must remove 6.5 ± 0.3.
        assertEquals(1.3f * plain, before - zombie.method_6032(), 0.06f * plain);
        run("kill " + zombie.method_5628(), "leave AfxDiv", "leave AfxPla");
    }

    @Test
    void rageAndBerserkStrengthenMobsAndVerminLeavesASilverfishThatStays() {
        run(joinIn("AfxRex", "\"RAGE\",\"BERSERK\",\"VERMIN\""));
        class_3218 d = dungeon();
        // The world random is seeded with 7 before both the raged and the plain spawn, so their
        // health and damage can be compared.
        d.field_9229.method_43052(7);
        class_1308 raged = spawnZombie();
        double health = raged.method_6063(), damage = raged.method_26825(class_5134.field_23721);
        assertEquals(0.25, raged.method_5996(class_5134.field_23723).method_6199(BERSERK).method_6186());
        // Reseeded before the kill, since the silverfish check relies on this draw.
        d.field_9229.method_43052(4674);
        run("kill " + raged.method_5628());
        String left = run("show entities puyu:dungeon");
        assertTrue(left.contains("minecraft:silverfish"), left);
        run("leave AfxRex");
        d.field_9229.method_43052(7);
        class_1308 plain = spawnZombie();
        // Once AfxRex has left, a fresh zombie gets no affix bonus, so the raged one must have 1.2
        // times its health and damage.
        assertEquals(1.2 * plain.method_6063(), health, 0.01);
        assertEquals(1.2 * plain.method_26825(class_5134.field_23721), damage, 0.01);
        assertNull(plain.method_5996(class_5134.field_23723).method_6199(BERSERK));
        // Leftover mobs are removed so the dungeon is empty for later cases.
        for (class_1297 e : d.allEntities()) if (e instanceof class_1308) e.method_5768();
    }

    @Test
    void enduranceKeepsThePlayerInAQuarterHourPastTheUsualLimit() {
        class_3218 d = dungeon();
        // Ensures the world time is at least 54001, so the entry time built below is at least 1.
        if (d.method_8510() < 54001) run("tick " + (54001 - d.method_8510()));
        // Both players entered exactly 54000 ticks ago; the %s slot adds ENDURANCE for one of them
        // only.
        String entered = "{Dimension:\"puyu:dungeon\",TemplateModData:{DungeonEntryTime:" + (d.method_8510() - 54000) + "L%s}}";
        run("join AfxEnz " + entered.formatted(",ActiveDungeonAffixes:[\"ENDURANCE\"]"), "join AfxSho " + entered.formatted(""));
        String out = run("tick");
        assertTrue(out.contains("AfxSho [actionbar]: §c副本挑战时间已到"), out);
        assertFalse(out.contains("AfxEnz [actionbar]: §c副本挑战时间已到"), out);
        assertEquals(d, player("AfxEnz").method_37908());
        assertNotEquals(d, player("AfxSho").method_37908());
        run("leave AfxEnz", "leave AfxSho");
    }
}

/*
 * Exercises talents and rune tablets on real players. Each test joins a player with
 * TemplateModData in the join SNBT and spawns plain mobs. It drives them with attack, use, sneak
 * and tick lines, then checks health, attributes, effects, chat replies and stored bonuses. The
 * worked numbers assume a base attack of 1, so a plain hit takes 1 health. A one-time setup first
 * runs the world past its first five minutes, and each test removes its mobs and leaves its
 * players.
 */
package com.example.template;

import static com.example.template.Play.player;
import static com.example.template.Play.run;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1309;
import net.minecraft.class_1667;
import net.minecraft.class_1674;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TalentTest {
    /** Skill cooldowns count from game time 0: let the world pass its first five minutes. */
    @BeforeAll
    static void pastFirstCooldowns() {
        run("join Clock");
        // 6001 ticks are five minutes at 20 ticks a second plus one tick; only the shortfall is
        // ticked.
        long t = player("Clock").method_37908().method_8510();
        run("leave Clock", t < 6001 ? "tick " + (6001 - t) : "");
    }

    private static class_3222 join(String name, String snbt) {
        // A bone adds no attack, so hits deal the base 1 that the numbers below assume.
        run("join " + name + " " + snbt, "give " + name + " minecraft:bone 1 main");
        return player(name);
    }

    /** A plain mob (its rarity already set, so monster levels leave it alone); returns its id. */
    private static int spawn(String at) {
        // Tagged COMMON, so monster levels leave its health at the vanilla value; the id is parsed
        // from everything after the first '#', which must therefore end the output.
        String out = run("spawn " + at + " minecraft:overworld TemplateMod_Rarity:COMMON");
        return Integer.parseInt(out.substring(out.indexOf('#') + 1).trim());
    }

    private static class_1309 mob(class_3222 p, int id) { return (class_1309) p.method_37908().method_8469(id); }

    private static double attack(class_3222 p) { return p.method_26825(class_5134.field_23721); }

    /** The rune panel's items: empty slots, then the tablet at that slot. */
    private static String tablet(int slot, String id) { return "{id:\"minecraft:air\",Count:0b},".repeat(slot) + "{id:\"puyu:" + id + "\",Count:1b}"; }

    @Test
    void passiveTalentsRaiseArrowSpeedCritsDigSpeedAndRegeneration() {
        // Creative mode lets the bow fire without arrows; food 10 is below what vanilla
        // regeneration needs, so any healing comes from the talent.
        class_3222 p = join("Pas", "{playerGameType:1,Health:10f,foodLevel:10,TemplateModData:{Talents:{CRIT_DAMAGE:5,REGEN:2,HASTE:3,ULTIMATE_MINER:1,PROJECTILE_SPEED:5}}}");
        run("give Pas minecraft:bow 1 main", "use Pas");
        class_1667 arrow = p.method_37908().method_18467(class_1667.class, p.method_5829().method_1014(1)).get(0);
        // 3 x (1 + 5 x 0.1) = 4.5, within 0.25.
        assertEquals(4.5, arrow.method_18798().method_1033(), 0.25, "a full draw (3) raised by 5 x 10%");
        int witch = spawn("minecraft:witch 2 65 0");
        run("attack Pas " + witch);
        // The witch's max health is 26; a base hit of 1 leaves 25.
        assertEquals(25, mob(p, witch).method_6032(), 1e-4, "an ordinary hit keeps its damage");
        // This makes the next hit a crit: 1 x (1.5 + 5 x 0.1) = 2, so 25 - 2 = 23.
        p.field_6017 = 1;
        run("attack Pas " + witch);
        assertEquals(23, mob(p, witch).method_6032(), 1e-4, "a crit: 1.5 + 5 x 0.1");
        String dig = run("setblock minecraft:stone 3 65 3", "break Pas 3 65 3");
        // The destroy speed parsed from the break output must be 1.3 x 1.3 x 1.4 = 2.366.
        assertEquals(1.3 * 1.3 * 1.4, Double.parseDouble(dig.replaceAll("(?s).*destroy speed ([0-9.]+).*", "$1")), 1e-4, dig);
        run("tick 40");
        // 40 ticks are 2 s, so 10 + 1 = 11.
        assertEquals(11, p.method_6032(), 1e-4, "REGEN 2 heals 1 every 2 s");
        mob(p, witch).method_31472();
        run("leave Pas");
    }

    @Test
    void sneakUseCastsASkillThenShowsItsCooldown() {
        class_3222 p = join("Reap", "{TemplateModData:{Talents:{LEGEND_DEATH_GOD:1}}}");
        int witch = spawn("minecraft:witch 2 65 0");
        assertFalse(run("use Reap").contains("死神"), "no skill without sneaking");
        run("sneak Reap on");
        assertTrue(run("use Reap").contains("死神降临：剥夺生命！"));
        // 26 x 0.85 = 22.1 after losing 15% of max health.
        assertEquals(26 * 0.85, mob(p, witch).method_6032(), 1e-3, "15% of the witch's max health");
        // A second cast one second later is refused with 24 s left and does no damage.
        assertTrue(run("tick 20", "use Reap").contains("死神降临冷却中：24秒"));
        assertEquals(26 * 0.85, mob(p, witch).method_6032(), 1e-3);
        mob(p, witch).method_31472();
        run("leave Reap");
    }

    @Test
    void sneakLeftClickThrowsTheArcaneGodsFireball() {
        class_3222 p = join("Arc", "{TemplateModData:{Talents:{LEGEND_ARCANE_GOD:1}}}");
        // Not sneaking, so no fireball is thrown.
        assertFalse(run("leftclick Arc 1 64 0").contains("灭世火球"), "no skill without sneaking");
        run("sneak Arc on");
        assertTrue(run("leftclick Arc 1 64 0").contains("奥术至尊：灭世火球！"));
        var fireballs = p.method_37908().method_18467(class_1674.class, p.method_5829().method_1014(3));
        assertTrue(fireballs.stream().anyMatch(f -> f.method_5752().contains("ArcaneFireball")));
        // Removes the fireballs before they land.
        fireballs.forEach(class_1674::method_31472);
        assertTrue(run("leftclick Arc 1 64 0").contains("烈焰爆发冷却中：60秒"));
        run("leave Arc");
    }

    @Test
    void attackAndKillHandlersActOnTheTargetAndTheKiller() {
        class_3222 p = join("Jus", "{TemplateModData:{Talents:{LEGEND_JUSTICE_BLADE:1,LEGEND_VOID_REAPER:1}}}");
        int witch = spawn("minecraft:witch 2 65 0");
        run("attack Jus " + witch);
        assertTrue(mob(p, witch).method_6059(class_1294.field_5911), "the justice blade weakens what it hits");
        assertFalse(p.method_6059(class_1294.field_5907));
        // The first hit took the witch from 26 to 25, the hurt of 24 leaves 1, and the next hit
        // kills it.
        assertTrue(run("hurt " + witch + " 24", "attack Jus " + witch).contains("虚空回响：无敌！"));
        // Amplifier 4 is level V.
        assertEquals(4, p.method_6112(class_1294.field_5907).method_5578(), "resistance V after a kill");
        run("leave Jus");
    }

    @Test
    void berserkerSurvivesOneLethalHitInFiveMinutes() {
        // Ber has 20 health, so the hurt of 5 leaves 15.
        run("join Ber {TemplateModData:{Talents:{ULTIMATE_BERSERKER:1}}}", "hurt Ber 5");
        class_3222 p = player("Ber");
        assertEquals(15, p.method_6032(), 1e-4, "a hit that is not lethal goes through");
        // The first lethal hit is cancelled and health is set to 20 / 4 = 5, with two effects
        // added.
        assertTrue(run("hurt Ber 100").contains("Ber took no damage"));
        assertEquals(5, p.method_6032(), 1e-4, "back at a quarter of max health");
        assertTrue(p.method_6059(class_1294.field_5911) && p.method_6059(class_1294.field_5901));
        assertTrue(run("hurt Ber 100").contains("Ber died"), "the next lethal hit within 5 minutes kills");
        run("leave Ber");
    }

    @Test
    void lifeCrafterCloudHealsTheLivingAndHurtsTheUndeadEverySecond() {
        // Food 10 keeps vanilla regeneration out, so the point healed comes from the cloud.
        class_3222 p = join("Life", "{Health:10f,foodLevel:10,TemplateModData:{Talents:{LEGEND_LIFE_CRAFTER:1}}}");
        int zombie = spawn("minecraft:zombie 0.5 65 4");
        run("sneak Life on");
        assertTrue(run("use Life").contains("生命创造者：神圣药剂！"));
        // After one second the player is at 10 + 1 = 11 and the zombie at 20 - 1 = 19.
        run("tick 20");
        assertEquals(11, p.method_6032(), 1e-4);
        assertEquals(19, mob(p, zombie).method_6032(), 1e-4);
        class_1295 cloud = p.method_37908().method_18467(class_1295.class, p.method_5829().method_1014(8)).get(0);
        cloud.method_31472();
        mob(p, zombie).method_31472();
        run("leave Life");
    }

    @Test
    void dimensionTravelRaisesAllStatsByHalfForTenSeconds() {
        // The witch is spawned at x 20 before Dim joins.
        int witch = spawn("minecraft:witch 20 65 0");
        class_3222 p = join("Dim", "{TemplateModData:{Talents:{LEGEND_DIMENSION_TRAVELER:1}}}");
        run("attack Dim " + witch, "sneak Dim on");
        assertTrue(run("use Dim").contains("次元折跃：全属性提升 50%！"));
        // The cast moves Dim to the x of the last enemy hit.
        assertEquals(20, p.method_23317(), 1e-4, "at the enemy he hit");
        assertTrue(run("use Dim").contains("§c次元折跃冷却中: 20s"));
        // While the buff lasts: max health 20 x 1.5 = 30, attack 1 x 1.5 = 1.5, and the other
        // attribute 4 x 1.5 = 6.
        assertEquals(30, p.method_6063(), 1e-4);
        assertEquals(1.5, attack(p), 1e-4);
        assertEquals(6, p.method_26825(class_5134.field_23723), 1e-4);
        // 220 ticks outlast the 10 s (200 tick) buff, so the values return to 20 and 1.
        run("tick 220");
        assertEquals(20, p.method_6063(), 1e-4);
        assertEquals(1, attack(p), 1e-4);
        mob(p, witch).method_31472();
        run("leave Dim");
    }

    @Test
    void harvestedSoulsAddAttackUntilReleased() {
        class_3222 p = join("Soul", "{TemplateModData:{Talents:{LEGEND_SOUL_HARVESTER:1}}}");
        int witch = spawn("minecraft:witch 2 65 0");
        // A hurt of 25 plus a hit of 1 kill the 26-health witch, giving one soul of ten.
        assertTrue(run("hurt " + witch + " 25", "attack Soul " + witch).contains("灵魂收割：1/10"));
        assertEquals(2, attack(p), 1e-4, "+1 attack per soul");
        run("sneak Soul on");
        // The release spends the soul, so attack goes back to 1; a second release with no souls is
        // refused.
        assertTrue(run("use Soul").contains("灵魂弹幕！释放了 1 个灵魂"));
        assertEquals(1, attack(p), 1e-4);
        assertTrue(run("use Soul").contains("灵魂不足！"));
        run("leave Soul");
    }

    @Test
    void mountainGiantSplashHitsNeighboursWithoutSplashingAgain() {
        class_3222 p = join("Giant", "{TemplateModData:{Talents:{LEGEND_MOUNTAIN_GIANT:1}}}");
        int a = spawn("minecraft:witch 2 65 0"), b = spawn("minecraft:witch 3 65 0");
        run("attack Giant " + a);
        assertEquals(25, mob(p, a).method_6032(), 1e-4);
        // The hit of 1 splashes 30% to b: 26 - 0.3 = 25.7; a stays at 25, so the splash did not
        // splash back.
        assertEquals(25.7, mob(p, b).method_6032(), 1e-4, "30% splash");
        mob(p, a).method_31472();
        mob(p, b).method_31472();
        run("leave Giant");
    }

    @Test
    void mineGodHitsAGolemOnceMore() {
        class_3222 p = join("Miner", "{TemplateModData:{Talents:{LEGEND_MINE_GOD:1}}}");
        int golem = spawn("minecraft:iron_golem 2 65 0");
        run("attack Miner " + golem);
        // The golem's max health is 100; the hit of 1 plus a repeat of 1 leaves 98.
        assertEquals(98, mob(p, golem).method_6032(), 1e-4, "the hit and one more of the same");
        mob(p, golem).method_31472();
        run("leave Miner");
    }

    @Test
    void thunderFlashRollsOnceAHit() {
        class_3222 p = join("Flash", "{TemplateModData:{Talents:{LEGEND_THUNDER_FLASH:1}}}");
        int witch = spawn("minecraft:witch 2 65 0");
        // 3000 hits, each starting from a zero bonus and full witch health; a hit that rolled
        // twice would reach 0.2 and fail.
        for (int i = 0; i < 3000; i++) {
            Play.data("Flash").method_10548("ThunderFlashAttackBonus", 0f);
            mob(p, witch).method_6033(26);
            run("attack Flash " + witch);
            assertTrue(Play.data("Flash").method_10583("ThunderFlashAttackBonus") < 0.15f, "one roll, one 10% step, a hit");
        }
        mob(p, witch).method_31472();
        run("leave Flash");
    }

    @Test
    void voidGodsErasureKillsAPlayerItHits() {
        join("Voi", "{TemplateModData:{Talents:{LEGEND_VOID_GOD:1}}}");
        class_3222 target = join("Vic", "{}");
        // Health is reset to 20 before each hit, so only an erasure can kill; the loop stops at
        // the first death or after 1000 hits.
        for (int i = 0; i < 1000 && target.method_5805(); i++) {
            target.method_6033(20);
            run("attack Voi Vic");
        }
        assertEquals(0, target.method_6032(), 1e-4, "the erased player dies");
        assertFalse(target.method_31481(), "and is not taken out of the world");
        run("respawn Vic", "leave Voi", "leave Vic");
    }

    @Test
    void theEtherealTabletLocksHealthInTheLuckSlotAndDissipatesAPlayerWhoGoesWithoutAKill() {
        // The tablet sits at panel slot 4, and the next tick sets max health to 1.
        class_3222 p = join("Ethe", "{TemplateModData:{RunePanel:{Items:[" + tablet(4, "ethereal_jade_tablet") + "]}}}");
        run("tick");
        assertEquals(1, p.method_6063(), 1e-4);
        // Click 4 lifts the tablet and click 38 puts it in inventory slot 1 (10 panel slots, then
        // 27), so the tick restores max health to 20.
        run("packet Ethe puyu:open_rune_panel", "click Ethe 4", "click Ethe 38", "close Ethe", "tick");
        assertEquals(20, p.method_6063(), 1e-4, "taken out, the tablet lifts its lock");
        // The tablet goes back to slot 4 before the kill.
        run("packet Ethe puyu:open_rune_panel", "click Ethe 38", "click Ethe 4", "close Ethe");
        int zombie = spawn("minecraft:zombie 2 65 0");
        // The zombie is left at 0.5, so one hit kills it; 2380 ticks later Ethe is alive at 1
        // health, and 20 more ticks make 2400, two minutes, after which health is 0.
        run("hurt " + zombie + " 19.5", "attack Ethe " + zombie, "tick 2380");
        assertEquals(1, p.method_6032(), 1e-4, "alive within two minutes of the kill");
        run("tick 20");
        assertEquals(0, p.method_6032(), 1e-4, "dissipated after them");
        run("leave Ethe");
    }

    @Test
    void battleGodStacksOnHitsAndDecaysAfterFiveQuietSeconds() {
        join("War", "{TemplateModData:{Talents:{LEGEND_BATTLE_GOD:1}}}");
        // Two hits at 1% each give 2%.
        assertTrue(run("hurt War 1", "hurt War 1").contains("战神叠加：2%"));
        // After 100 ticks (5 s) the 2% holds; 60 more ticks clear it.
        run("tick 100");
        assertEquals(0.02f, Play.data("War").method_10583("BattleGodStackBonus"), 1e-4, "kept for five seconds");
        run("tick 60");
        assertEquals(0, Play.data("War").method_10583("BattleGodStackBonus"), 1e-4);
        run("leave War");
    }

    @Test
    void theDarkSpottedTabletInAWisdomSlotPaysHalfTheDamageWithFood() {
        class_3222 p = join("Dark", "{foodLevel:20,TemplateModData:{RunePanel:{Items:[" + tablet(5, "dark_spotted_jade_tablet") + "]}}}");
        // Half of the 4 comes from health and half from food: 20 - 2 = 18 each.
        run("hurt Dark 4");
        assertEquals(18, p.method_6032(), 1e-4);
        assertEquals(18, p.method_7344().method_7586());
        run("leave Dark");
    }
}

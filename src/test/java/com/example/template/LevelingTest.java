/*
 * Checks mining speed from upgrade and tool levels, tool experience from digging, attack bonuses
 * from upgraded items held or worn, and the inferno blade with anti-heal. dig hands over a fresh
 * iron pickaxe with the given tag, breaks the block at x,64,40 and sets stone there again for the
 * next dig.
 */
package com.example.template;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class LevelingTest {
    private static String dig(String name, String nbt, int x) {
        String out = Play.run("give " + name + " minecraft:iron_pickaxe 1 main " + nbt, "break " + name + " " + x + " 64 40");
        Play.run("setblock minecraft:stone " + x + " 64 40");
        return out;
    }

    @Test
    void upgradedAndLevelledToolsDigFaster() {
        Play.run("join Digby");
        assertTrue(dig("Digby", "", 40).contains("destroy speed 6.0"));
        assertTrue(dig("Digby", "{EmeraldUpgradeLevel:5}", 41).contains("destroy speed 12.0"));
        // ToolLevel 3 adds 10% by getSpeedBonusPercentage: 6.0 × 1.10 = 6.6.
        assertTrue(dig("Digby", "{ToolLevel:3}", 42).contains("destroy speed 6.6"));
        Play.run("leave Digby");
    }

    @Test
    void toolsLevelUpByDiggingAndHighUpgradesDigFasterStill() {
        Play.run("join Mina");
        // Level 2 with 39 points: this break makes 40 = 2 × 20, so the tool becomes level 3.
        assertTrue(dig("Mina", "{ToolLevel:2,ToolExp:39}", 43).contains("工具升级！当前等级: Lv.3"));
        assertEquals(3, Play.player("Mina").method_6047().method_7969().method_10550("ToolLevel"));
        assertTrue(dig("Mina", "{EmeraldUpgradeLevel:36}", 44).contains("destroy speed 75.6"));
        Play.run("leave Mina");
    }

    @Test
    void upgradeLevelsGiveWhatTheNamePromisesWhileHeldOrWorn() {
        // The chestplate goes into slot 38, where it is worn; the helmet goes into slot 5 in the
        // bag, so only the chestplate may count.
        Play.run("join Ward", "give Ward minecraft:diamond_sword 1 main {EmeraldUpgradeLevel:3}", "give Ward minecraft:iron_chestplate 1 38 {EmeraldUpgradeLevel:2}",
                "give Ward minecraft:iron_helmet 1 5 {EmeraldUpgradeLevel:5}", "tick");
        String shown = Play.run("show Ward attributes");
        assertTrue(shown.contains("generic.attack_damage = 10.0"), shown);
        assertTrue(shown.contains("generic.armor = 8.0"), "the helmet in the bag gives nothing: " + shown);
        Play.run("give Ward minecraft:iron_pickaxe 1 main {EmeraldUpgradeLevel:4}", "tick");
        // A pickaxe at upgrade 4 gets half the level, 2.0, under field_6328.
        assertTrue(Play.run("show Ward attributes").contains("puyu_emerald_attack_bonus field_6328 2.0"));
        Play.run("give Ward minecraft:bread 1 main", "tick");
        // Bread is neither tool nor weapon, so the next tick removes the modifier.
        assertFalse(Play.run("show Ward attributes").contains("puyu_emerald_attack_bonus"));
        Play.run("leave Ward");
    }

    @Test
    void theInfernoBladeSetsInfernoAndAntiHealStopsHealing() {
        Play.run("join Ember {TemplateModData:{Talents:{REGEN:2}}}", "give Ember puyu:mingyan_fenxin 1 main");
        // Keeps only the digits after '#' in the spawn output, which give the zombie's id.
        String id = Play.run("spawn minecraft:zombie 44 65 44").replaceAll("(?s).*#(\\d+).*", "$1");
        Play.run("attack Ember " + id);
        class_1309 zombie = (class_1309) Host.server().overworld().method_8469(Integer.parseInt(id));
        assertTrue(zombie.method_6059(ModEffects.INFERNO.get()) && zombie.method_5809());
        class_3222 ember = Play.player("Ember");
        Play.run("hurt Ember 6");
        // After hurt 6 the player has 14 health; anti-heal for 100 ticks must hold it at 14
        // through 40 ticks, despite REGEN level 2.
        ember.method_6092(new class_1293(ModEffects.ANTI_HEAL.get(), 100, 0));
        Play.run("tick 40");
        assertEquals(14.0f, ember.method_6032());
        ember.method_6016(ModEffects.ANTI_HEAL.get());
        Play.run("tick 40");
        // With the effect removed, the same 40 ticks raise health again.
        assertTrue(ember.method_6032() > 14.0f);
        Play.run("kill " + id, "leave Ember");
    }
}

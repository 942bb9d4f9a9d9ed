/*
 * Tests refining, lock and dungeon stones used from the offhand on the main-hand item. Each test
 * joins a player, gives the target item to the main hand and a stone to the offhand, and runs use.
 * It then checks the chat reply, whether the stone was used up, and the tags written on the item.
 * The helpers read the refined attribute list, count matching modifiers and render a tooltip.
 * tooltip needs a joined player named Dina, which only the dungeon stone tests have.
 */
package com.example.template;

import static com.example.template.StoneTest.main;
import static com.example.template.StoneTest.off;
import static org.junit.jupiter.api.Assertions.*;

import com.example.template.item.DungeonAffix;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import org.junit.jupiter.api.Test;

class RefiningTest {
    /**
     * Reads the RefinedAttributes list from the tag of the stack that StoneTest.main returns.
     */
    static class_2499 refined(String p) { return main(p).method_7969().method_10554("RefinedAttributes", 10); }

    /**
     * Counts AttributeModifiers entries whose Name begins with "Refined ", so modifiers left over
     * from an earlier refining would push the count above 3.
     */
    static long refinedModifiers(String p) {
        class_2499 mods = main(p).method_7969().method_10554("AttributeModifiers", 10);
        return mods.stream().filter(m -> ((class_2487) m).method_10558("Name").startsWith("Refined ")).count();
    }

    static String tooltip(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        // Builds the tooltip lines in Dina's world; every line, the last included, is followed by
        // a newline, which exact comparisons must include.
        stack.method_7909().method_7851(stack, Play.player("Dina").method_37908(), lines, class_1836.NORMAL);
        StringBuilder out = new StringBuilder();
        for (class_2561 line : lines) out.append(line.getString()).append('\n');
        return out.toString();
    }

    @Test
    void refiningStoneGivesThreeAttributesAndLockStoneKeepsTheBestThroughTheNextRefining() {
        Play.run("join Rafe", "give Rafe minecraft:iron_sword 1 main", "give Rafe puyu:refining_stone 2 off");
        assertTrue(Play.run("use Rafe").contains("洗炼成功！获得新词条"));
        class_2499 attrs = refined("Rafe");
        // A first refining gives 3 attributes, each backed by one modifier.
        assertEquals(3, attrs.size());
        assertEquals(3, refinedModifiers("Rafe"));
        // This is the highest AttributeValue, which the lock stone is expected to lock.
        double best = attrs.stream().mapToDouble(a -> ((class_2487) a).method_10574("AttributeValue")).max().getAsDouble();
        Play.run("give Rafe puyu:lock_stone 1 off");
        assertTrue(Play.run("use Rafe").contains("成功锁定属性"));
        List<class_2487> locked = refined("Rafe").stream().map(a -> (class_2487) a).filter(a -> a.method_10577("Locked")).toList();
        // Exactly one entry is Locked, and the lock stone is used up.
        assertEquals(1, locked.size());
        String keptName = locked.get(0).method_10558("AttributeName");
        double keptValue = locked.get(0).method_10574("AttributeValue");
        assertEquals(best, keptValue);
        assertTrue(off("Rafe").method_7960());
        // Refines again: the locked attribute must come first with its name and value unchanged,
        // all three names must differ, and the modifier count stays at 3 instead of adding up.
        Play.run("give Rafe puyu:refining_stone 1 off", "tick 4", "use Rafe");
        attrs = refined("Rafe");
        assertEquals(keptName, attrs.method_10602(0).method_10558("AttributeName"));
        assertEquals(keptValue, attrs.method_10602(0).method_10574("AttributeValue"));
        Set<String> names = new HashSet<>();
        attrs.forEach(a -> names.add(((class_2487) a).method_10558("AttributeName")));
        assertEquals(3, names.size());
        assertEquals(3, refinedModifiers("Rafe"));
        Play.run("leave Rafe");
    }

    @Test
    void lockAndRefiningStonesAreRefusedWithoutRefinedAttributesOrOnOtherItems() {
        Play.run("join Lorn", "give Lorn minecraft:iron_sword 1 main", "give Lorn puyu:lock_stone 1 off");
        // An item without refined attributes refuses the lock, and the stone stays.
        assertTrue(Play.run("use Lorn").contains("该物品没有洗炼属性，无法锁定"));
        assertEquals(1, off("Lorn").method_7947());
        Play.run("give Lorn minecraft:bone 1 main", "give Lorn puyu:refining_stone 1 off");
        // A bone is refused by the refining stone, which stays.
        assertTrue(Play.run("use Lorn").contains("无法对该物品使用此功能石"));
        assertEquals(1, off("Lorn").method_7947());
        assertFalse(main("Lorn").method_7985());
        Play.run("leave Lorn");
    }

    @Test
    void refiningStoneGivesAnIdentifiedDungeonStoneAffixesShownInItsTooltip() {
        // An identified stone: the pirateship style is fixed and the level is 4.
        Play.run("join Dina", "give Dina puyu:dungeon_stone 1 main {DungeonType:\"pirateship\",DungeonTypeFixed:1b,DungeonLevel:4}",
                "give Dina puyu:refining_stone 1 off");
        assertTrue(Play.run("use Dina").contains("副本石洗炼成功！获得新词缀"));
        assertTrue(off("Dina").method_7960());
        class_2499 list = main("Dina").method_7969().method_10554("DungeonAffixes", 8);
        // Three affixes: the first is positive, the second is not, and all three are distinct.
        assertEquals(3, list.size());
        assertTrue(DungeonAffix.valueOf(list.method_10608(0)).isPositive());
        assertFalse(DungeonAffix.valueOf(list.method_10608(1)).isPositive());
        assertEquals(3, new HashSet<>(List.of(list.method_10608(0), list.method_10608(1), list.method_10608(2))).size());
        String text = tooltip(main("Dina"));
        // The tooltip opens with the style, the level, the bound marker, a blank line and the
        // affix heading, and then contains each affix's display name.
        assertTrue(text.startsWith("§7副本样式: §fpirateship（海盗船）\n§7副本难度: §6Lv.4\n§b[已绑定结构]\n\n§6--- 副本词缀 ---\n"), text);
        for (int i = 0; i < 3; i++) assertTrue(text.contains(DungeonAffix.valueOf(list.method_10608(i)).getDisplayName()));
        Play.run("leave Dina");
    }

    @Test
    void anUnidentifiedDungeonStoneRefusesRefiningAndShowsItIsUnknown() {
        // With no DungeonType or level the stone is refused and kept, and its tooltip is exactly
        // three lines showing an unknown style and level 0.
        Play.run("join Dina", "give Dina puyu:dungeon_stone 1 main", "give Dina puyu:refining_stone 1 off");
        assertTrue(Play.run("use Dina").contains("未鉴定的副本石无法洗炼"));
        assertEquals(1, off("Dina").method_7947());
        assertEquals("§7副本样式: §f未知\n§7副本难度: §6Lv.0\n§8[鉴定后固定结构]\n", tooltip(main("Dina")));
        Play.run("leave Dina");
    }
}

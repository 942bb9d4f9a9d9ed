// Stand-in for Minecraft 1.20.1 Enchantment (class_1887).
package net.minecraft;

import java.util.function.Predicate;

public class class_1887 {
    private final int weight, maxLevel, minBase, minPerLevel, maxSpan;
    private final boolean treasure;
    private final String exclusiveGroup;
    private final Predicate<class_1792> category;
    private String descriptionId;

    /** weight (10 common .. 1 very rare), max level, min cost = minBase + (level-1)*minPerLevel, max cost = min + maxSpan,
     *  treasure-only, exclusive group (enchantments of one group don't combine; null = none), items it applies to. */
    public class_1887(int weight, int maxLevel, int minBase, int minPerLevel, int maxSpan, boolean treasure, String exclusiveGroup, Predicate<class_1792> category) {
        this.weight = weight; this.maxLevel = maxLevel; this.minBase = minBase; this.minPerLevel = minPerLevel; this.maxSpan = maxSpan;
        this.treasure = treasure; this.exclusiveGroup = exclusiveGroup; this.category = category;
    }

    public int method_8183() { return maxLevel; }
    public int getMinLevel() { return 1; }
    public int getWeight() { return weight; }
    public int getMinCost(int level) { return minBase + (level - 1) * minPerLevel; }
    public int getMaxCost(int level) { return getMinCost(level) + maxSpan; }
    public boolean isTreasureOnly() { return treasure; }
    public boolean canEnchant(class_1799 stack) { return category.test(stack.method_7909()); }
    public boolean isCompatibleWith(class_1887 other) {
        return this != other && (exclusiveGroup == null || !exclusiveGroup.equals(other.exclusiveGroup));
    }
    public String getDescriptionId() {
        if (descriptionId == null) { class_2960 id = class_7923.field_41176.method_10221(this); descriptionId = "enchantment." + id.method_12836() + "." + id.method_12832(); }
        return descriptionId;
    }
    public class_2561 getFullname(int level) {
        // Unlike vanilla, the name gets no gray style, or red for curses.
        class_5250 name = class_2561.method_43471(getDescriptionId());
        return level == 1 && maxLevel == 1 ? name : name.method_27693(" ").method_10852(class_2561.method_43471("enchantment.level." + level));
    }
    public String toString() { return String.valueOf(class_7923.field_41176.method_10221(this)); }
}

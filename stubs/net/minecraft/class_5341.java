// Stand-in for Minecraft 1.20.1 LootItemCondition (class_5341): tested with the roll's random.
package net.minecraft;

public interface class_5341 {
    boolean test(class_5819 random);

    /** LootItemCondition.Builder */
    @FunctionalInterface
    interface class_210 { class_5341 build(); }
}

// Stand-in for Minecraft 1.20.1 LootItemRandomChanceCondition (class_219).
package net.minecraft;

public class class_219 implements class_5341 {
    private final float probability;
    public class_219(float probability) { this.probability = probability; }
    public boolean test(class_5819 random) { return random.method_43057() < probability; }
    /** randomChance */
    public static class_5341.class_210 method_932(float probability) { return () -> new class_219(probability); }
}

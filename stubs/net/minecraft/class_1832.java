// Stand-in for Minecraft 1.20.1 Tier (class_1832).
package net.minecraft;

public interface class_1832 {
    int method_8024();
    float method_8027();
    int method_8025();
    float method_8028();
    int method_8026();
    /** getRepairIngredient */
    class_1856 method_8023();
}

// Stand-in for Minecraft 1.20.1 Rarity (class_1814).
package net.minecraft;

public enum class_1814 {
    COMMON(class_124.WHITE), field_8907(class_124.YELLOW), field_8903(class_124.AQUA), field_8904(class_124.LIGHT_PURPLE);
    public final class_124 color;
    class_1814(class_124 color) { this.color = color; }
}

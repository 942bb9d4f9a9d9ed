// Stand-in for Minecraft 1.20.1 ThrownPotion (class_1686).
package net.minecraft;

public class class_1686 extends class_1676 {
    /**
     * Impact only removes it; Minecraft's potion splashes its effects.
     */
    public class_1686(class_1299<? extends class_1686> type, class_1937 level) { super(type, level); gravity = 0.05F; }
}

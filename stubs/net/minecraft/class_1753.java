// Stand-in for Minecraft 1.20.1 BowItem (class_1753).
package net.minecraft;

public class class_1753 extends class_1811 {
    public class_1753(class_1792.class_1793 properties) { super(properties); }
}

// Stand-in for Minecraft 1.20.1 IronGolem (class_1439).
package net.minecraft;

public class class_1439 extends class_1308 {
    public class_1439(class_1299<? extends class_1439> type, class_1937 level) { super(type, level); }
}

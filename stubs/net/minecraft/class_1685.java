// Stand-in for Minecraft 1.20.1 ThrownTrident (class_1685).
package net.minecraft;

/**
 * Lacks Minecraft's loyalty and channeling.
 */
public class class_1685 extends class_1665 {
    public class_1685(class_1299<? extends class_1685> type, class_1937 level) { super(type, level); method_7438(8.0); }
    protected class_1282 damageSource(class_1297 owner) { return method_48923().source(class_8111.field_42322, this, owner); }
}

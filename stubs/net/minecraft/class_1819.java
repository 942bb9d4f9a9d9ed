// Stand-in for Minecraft 1.20.1 ShieldItem (class_1819).
package net.minecraft;

/**
 * Unlike vanilla's shield, this one adds no blocking when used.
 */
public class class_1819 extends class_1792 implements class_5151 {
    public class_1819(class_1792.class_1793 properties) { super(properties); }
    public class_1304 method_7685() { return class_1304.field_6171; }
}

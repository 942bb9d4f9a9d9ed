// Stand-in for Minecraft 1.20.1 BlockState (class_2680); the stand-in blocks have no properties, so one state per block.
package net.minecraft;

public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 block) { super(block); }
}

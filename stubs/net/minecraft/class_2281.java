// Stand-in for Minecraft 1.20.1 ChestBlock (class_2281).
package net.minecraft;

public class class_2281 extends class_2237 {
    public class_2281(class_4970.class_2251 properties) { super(properties); }
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }
}

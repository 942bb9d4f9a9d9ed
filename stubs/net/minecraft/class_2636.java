// Stand-in for Minecraft 1.20.1 SpawnerBlockEntity (class_2636).
package net.minecraft;

/**
 * Spawner data never reaches the block entity tag here, because load and saveAdditional are not
 * overridden as they are in Minecraft.
 */
public class class_2636 extends class_2586 {
    private final class_1917 spawner = new class_1917();
    public class_2636(class_2338 pos, class_2680 state) { super(class_2591.field_11889, pos, state); }
    public class_1917 method_11390() { return spawner; }
}

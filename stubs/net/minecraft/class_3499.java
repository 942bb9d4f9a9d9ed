// Stand-in for Minecraft 1.20.1 StructureTemplate (class_3499): no template is ever loaded (see class_3485).
package net.minecraft;

public abstract class class_3499 {
    public abstract class_2382 method_15160();
    public abstract boolean method_15172(class_5425 level, class_2338 pos, class_2338 pivot, class_3492 settings, class_5819 random, int flags);
}

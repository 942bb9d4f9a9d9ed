// Stand-in for Minecraft 1.20.1 MenuConstructor (class_1270).
package net.minecraft;

@FunctionalInterface
public interface class_1270 {
    class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player);
}

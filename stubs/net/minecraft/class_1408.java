// Stand-in for Minecraft 1.20.1 PathNavigation (class_1408): no path finding, only the state the callers touch.
package net.minecraft;

public class class_1408 {
    private boolean moving;
    public void method_6340() { moving = false; }
    /**
     * Always true here.
     */
    public boolean method_6357() { return !moving; }
}

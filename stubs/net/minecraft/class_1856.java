// Stand-in for Minecraft 1.20.1 Ingredient (class_1856).
package net.minecraft;

public final class class_1856 {
    /** EMPTY: an ingredient that no stack matches. */
    public static final class_1856 field_9017 = new class_1856();

    private class_1856() {}
}

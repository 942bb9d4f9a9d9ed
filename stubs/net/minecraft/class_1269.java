// Stand-in for Minecraft 1.20.1 InteractionResult (class_1269).
package net.minecraft;

public enum class_1269 {
    /**
     * Lacks vanilla's CONSUME_PARTIAL.
     */
    field_5812, field_21466, field_5811, field_5814;
    /** SUCCESS, CONSUME, PASS, FAIL */
    public boolean consumesAction() { return this == field_5812 || this == field_21466; }
    public static class_1269 method_29236(boolean clientSide) { return clientSide ? field_5812 : field_21466; }
}

// Stand-in for Minecraft 1.20.1 Tag (class_2520).
package net.minecraft;

public interface class_2520 {
    byte getId();
    class_2520 copy();
    /** Plain value text (no quotes for strings); toString() is SNBT. */
    default String getAsString() { return toString(); }
    static String typeName(int id) {
        return switch (id) { case 0 -> "END"; case 1 -> "BYTE"; case 2 -> "SHORT"; case 3 -> "INT"; case 4 -> "LONG"; case 5 -> "FLOAT";
            case 6 -> "DOUBLE"; case 7 -> "BYTE[]"; case 8 -> "STRING"; case 9 -> "LIST"; case 10 -> "COMPOUND"; case 11 -> "INT[]";
            case 12 -> "LONG[]"; default -> "UNKNOWN"; };
    }
}

// Stand-in for Minecraft 1.20.1 EquipmentSlot (class_1304).
package net.minecraft;

public enum class_1304 {
    field_6173(class_1305.HAND, 0, 0, "mainhand"), field_6171(class_1305.HAND, 1, 5, "offhand"),
    field_6166(class_1305.ARMOR, 0, 1, "feet"), field_6172(class_1305.ARMOR, 1, 2, "legs"),
    field_6174(class_1305.ARMOR, 2, 3, "chest"), field_6169(class_1305.ARMOR, 3, 4, "head");

    private final class_1305 type;
    private final int index, filterFlag;
    private final String name;
    class_1304(class_1305 type, int index, int filterFlag, String name) { this.type = type; this.index = index; this.filterFlag = filterFlag; this.name = name; }

    public String method_5923() { return name; }
    public class_1304.class_1305 method_5925() { return type; }
    /** Index within its type (hand 0-1, armor 0-3 from feet to head). */
    public int getIndex() { return index; }
    public int getFilterFlag() { return filterFlag; }
    public static class_1304 byName(String name) {
        for (class_1304 s : values()) if (s.name.equals(name)) return s;
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }

    /** EquipmentSlot.Type */
    public enum class_1305 { HAND, ARMOR; /** ARMOR under its intermediary name, as the mod compares it */ public static final class_1305 field_6178 = ARMOR; }
}

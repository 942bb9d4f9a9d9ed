// Stand-in for Minecraft 1.20.1 GameType (class_1934).
package net.minecraft;

public enum class_1934 {
    field_9215(0, "survival"), field_9220(1, "creative"), field_9216(2, "adventure"), field_9219(3, "spectator");
    private final int id; private final String name;
    class_1934(int id, String name) { this.id = id; this.name = name; }
    public int method_8379() { return id; }
    public String method_8381() { return name; }
    public static class_1934 method_8384(int id) { for (class_1934 g : values()) if (g.id == id) return g; return field_9215; }
    /**
     * An unknown name gives null here, whereas vanilla's byName falls back to survival.
     */
    public static class_1934 byName(String name) { for (class_1934 g : values()) if (g.name.equals(name)) return g; return null; }
    public void method_8382(class_1656 a) {
        a.field_7477 = this == field_9220; a.field_7478 = this == field_9220 || this == field_9219; a.field_7480 = a.field_7478;
        a.field_7476 = this == field_9215 || this == field_9220;
        if (!a.field_7478) a.field_7479 = false; else if (this == field_9219) a.field_7479 = true;
    }
}

// Stand-in for Minecraft 1.20.1 ChatFormatting (class_124).
package net.minecraft;

public enum class_124 {
    BLACK("black", '0'), DARK_BLUE("dark_blue", '1'), DARK_GREEN("dark_green", '2'), DARK_AQUA("dark_aqua", '3'),
    DARK_RED("dark_red", '4'), DARK_PURPLE("dark_purple", '5'), field_1065("gold", '6'), GRAY("gray", '7'),
    DARK_GRAY("dark_gray", '8'), field_1078("blue", '9'), field_1060("green", 'a'), AQUA("aqua", 'b'),
    field_1061("red", 'c'), LIGHT_PURPLE("light_purple", 'd'), YELLOW("yellow", 'e'), WHITE("white", 'f'),
    OBFUSCATED("obfuscated", 'k'), BOLD("bold", 'l'), STRIKETHROUGH("strikethrough", 'm'), UNDERLINE("underline", 'n'),
    ITALIC("italic", 'o'), RESET("reset", 'r');

    private final String name;
    private final char code;
    class_124(String name, char code) { this.name = name; this.code = code; }
    public String getName() { return name; }
    public char getChar() { return code; }
    public boolean isColor() { return code <= 'f'; }
    public String toString() { return "\u00a7" + code; }
    public static class_124 getByName(String name) {
        // This is an exact, case-sensitive match; vanilla lowercases the name and strips
        // non-letters first, so "Dark_Red" finds DARK_RED there.
        for (class_124 f : values()) if (f.name.equals(name)) return f;
        return null;
    }
}

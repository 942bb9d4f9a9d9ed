// Stand-in for Minecraft 1.20.1 TagParser (class_2522): SNBT reader.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_2522 {
    private static final Pattern NUMBER = Pattern.compile("([-+]?(?:0|[1-9][0-9]*))([bsl]?)|([-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?)([fd]?)", Pattern.CASE_INSENSITIVE);
    private final StringReader reader;

    public class_2522(StringReader reader) { this.reader = reader; }

    /** parseTag: one SNBT compound, nothing after it. */
    public static class_2487 method_10718(String text) throws CommandSyntaxException {
        class_2522 p = new class_2522(new StringReader(text));
        class_2487 tag = p.readStruct();
        p.reader.skipWhitespace();
        if (p.reader.canRead()) throw p.error("Unexpected trailing data");
        return tag;
    }

    /** Any SNBT value (host helper). */
    public static class_2520 parseValue(String text) throws CommandSyntaxException {
        class_2522 p = new class_2522(new StringReader(text));
        class_2520 tag = p.readValue();
        p.reader.skipWhitespace();
        if (p.reader.canRead()) throw p.error("Unexpected trailing data");
        return tag;
    }

    /**
     * Errors carry plain English text here, while Minecraft's parser reports translatable
     * messages.
     */
    private CommandSyntaxException error(String msg) {
        return new SimpleCommandExceptionType(new LiteralMessage(msg)).createWithContext(reader);
    }

    public class_2520 readValue() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) throw error("Expected value");
        char c = reader.peek();
        if (c == '{') return readStruct();
        if (c == '[') return readList();
        if (StringReader.isQuotedStringStart(c)) return class_2519.method_23256(reader.readQuotedString());
        String s = reader.readUnquotedString();
        if (s.isEmpty()) throw error("Expected value");
        return type(s);
    }

    private class_2520 type(String s) {
        Matcher m = NUMBER.matcher(s);
        try {
            if (m.matches() && m.group(1) != null) {
                String n = m.group(1);
                return switch (m.group(2).toLowerCase()) {
                    case "b" -> class_2481.valueOf(Byte.parseByte(n));
                    case "s" -> class_2516.valueOf(Short.parseShort(n));
                    case "l" -> class_2503.valueOf(Long.parseLong(n));
                    default -> class_2497.valueOf(Integer.parseInt(n));
                };
            }
            if (m.matches()) {
                String n = m.group(3), suffix = m.group(4).toLowerCase();
                if (suffix.equals("f")) return class_2494.valueOf(Float.parseFloat(n));
                if (suffix.equals("d") || n.contains(".")) return class_2489.valueOf(Double.parseDouble(n));
            }
        } catch (NumberFormatException ignored) {}
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) return class_2481.valueOf(s.equalsIgnoreCase("true"));
        return class_2519.method_23256(s);
    }

    private void expect(char c) throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead() || reader.peek() != c) throw error("Expected '" + c + "'");
        reader.skip();
    }

    private boolean separator() {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == ',') { reader.skip(); reader.skipWhitespace(); return true; }
        return false;
    }

    public class_2487 readStruct() throws CommandSyntaxException {
        expect('{');
        class_2487 tag = new class_2487();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            int start = reader.getCursor();
            String key = reader.readString();
            if (key.isEmpty()) { reader.setCursor(start); throw error("Expected key"); }
            expect(':');
            tag.method_10566(key, readValue());
            if (!separator()) break;
            if (!reader.canRead()) throw error("Expected key");
        }
        expect('}');
        return tag;
    }

    /** A list, or an array [B;..] [I;..] [L;..]. */
    private class_2520 readList() throws CommandSyntaxException {
        boolean array = reader.canRead(3) && !StringReader.isQuotedStringStart(reader.peek(1)) && reader.peek(2) == ';';
        expect('[');
        char kind = array ? reader.read() : 0;
        if (array) reader.skip();
        if (array && "BIL".indexOf(kind) < 0) { reader.setCursor(reader.getCursor() - 2); throw error("Invalid array type '" + kind + "'"); }
        int want = kind == 'B' ? 1 : kind == 'I' ? 3 : kind == 'L' ? 4 : 0;
        class_2499 list = new class_2499();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']') {
            int start = reader.getCursor();
            class_2520 t = readValue();
            int type = array ? want : list.getElementType();
            if (type != 0 && type != t.getId()) {
                reader.setCursor(start);
                throw error("Can't insert " + class_2520.typeName(t.getId()) + " into " + (array ? class_2520.typeName(want == 1 ? 7 : want + 8) : "list of " + class_2520.typeName(type)));
            }
            list.add(t);
            if (!separator()) break;
            if (!reader.canRead()) throw error("Expected value");
        }
        expect(']');
        if (!array) return list;
        int n = list.size();
        if (kind == 'B') { byte[] v = new byte[n]; for (int i = 0; i < n; i++) v[i] = ((class_2514) list.get(i)).getAsByte(); return new class_2479(v); }
        if (kind == 'L') { long[] v = new long[n]; for (int i = 0; i < n; i++) v[i] = ((class_2514) list.get(i)).getAsLong(); return new class_2501(v); }
        int[] v = new int[n]; for (int i = 0; i < n; i++) v[i] = ((class_2514) list.get(i)).getAsInt(); return new class_2495(v);
    }
}

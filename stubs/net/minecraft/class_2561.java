// Stand-in for Minecraft 1.20.1 Component (class_2561).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface class_2561 extends Message {
    /** Translations the server knows (key -> text); a translatable prints its key when absent. */
    Map<String, String> TRANSLATIONS = new HashMap<>();

    /** Plain text: contents then siblings; styles are not rendered, literal § codes stay as written. */
    String getString();
    List<class_2561> getSiblings();
    class_5250 method_27661();

    static class_5250 method_43470(String text) { return new class_5250(text, null, new Object[0]); }
    static class_5250 method_43471(String key) { return new class_5250(null, key, new Object[0]); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }
    static class_5250 method_43473() { return method_43470(""); }
    static class_2561 method_30163(String text) { return text == null ? method_43473() : method_43470(text); }

    /** Component.Serializer: the JSON form used for item names. */
    class class_2562 {
        public static String method_10867(class_2561 c) { return toTree(c).toString(); }

        public static class_5250 method_10877(String json) {
            if (json == null || json.isBlank()) return null;
            return fromTree(JsonParser.parseString(json));
        }

        static JsonElement toTree(class_2561 c) {
            class_5250 m = c instanceof class_5250 mc ? mc : c.method_27661();
            JsonObject o = new JsonObject();
            if (m.getKey() != null) {
                o.addProperty("translate", m.getKey());
                if (m.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : m.getArgs()) {
                        if (a instanceof class_2561 ac) with.add(toTree(ac)); else with.add(String.valueOf(a));
                    }
                    o.add("with", with);
                }
            } else o.addProperty("text", m.getText());
            for (class_124 f : m.getFormats()) {
                if (f.isColor()) o.addProperty("color", f.getName()); else if (f != class_124.RESET) o.addProperty(f.getName(), true);
            }
            if (!m.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (class_2561 s : m.getSiblings()) extra.add(toTree(s));
                o.add("extra", extra);
            }
            return o;
        }

        static class_5250 fromTree(JsonElement e) {
            if (e.isJsonPrimitive()) return method_43470(e.getAsString());
            if (e.isJsonArray()) {
                class_5250 r = null;
                for (JsonElement x : e.getAsJsonArray()) { if (r == null) r = fromTree(x); else r.method_10852(fromTree(x)); }
                return r == null ? method_43473() : r;
            }
            // Only text and translate objects are read here. Score, selector, keybind and nbt
            // contents, which Minecraft accepts, throw IllegalArgumentException in this stub.
            JsonObject o = e.getAsJsonObject();
            class_5250 r;
            if (o.has("text")) r = method_43470(o.get("text").getAsString());
            else if (o.has("translate")) {
                Object[] args = new Object[0];
                if (o.has("with")) {
                    JsonArray w = o.getAsJsonArray("with");
                    args = new Object[w.size()];
                    for (int i = 0; i < args.length; i++) args[i] = fromTree(w.get(i));
                }
                r = method_43469(o.get("translate").getAsString(), args);
            } else throw new IllegalArgumentException("Don't know how to turn " + e + " into a Component");
            // Only named colours are read. A hex colour such as #FF0000, which Minecraft accepts,
            // is silently dropped here.
            if (o.has("color")) { class_124 f = class_124.getByName(o.get("color").getAsString()); if (f != null) r.method_27692(f); }
            for (class_124 f : class_124.values()) {
                if (!f.isColor() && o.has(f.getName()) && o.get(f.getName()).getAsBoolean()) r.method_27692(f);
            }
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) r.method_10852(fromTree(x));
            return r;
        }
    }
}

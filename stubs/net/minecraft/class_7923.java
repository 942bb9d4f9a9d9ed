// Stand-in for Minecraft 1.20.1 BuiltInRegistries (class_7923).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class class_7923 {
    private static final Map<class_2960, class_2378<?>> REGISTRIES = new LinkedHashMap<>();

    public static final class_7922<class_1792> field_41178 = add(new class_2348<>("air", class_7924.field_41197));
    public static final class_7922<class_2248> field_41175 = add(new class_2348<>("air", class_7924.field_41254));
    public static final class_7922<class_1299<?>> field_41177 = add(new class_2348<>("pig", class_7924.field_41266));
    public static final class_2378<class_2591<?>> field_41181 = add(new class_2370<>(class_7924.field_41255));
    public static final class_2378<class_1291> field_41174 = add(new class_2370<>(class_7924.field_41208));
    public static final class_2378<class_1320> field_41190 = add(new class_2370<>(class_7924.field_41251));
    public static final class_2378<class_1887> field_41176 = add(new class_2370<>(class_7924.field_41265));
    public static final class_2378<class_3414> field_41172 = add(new class_2370<>(class_7924.field_41225));
    public static final class_2378<class_3917<?>> field_41187 = add(new class_2370<>(class_7924.field_41207));
    public static final class_2378<class_1761> field_44687 = add(new class_2370<>(class_7924.field_44688));

    private static <R extends class_2378<?>> R add(R r) { REGISTRIES.put(r.method_30517().method_29177(), r); return r; }

    /** The registry for a registry key (a plain registry is made for a key that has none yet). */
    @SuppressWarnings("unchecked")
    public static synchronized <T> class_2378<T> registryOf(class_5321<? extends class_2378<T>> key) {
        // A key with no registry yet gets a new empty one here; Minecraft's built-in registries
        // are a fixed set made at startup.
        return (class_2378<T>) REGISTRIES.computeIfAbsent(key.method_29177(), k -> new class_2370<T>(key));
    }
    public static Collection<class_2378<?>> registries() { return Collections.unmodifiableCollection(REGISTRIES.values()); }

    private static final Pattern TAG_FILE = Pattern.compile("data/([a-z0-9_.-]+)/tags/items/([a-z0-9_./-]+)\\.json");

    /** Binds the vanilla item tags, then every data/<ns>/tags/items/*.json on the class path (context loader). */
    public static void loadItemTags() {
        class_3489.bindVanilla();
        ClassLoader cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : class_7923.class.getClassLoader();
        Map<class_2960, List<JsonObject>> files = new LinkedHashMap<>();
        try {
            Set<String> names = new TreeSet<>();
            // Tags come from data folders on the class path; Minecraft loads them from data packs
            // on each reload instead.
            for (URL url : Collections.list(cl.getResources("data"))) names.addAll(listFiles(url));
            for (String name : names) {
                Matcher m = TAG_FILE.matcher(name);
                if (m.matches()) for (URL url : Collections.list(cl.getResources(name))) {
                    try (InputStream in = url.openStream()) {
                        files.computeIfAbsent(new class_2960(m.group(1), m.group(2)), k -> new ArrayList<>())
                                .add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                    }
                }
            }
        } catch (Exception e) { throw new IllegalStateException("Could not read item tags", e); }
        Map<class_2960, Set<class_1792>> done = new LinkedHashMap<>();
        for (class_2960 id : files.keySet()) resolve(id, files, done, new HashSet<>());
        done.forEach((id, items) -> {
            class_6862<class_1792> tag = class_6862.method_40092(class_7924.field_41197, id);
            field_41178.clearTag(tag);
            field_41178.bindTag(tag, items);
        });
    }

    private static Set<class_1792> resolve(class_2960 id, Map<class_2960, List<JsonObject>> files, Map<class_2960, Set<class_1792>> done, Set<class_2960> visiting) {
        if (done.containsKey(id)) return done.get(id);
        List<JsonObject> own = files.getOrDefault(id, List.of());
        Set<class_1792> out = new LinkedHashSet<>();
        if (own.stream().noneMatch(o -> o.has("replace") && o.get("replace").getAsBoolean()))
            out.addAll(field_41178.getTagValues(class_6862.method_40092(class_7924.field_41197, id)));
        if (own.isEmpty() || !visiting.add(id)) return out;
        for (JsonObject o : own) {
            if (o.has("values")) for (JsonElement v : o.getAsJsonArray("values")) {
                boolean required = !v.isJsonObject() || !v.getAsJsonObject().has("required") || v.getAsJsonObject().get("required").getAsBoolean();
                String s = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                class_2960 ref = new class_2960(s.startsWith("#") ? s.substring(1) : s);
                if (s.startsWith("#")) out.addAll(resolve(ref, files, done, visiting));
                else if (field_41178.containsKey(ref)) out.add(field_41178.method_10223(ref));
                else if (required) System.err.println("Item tag " + id + ": unknown item " + ref + " skipped");
            }
        }
        done.put(id, out);
        return out;
    }

    private static List<String> listFiles(URL url) throws Exception {
        List<String> out = new ArrayList<>();
        if (url.getProtocol().equals("file")) {
            Path dir = Paths.get(url.toURI());
            try (Stream<Path> s = Files.walk(dir)) { s.filter(Files::isRegularFile).forEach(p -> out.add(dir.getParent().relativize(p).toString().replace('\\', '/'))); }
        } else if (url.getProtocol().equals("jar")) {
            for (var e : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) out.add(e.getName());
        }
        return out;
    }
}

// Stand-in for a dedicated server with players (and Fabric Loader's entrypoint call): starts the game, runs action lines.
package host;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.LootEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.value.IntValue;
import host.boot.Launcher;
import java.io.*;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.fabricmc.api.ModInitializer;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/**
 * Runs one in-process server from text action lines (from a file or standard input) instead of
 * from network clients, with players made by name. start() boots vanilla content and the mods'
 * entrypoints only once, then builds a new server on each start. exec() captures everything
 * printed during one action. stop() makes the players leave and saves each level. Each action
 * calls only the events and game methods shown in its own method, which is less than a real server
 * runs for the same player action.
 */
public final class Host {
    private static final Pattern DIMENSION = Pattern.compile("data/([a-z0-9_.-]+)/dimension/([a-z0-9_./-]+)\\.json");
    private static final String[] VANILLA = {"class_1802", "class_2246", "class_1299", "class_1294", "class_5134", "class_1893", "class_3917", "class_3417", "class_2398"};
    private static final Map<String, class_2487> SAVED = new HashMap<>();
    private static MinecraftServer server;
    private static boolean initialized;

    private Host() {}

    public static MinecraftServer server() { return server; }

    public static class_3222 player(String name) { return server == null ? null : server.method_3760().method_14566(name); }

    /** Boots the game (once: vanilla content and the mods' main entrypoints) and starts a server over the world folder: levels, item tags, commands and loot tables. */
    public static synchronized void start() {
        if (server != null) return;
        if (!initialized) {
            initialized = true;
            for (String c : VANILLA) {
                try {
                    Class.forName("net.minecraft." + c, true, Host.class.getClassLoader());
                } catch (ClassNotFoundException ignored) {
                }
            }
            for (String entrypoint : Launcher.entrypoints()) {
                // Each entrypoint is treated as a class name and created through its no-argument
                // constructor. Fabric Loader's default adapter also accepts static field and
                // method references; here those fail class lookup and end the boot with an
                // IllegalStateException.
                try {
                    ((ModInitializer) Class.forName(entrypoint, true, Host.class.getClassLoader()).getDeclaredConstructor().newInstance()).onInitialize();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("entrypoint " + entrypoint, e);
                }
            }
        }
        MinecraftServer s = new MinecraftServer();
        // The only levels are the overworld and one level for each dimension JSON file found under
        // data/ on the class path. Unlike a real server, no vanilla nether or end level is
        // created.
        s.addLevel(new class_3218(s, class_1937.field_25179));
        for (String file : dataFiles()) {
            Matcher m = DIMENSION.matcher(file);
            if (m.matches()) s.addLevel(new class_3218(s, dimension(m.group(1) + ":" + m.group(2))));
        }
        server = s;
        class_7923.loadItemTags();
        CommandRegistrationEvent.EVENT.invoker().register(s.getCommands(), class_7157.simple(), class_2170.class_5364.DEDICATED);
        class_60 loot = s.method_3857();
        for (class_2960 id : new ArrayList<>(loot.getTableIds())) {
            class_52 table = loot.getLootTable(id);
            // builtin is always true here. In Architectury it is false for a loot table that comes
            // from a user data pack.
            LootEvent.MODIFY_LOOT_TABLE.invoker().modifyLootTable(loot, id, table::addPool, true);
        }
    }

    /** Stops the server: the players leave and every level's saved data is written to the world folder. */
    public static synchronized void stop() {
        if (server == null) return;
        for (class_3222 p : new ArrayList<>(server.method_3760().method_14571())) leave(p);
        for (class_3218 l : server.getAllLevels()) l.method_17983().method_125();
        server = null;
    }

    private static class_5321<class_1937> dimension(String id) { return class_5321.method_29179(class_7924.field_41223, new class_2960(id)); }

    /** Every file under data/ on the class path (directories and jars). */
    private static Set<String> dataFiles() {
        Set<String> out = new TreeSet<>();
        try {
            for (Enumeration<URL> e = Host.class.getClassLoader().getResources("data"); e.hasMoreElements(); ) {
                URL url = e.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path dir = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(Files::isRegularFile).forEach(p -> out.add(dir.getParent().relativize(p).toString().replace('\\', '/')));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    for (Enumeration<JarEntry> j = ((JarURLConnection) url.openConnection()).getJarFile().entries(); j.hasMoreElements(); ) {
                        String n = j.nextElement().getName();
                        if (n.startsWith("data/") && !n.endsWith("/")) out.add(n);
                    }
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("cannot list data files", ex);
        }
        return out;
    }

    /** Runs one action line; returns everything printed during it. */
    public static synchronized String exec(String line) {
        start();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream old = MinecraftServer.out;
        MinecraftServer.out = new PrintStream(buf, true, StandardCharsets.UTF_8);
        try {
            run(line.trim());
        } catch (RuntimeException e) {
            MinecraftServer.out.println("error: " + (e instanceof IllegalArgumentException && e.getMessage() != null ? e.getMessage() : e + at(e)));
        } finally {
            MinecraftServer.out = old;
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    private static String at(Throwable e) {
        StackTraceElement[] st = e.getStackTrace();
        return st.length == 0 ? "" : " at " + st[0];
    }

    public static void main(String[] args) throws IOException {
        PrintStream console = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        MinecraftServer.out = console;
        start();
        Reader in = args.length > 0 && !args[0].isEmpty() ? new FileReader(args[0], StandardCharsets.UTF_8) : new InputStreamReader(System.in, StandardCharsets.UTF_8);
        try (BufferedReader r = new BufferedReader(in)) {
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                console.println("> " + line);
                console.print(exec(line));
            }
        }
        stop();
        System.exit(0);
    }

    private static IllegalArgumentException bad(String message) { return new IllegalArgumentException(message); }

    private static void say(String text) { MinecraftServer.out.println(text); }

    private static void run(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        int brace = line.indexOf('{');
        String snbt = brace < 0 ? null : line.substring(brace);
        String[] w = (brace < 0 ? line : line.substring(0, brace)).trim().split("\\s+");
        String verb = w[0];
        switch (verb) {
            case "join" -> join(arg(w, 1), w.length > 2 && w[2].equals("op"), snbt);
            case "leave" -> leave(online(arg(w, 1)));
            case "respawn" -> respawn(online(arg(w, 1)));
            case "as" -> {
                class_3222 p = online(arg(w, 1));
                String[] parts = line.split("\\s+", 3);
                if (parts.length < 3) throw bad("usage: as NAME /command");
                String cmd = parts[2];
                class_2170.performPrefixedCommand(p.method_5671(), cmd);
            }
            case "give" -> give(online(arg(w, 1)), w, snbt);
            case "sneak" -> online(arg(w, 1)).method_5660(onOff(arg(w, 2)));
            case "use" -> use(online(arg(w, 1)), w.length > 2 ? hand(w[2]) : null);
            case "useblock" -> useBlock(online(arg(w, 1)), pos(w, 2));
            // Only the event fires here, and its result is ignored. No block breaking starts
            // afterwards, as it would for a client's left click on a real server.
            case "leftclick" -> InteractionEvent.LEFT_CLICK_BLOCK.invoker().click(online(arg(w, 1)), class_1268.field_5808, pos(w, 2), class_2350.field_11036);
            case "setblock" -> level(w, 5).method_8652(pos(w, 2), block(arg(w, 1)).method_9564(), 3);
            case "break" -> breakBlock(online(arg(w, 1)), pos(w, 2));
            case "spawn" -> spawn(w);
            case "attack" -> online(arg(w, 1)).method_7324(target(arg(w, 2)));
            case "hurt" -> hurt(target(arg(w, 1)), (float) num(arg(w, 2)), w.length > 3 ? w[3] : "generic");
            case "kill" -> target(arg(w, 1)).method_5768();
            case "drop" -> drop(w);
            case "tick" -> { for (int i = w.length > 1 ? integer(w[1]) : 1; i > 0; i--) server.tickServer(); }
            case "click" -> {
                class_3222 p = online(arg(w, 1));
                int slot = integer(arg(w, 2));
                if (slot < 0 || slot >= p.field_7512.field_7761.size()) throw bad("no slot " + slot + " in the open menu");
                p.field_7512.clicked(slot, p);
                p.field_7512.method_7623();
            }
            case "button" -> {
                class_3222 p = online(arg(w, 1));
                if (!p.field_7512.method_7604(p, integer(arg(w, 2)))) say("button " + w[2] + " does nothing");
                p.field_7512.method_7623();
            }
            case "close" -> online(arg(w, 1)).method_7346();
            case "packet" -> packet(online(arg(w, 1)), arg(w, 2), Arrays.copyOfRange(w, 3, w.length));
            case "show" -> show(w);
            default -> throw bad("unknown action: " + verb);
        }
    }

    // ---- argument helpers

    private static String arg(String[] w, int i) {
        if (i >= w.length) throw bad("missing argument " + i + " for " + w[0]);
        return w[i];
    }

    private static int integer(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw bad("not a whole number: " + s);
        }
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw bad("not a number: " + s);
        }
    }

    private static boolean onOff(String s) {
        if (!s.equals("on") && !s.equals("off")) throw bad("expected on or off: " + s);
        return s.equals("on");
    }

    private static class_1268 hand(String s) {
        if (!s.equals("main") && !s.equals("off")) throw bad("expected main or off: " + s);
        return s.equals("main") ? class_1268.field_5808 : class_1268.field_5810;
    }

    private static class_2338 pos(String[] w, int i) {
        return new class_2338(integer(arg(w, i)), integer(arg(w, i + 1)), integer(arg(w, i + 2)));
    }

    private static class_2960 id(String s) {
        class_2960 id = class_2960.tryParse(s);
        if (id == null) throw bad("bad id: " + s);
        return id;
    }

    private static class_3218 level(String[] w, int i) {
        if (w.length <= i) return server.overworld();
        class_3218 l = server.method_3847(dimension(id(w[i]).toString()));
        if (l == null) throw bad("unknown dimension: " + w[i]);
        return l;
    }

    private static class_1792 item(String s) {
        class_2960 id = id(s);
        if (!class_7923.field_41178.containsKey(id)) throw bad("unknown item: " + s);
        return class_7923.field_41178.method_10223(id);
    }

    private static class_2248 block(String s) {
        class_2960 id = id(s);
        if (!class_7923.field_41175.containsKey(id)) throw bad("unknown block: " + s);
        return class_7923.field_41175.method_10223(id);
    }

    private static class_2487 nbt(String snbt) {
        try {
            return class_2522.method_10718(snbt);
        } catch (Exception e) {
            throw bad("bad SNBT: " + e.getMessage());
        }
    }

    private static class_3222 online(String name) {
        class_3222 p = player(name);
        if (p == null) throw bad("no player " + name + " online");
        return p;
    }

    /** An entity id (in any level) or a player name. */
    private static class_1297 target(String s) {
        if (s.matches("\\d+"))
            for (class_3218 l : server.getAllLevels()) {
                class_1297 e = l.method_8469(Integer.parseInt(s));
                if (e != null) return e;
            }
        class_3222 p = player(s);
        if (p == null) throw bad("no entity or player " + s);
        return p;
    }

    // ---- actions

    private static void join(String name, boolean op, String snbt) {
        if (player(name) != null) throw bad(name + " is already online");
        class_2487 data = snbt != null ? nbt(snbt) : SAVED.get(name);
        class_3218 level = server.overworld();
        if (data != null && data.method_10573("Dimension", 8)) {
            class_3218 l = server.method_3847(dimension(data.method_10558("Dimension")));
            if (l != null) level = l;
        }
        class_3222 p = new class_3222(server, level, name);
        // A new player starts at this fixed position, not at the world spawn a real server uses.
        p.method_5808(0.5, 65, 0.5, 0, 0);
        if (op) server.method_3760().op(p.method_5667());
        if (data != null) p.method_5651(data);
        server.method_3760().placeNewPlayer(p);
        say(name + " joined the game");
        PlayerEvent.PLAYER_JOIN.invoker().join(p);
    }

    private static void leave(class_3222 p) {
        PlayerEvent.PLAYER_QUIT.invoker().quit(p);
        if (p.field_7512 != p.field_7498) p.method_7346();
        // Player data is kept only in this in-memory map for the player's next join. A real server
        // writes it to the world folder.
        SAVED.put(p.method_5820(), p.method_5647(new class_2487()));
        server.method_3760().method_14611(p);
        say(p.method_5820() + " left the game");
    }

    private static void respawn(class_3222 old) {
        if (!old.isDead() && !old.method_29504()) throw bad(old.method_5820() + " is not dead");
        class_3222 p = server.method_3760().method_14556(old, false);
        PlayerEvent.PLAYER_CLONE.invoker().clone(old, p, false);
        PlayerEvent.PLAYER_RESPAWN.invoker().respawn(p, false);
        say(p.method_5820() + " respawned");
    }

    /** give NAME ITEM [COUNT] [main|off|SLOT] [SNBT tag] */
    private static void give(class_3222 p, String[] w, String snbt) {
        class_1792 item = item(arg(w, 2));
        Integer count = null, slot = null;
        class_1268 hand = null;
        for (int i = 3; i < w.length; i++) {
            if (w[i].equals("main") || w[i].equals("off")) hand = hand(w[i]);
            else if (count == null) count = integer(w[i]);
            else slot = integer(w[i]);
        }
        class_1799 stack = new class_1799(item, count == null ? 1 : count);
        if (snbt != null) stack.setTag(nbt(snbt));
        if (hand != null) p.method_6122(hand, stack);
        else if (slot != null) {
            if (slot < 0 || slot >= p.method_31548().method_5439()) throw bad("no inventory slot " + slot);
            p.method_31548().method_5447(slot, stack);
        } else if (!p.method_31548().method_7394(stack) || !stack.method_7960()) say("inventory of " + p.method_5820() + " is full");
    }

    /** Right-click with an item (as a client sends it: hands holding something, main first): the event, then the item's use. */
    private static void use(class_3222 p, class_1268 only) {
        for (class_1268 hand : only != null ? List.of(only) : List.of(class_1268.field_5808, class_1268.field_5810)) {
            class_1799 stack = p.method_5998(hand);
            if (stack.method_7960()) continue;
            CompoundEventResult<class_1799> r = InteractionEvent.RIGHT_CLICK_ITEM.invoker().click(p, hand);
            if (r.interruptsFurtherEvaluation()) return;
            if (p.method_7357().method_7904(stack.method_7909())) continue;
            class_1271<class_1799> result = stack.use(p.method_37908(), p, hand);
            class_1799 after = result.method_5466();
            if (after != stack) p.method_6122(hand, after == null ? class_1799.field_8037 : after);
            if (result.method_5467().consumesAction() || result.method_5467() == class_1269.field_5814) return;
        }
    }

    private static void useBlock(class_3222 p, class_2338 pos) {
        EventResult r = InteractionEvent.RIGHT_CLICK_BLOCK.invoker().click(p, class_1268.field_5808, pos, class_2350.field_11036);
        if (r.interruptsFurtherEvaluation()) return;
        boolean holding = !p.method_6047().method_7960() || !p.method_6079().method_7960();
        // Unlike a real server's block use, the held item is never used on the block afterwards,
        // and the result of the block's use is not checked. Only the main hand and the top face
        // are tried. A sneaking player who holds anything gets no action at all, where a real
        // server would still use the item on the block.
        if (p.method_5715() && holding) return;
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
        p.method_37908().method_8320(pos).method_26174(p.method_37908(), p, class_1268.field_5808, hit);
    }

    private static void breakBlock(class_3222 p, class_2338 pos) {
        class_1937 level = p.method_37908();
        class_2680 state = level.method_8320(pos);
        if (state.method_26215()) throw bad("nothing to break at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260());
        int[] xp = {0};
        IntValue xpValue = new IntValue() {
            public int getAsInt() { return xp[0]; }
            public void accept(int v) { xp[0] = v; }
        };
        // XP that a listener sets through xpValue is never read afterwards. The block goes through
        // the level's destroyBlock, not the player break path a real server takes, and the destroy
        // speed is only printed, with no waiting.
        if (BlockEvent.BREAK.invoker().breakBlock(level, pos, state, p, xpValue).isFalse()) {
            say(p.method_5820() + " cannot break " + class_7923.field_41175.method_10221(state.method_26204()));
            return;
        }
        float speed = p.method_7351(state);
        say(p.method_5820() + " breaks " + class_7923.field_41175.method_10221(state.method_26204()) + " (destroy speed " + speed + ")");
        level.destroyBlock(pos, !p.method_7337(), p);
    }

    /** spawn ENTITY X Y Z [DIM] [tag] */
    private static void spawn(String[] w) {
        class_2960 id = id(arg(w, 1));
        if (!class_7923.field_41177.containsKey(id)) throw bad("unknown entity: " + w[1]);
        class_3218 level = w.length > 5 && w[5].contains(":") ? level(w, 5) : server.overworld();
        String tag = w.length > 6 ? w[6] : w.length > 5 && !w[5].contains(":") ? w[5] : null;
        class_1297 e = class_7923.field_41177.method_10223(id).method_5883(level);
        if (e == null) throw bad(id + " cannot be spawned");
        e.method_5808(num(arg(w, 2)), num(arg(w, 3)), num(arg(w, 4)), 0, 0);
        if (tag != null) e.method_5780(tag);
        if (e instanceof class_1308 mob) mob.method_5943(level, level.method_8404(e.method_24515()), class_3730.COMMAND, null, null);
        say(level.method_8649(e) ? "spawned " + id + " #" + e.method_5628() : id + " was refused");
    }

    /** drop ITEM [COUNT] X Y Z [DIM] */
    private static void drop(String[] w) {
        boolean counted = w.length > 5 && !w[5].contains(":");
        int c = counted ? 3 : 2;
        class_3218 level = level(w, c + 3);
        class_1542 e = new class_1542(level, num(arg(w, c)), num(arg(w, c + 1)), num(arg(w, c + 2)), new class_1799(item(arg(w, 1)), counted ? integer(w[2]) : 1));
        if (!level.method_8649(e)) say("item entity was refused");
    }

    private static void hurt(class_1297 e, float amount, String type) {
        class_1282 source = new class_1282(class_5321.method_29179(class_7924.field_42534, id(type)));
        if (!e.method_5643(source, amount)) say(e.method_5477().getString() + " took no damage");
    }

    /** Ints as ints, x,y,z as a block position, anything else as a string. */
    private static void packet(class_3222 p, String channel, String[] args) {
        class_2540 buf = new class_2540();
        for (String a : args) {
            if (a.matches("-?\\d+,-?\\d+,-?\\d+")) {
                String[] c = a.split(",");
                buf.method_10807(new class_2338(integer(c[0]), integer(c[1]), integer(c[2])));
            } else if (a.matches("-?\\d+")) buf.writeInt(integer(a));
            else buf.method_10814(a);
        }
        // Work a receiver passes to queue runs at once on the calling thread, inside this call.
        // Architectury instead hands it to the server's main thread.
        if (!NetworkManager.deliverC2S(p, id(channel), buf)) say("no receiver for " + channel);
    }

    // ---- show

    private static String describe(class_1799 s) {
        if (s.method_7960()) return "empty";
        return s.method_7947() + " " + class_7923.field_41178.method_10221(s.method_7909()) + " \"" + s.method_7964().getString() + "\"" + (s.method_7985() ? " " + s.method_7969() : "");
    }

    private static void show(String[] w) {
        if (arg(w, 1).equals("entities")) {
            for (class_3218 l : w.length > 2 ? List.of(level(w, 2)) : server.getAllLevels())
                for (class_1297 e : l.allEntities()) {
                    String health = e instanceof class_1309 le ? String.format(Locale.ROOT, " health %.1f/%.1f", le.method_6032(), le.method_6063()) : "";
                    say(String.format(Locale.ROOT, "#%d %s \"%s\" %s %.2f %.2f %.2f%s%s", e.method_5628(), class_7923.field_41177.method_10221(e.method_5864()),
                            e.method_5477().getString(), l.method_27983().method_29177(), e.method_23317(), e.method_23318(), e.method_23321(), health,
                            e.method_5752().isEmpty() ? "" : " tags " + e.method_5752()));
                }
            return;
        }
        class_3222 p = online(w[1]);
        String n = p.method_5820();
        switch (arg(w, 2)) {
            case "hand" -> { say(n + " main: " + describe(p.method_6047())); say(n + " off: " + describe(p.method_6079())); }
            case "inv" -> {
                class_1661 inv = p.method_31548();
                for (int i = 0; i < inv.method_5439(); i++) if (!inv.method_5438(i).method_7960()) say(n + " " + i + ": " + describe(inv.method_5438(i)));
            }
            case "data" -> say(n + " data: " + p.method_5647(new class_2487()).method_10562("TemplateModData"));
            case "effects" -> {
                for (class_1293 e : p.method_6026())
                    say(n + " effect " + class_7923.field_41174.method_10221(e.method_5579()) + " amplifier " + e.method_5578() + " duration " + e.method_5584());
            }
            case "attributes" -> {
                for (class_1320 a : class_7923.field_41190) {
                    class_1324 i = p.method_5996(a);
                    if (i == null) continue;
                    StringBuilder b = new StringBuilder(String.format(Locale.ROOT, "%s attribute %s = %s (base %s)", n, class_7923.field_41190.method_10221(a), i.method_6194(), i.method_6201()));
                    for (class_1322 m : i.method_6195()) b.append(String.format(Locale.ROOT, " [%s %s %s]", m.method_6185(), m.method_6182(), m.method_6186()));
                    say(b.toString());
                }
            }
            case "menu" -> {
                class_1703 m = p.field_7512;
                say(n + " menu: " + m.getClass().getSimpleName() + " #" + m.containerId);
                for (class_1735 s : m.field_7761) if (s.method_7681()) say("  " + s.field_7874 + ": " + describe(s.method_7677()));
                if (!m.getCarried().method_7960()) say("  carried: " + describe(m.getCarried()));
            }
            case "pos" -> say(String.format(Locale.ROOT, "%s at %s %.2f %.2f %.2f", n, p.method_37908().method_27983().method_29177(), p.method_23317(), p.method_23318(), p.method_23321()));
            default -> throw bad("show what? hand|inv|data|effects|attributes|menu|pos");
        }
    }
}

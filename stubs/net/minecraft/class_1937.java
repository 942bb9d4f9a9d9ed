// Stand-in for Minecraft 1.20.1 Level (class_1937): blocks, block entities and entities kept in maps over a flat terrain.
package net.minecraft;

import dev.architectury.event.events.common.EntityEvent;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = key("overworld"), field_25180 = key("the_nether"), field_25181 = key("the_end");
    private static class_5321<class_1937> key(String p) { return class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft", p)); }

    public enum class_7867 { field_40888, field_40889, field_40890, field_40891 }

    public final class_5819 field_9229 = class_5819.method_43047();
    public final boolean field_9236;
    private final class_5321<class_1937> dimension;
    private final class_8109 damageSources = new class_8109();
    private final class_2784 worldBorder = new class_2784();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    /** Terrain: blocks at y <= groundTop (and >= the floor) are {@link #groundBlock}, air above; no ground when groundTop < floor. */
    private int groundTop = 64;
    private class_2248 groundBlock = class_2246.field_10340;
    private class_5321<class_1959> biome = class_5321.method_29179(class_7924.field_41236, new class_2960("minecraft", "plains"));
    protected long gameTime, dayTime;
    private boolean raining;
    private class_2338 spawnPos;

    protected class_1937(class_5321<class_1937> dimension, boolean isClientSide) { this.dimension = dimension; this.field_9236 = isClientSide; spawnPos = new class_2338(0, groundTop + 1, 0); }

    // host-facing setup
    public void setTerrain(class_2248 ground, int groundTop) { this.groundBlock = ground; this.groundTop = groundTop; spawnPos = new class_2338(0, Math.max(groundTop + 1, method_31607()), 0); }
    public void setBiome(class_5321<class_1959> biome) { this.biome = biome; }
    public void setRaining(boolean r) { raining = r; }
    public void method_8554(class_2338 pos, float angle) { spawnPos = pos; }

    public class_5321<class_1937> method_27983() { return dimension; }
    public boolean method_8608() { return field_9236; }
    public class_5819 method_8409() { return field_9229; }
    public class_8109 method_48963() { return damageSources; }
    public class_2784 method_8621() { return worldBorder; }
    public long method_8510() { return gameTime; }
    public long method_8532() { return dayTime; }
    public boolean method_8419() { return raining; }
    public int method_8615() { return 63; }
    /**
     * Every dimension spans -64 to 320 here, whereas in vanilla the nether and end span 0 to 256.
     */
    public int method_31607() { return -64; }
    public int method_31600() { return 320; }
    public class_2338 method_43126() { return spawnPos; }
    public abstract MinecraftServer method_8503();
    public class_1266 method_8404(class_2338 pos) { return new class_1266(2.0F); }
    /**
     * One biome covers every position and dimension, whatever the coordinates.
     */
    public class_6880<class_1959> method_23753(class_2338 pos) { return class_6880.reference(biome, new class_1959()); }
    public class_2818 method_8497(int x, int z) { return new class_2818(this, x, z); }
    /**
     * Sounds are dropped here, whereas a vanilla server sends them to nearby players.
     */
    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {}
    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {}

    // blocks
    public boolean method_31606(class_2338 p) { return p.method_10264() < method_31607() || p.method_10264() >= method_31600(); }
    public class_2680 method_8320(class_2338 pos) {
        class_2680 s = blocks.get(pos);
        if (s != null) return s;
        int y = pos.method_10264();
        return (y <= groundTop && y >= method_31607() ? groundBlock : class_2246.field_10124).method_9564();
    }
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }
    /**
     * The flags are ignored, so no neighbour updates, block updates or client syncing happen, as
     * they would in vanilla.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_31606(pos)) return false;
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        blocks.put(pos, state);
        old.method_26204().method_9536(old, this, pos, state, false);
        class_2586 be = blockEntities.get(pos);
        if (be != null && old.method_26204() != state.method_26204()) method_8544(pos);
        if (state.method_26204() instanceof class_2343 eb && blockEntities.get(pos) == null) {
            class_2586 n = eb.method_10123(pos, state);
            if (n != null) method_8438(n);
        }
        return true;
    }
    /**
     * Always sets air and ignores isMoving, whereas vanilla leaves the position's fluid in place,
     * so a waterlogged block turns to water.
     */
    public boolean method_8650(class_2338 pos, boolean isMoving) { return method_8652(pos, class_2246.field_10124.method_9564(), 3); }
    public boolean method_22352(class_2338 pos, boolean drop) { return destroyBlock(pos, drop, null); }
    /** destroyBlock(pos, drop, breaker): drops the block's item (and a container block entity's contents), then sets air. */
    public boolean destroyBlock(class_2338 pos, boolean drop, class_1297 breaker) {
        class_2680 s = method_8320(pos);
        if (s.method_26215()) return false;
        if (drop) {
            class_2586 be = method_8321(pos);
            if (be instanceof class_1263 c) for (int i = 0; i < c.method_5439(); i++) spawnItem(pos, c.method_5438(i));
            if (be instanceof class_1263 c) c.method_5448();
            // Drops the block's own item, whereas vanilla rolls the block's loot table.
            spawnItem(pos, new class_1799(s.method_26204().method_8389()));
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }
    private void spawnItem(class_2338 pos, class_1799 stack) {
        if (stack.method_7960()) return;
        class_1542 e = new class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack.method_7972());
        e.setPickUpDelay(10);
        method_8649(e);
    }
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        for (int y = method_31600() - 1; y >= method_31607(); y--) {
            class_2680 s = method_8320(new class_2338(x, y, z));
            boolean counts = type == class_2902.class_2903.field_13202 || type == class_2902.class_2903.field_13194 ? !s.method_26215()
                    : s.method_51367() || !s.method_26227().method_15769();
            if (counts) return y + 1;
        }
        return method_31607();
    }
    /**
     * Decided by scanning the blocks above rather than by sky light as in vanilla, so glass hides
     * the sky here.
     */
    public boolean method_22348(class_2338 pos) {
        for (int y = pos.method_10264() + 1; y < method_31600(); y++) {
            class_2680 s = method_8320(new class_2338(pos.method_10263(), y, pos.method_10260()));
            if (!s.method_26215() && s.method_26227().method_15769()) return false;
        }
        return true;
    }

    // block entities
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }
    public void method_8438(class_2586 be) {
        class_2586 old = blockEntities.put(be.method_11016(), be);
        if (old != null && old != be) old.method_11012();
        be.method_31662(this);
        be.method_10996();
    }
    public void method_8544(class_2338 pos) { class_2586 be = blockEntities.remove(pos); if (be != null) be.method_11012(); }

    // entities
    public class_1297 method_8469(int id) { return entities.get(id); }
    public boolean method_8649(class_1297 e) {
        if (e.method_31481()) return false;
        if (EntityEvent.ADD.invoker().add(e, this).isFalse()) return false;
        e.setLevel(this);
        entities.put(e.method_5628(), e);
        return true;
    }
    /** Takes an entity out of this level's maps (called when it is removed or leaves for another level). */
    public void entityRemoved(class_1297 e) { if (entities.get(e.method_5628()) == e) entities.remove(e.method_5628()); }
    public Iterable<class_1297> allEntities() { return new ArrayList<>(entities.values()); }
    public List<class_1297> method_8335(class_1297 except, class_238 area) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities.values()) if (e != except && !e.method_31481() && !e.method_7325() && e.method_5829().method_994(area)) out.add(e);
        return out;
    }
    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> test, class_238 area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities.values())) {
            T t = test.method_31796(e);
            if (t != null && !e.method_31481() && e.method_5829().method_994(area) && filter.test(t)) out.add(t);
        }
        return out;
    }
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities.values()))
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(area) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 area) { return method_8390(type, area, e -> !e.method_7325()); }
    public List<? extends class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : entities.values()) if (e instanceof class_1657 p && !e.method_31481()) out.add(p);
        return out;
    }

    public class_1927 method_8437(class_1297 source, double x, double y, double z, float radius, class_7867 interaction) {
        class_1927 ex = new class_1927(this, source, x, y, z, radius, interaction);
        ex.explode();
        return ex;
    }
}

// Stand-in for Minecraft 1.20.1 ServerLevel (class_3218).
package net.minecraft;

import dev.architectury.event.events.common.TickEvent;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;
    private final class_26 dataStorage;
    private final class_3485 structureManager = new class_3485();
    private final class_3215 chunkSource = new class_3215(this);

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension) {
        super(dimension, false);
        this.server = server;
        class_2960 id = dimension.method_29177();
        // Every non-overworld dimension uses dimensions/<namespace>/<path>, while Minecraft keeps
        // the nether and end under DIM-1 and DIM1.
        dataStorage = new class_26((dimension.equals(field_25179) ? Path.of("world") : Path.of("world", "dimensions", id.method_12836(), id.method_12832())).resolve("data"));
    }

    public MinecraftServer method_8503() { return server; }
    public class_3218 method_8410() { return this; }
    public class_26 method_17983() { return dataStorage; }
    public class_3485 method_14183() { return structureManager; }
    public class_3215 method_14178() { return chunkSource; }
    public void method_29199(long time) { dayTime = time; }
    public Iterable<class_1297> method_27909() { return allEntities(); }
    public class_1297 method_14190(UUID id) { for (class_1297 e : entities.values()) if (e.method_5667().equals(id)) return e; return null; }
    @SuppressWarnings("unchecked")
    public List<class_3222> method_18456() { return (List<class_3222>) (List<?>) super.method_18456().stream().filter(p -> p instanceof class_3222).toList(); }
    /**
     * No particles are sent and this always returns 0, while Minecraft returns how many players it
     * reached.
     */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) { return 0; }
    /** Puts a joining (or respawned) player into this level without the entity-add event, as vanilla's addNewPlayer does. */
    public void method_18213(class_3222 player) { player.setLevel(this); entities.put(player.method_5628(), player); }

    /** One game tick: time, every entity still in the level, then the level tick event. */
    public void tick() {
        gameTime++;
        // Day time always advances here, while Minecraft leaves it alone when the doDaylightCycle
        // rule is off.
        dayTime++;
        for (class_1297 e : new ArrayList<>(entities.values())) {
            if (e.method_31481() || e.method_37908() != this || !server.ticked.add(e)) continue;
            e.method_5773();
        }
        entities.values().removeIf(class_1297::method_31481);
        TickEvent.SERVER_LEVEL_POST.invoker().tick(this);
    }
    public String toString() { return "ServerLevel[" + method_27983().method_29177() + "]"; }
}

// Stand-in for Minecraft 1.20.1 PlayerList (class_3324).
package net.minecraft;

import java.util.*;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();
    public class_3324(MinecraftServer server) { this.server = server; }

    public List<class_3222> method_14571() { return players; }
    public class_3222 method_14602(UUID id) { for (class_3222 p : players) if (p.method_5667().equals(id)) return p; return null; }
    public class_3222 method_14566(String name) { for (class_3222 p : players) if (p.method_5820().equalsIgnoreCase(name)) return p; return null; }
    public void op(UUID id) { ops.add(id); }
    public void deop(UUID id) { ops.remove(id); }
    public boolean isOp(UUID id) { return ops.contains(id); }

    /** A player joins: put into its level (no entity-add event, as vanilla) and the list. */
    public void placeNewPlayer(class_3222 player) {
        players.add(player);
        player.method_51469().method_18213(player);
    }
    /** remove(player): leaves its level and the list. */
    public void method_14611(class_3222 player) {
        player.setRemoved();
        players.remove(player);
    }
    /** respawn(old, keepEverything): a new player object (same name and UUID, at the overworld spawn) replaces the old one. */
    public class_3222 method_14556(class_3222 old, boolean keepEverything) {
        class_3218 level = server.overworld();
        old.setRemoved();
        class_3222 p = new class_3222(server, level, old.method_5820(), old.method_5667());
        p.method_7336(old.gameMode());
        // Only the inventory carries over here; Minecraft also copies experience and honours the
        // keepInventory game rule.
        if (keepEverything) for (int i = 0; i < old.method_31548().method_5439(); i++) p.method_31548().method_5447(i, old.method_31548().method_5438(i));
        class_2338 spawn = level.method_43126();
        p.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        int i = players.indexOf(old);
        if (i >= 0) players.set(i, p); else players.add(p);
        level.method_18213(p);
        return p;
    }
}

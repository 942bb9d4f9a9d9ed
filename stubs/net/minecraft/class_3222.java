// Stand-in for Minecraft 1.20.1 ServerPlayer (class_3222): what it is shown is printed to MinecraftServer.out.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    private class_1934 gameMode = class_1934.field_9215;
    private int containerCounter;

    public class_3222(MinecraftServer server, class_3218 level, String name) { this(server, level, name, offlineUUID(name)); }
    public class_3222(MinecraftServer server, class_3218 level, String name, UUID uuid) {
        super(level, level.method_43126(), 0.0F, name, uuid);
        this.field_13995 = server;
    }
    /** The UUID an offline-mode server gives a name. */
    public static UUID offlineUUID(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    public class_3218 method_51469() { return (class_3218) method_37908(); }
    public class_1934 gameMode() { return gameMode; }
    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        mode.method_8382(method_31549());
        method_7355();
        return true;
    }
    public boolean method_7337() { return gameMode == class_1934.field_9220; }
    public boolean method_7325() { return gameMode == class_1934.field_9219; }
    /**
     * Any op gets level 4 here; the game's ops list stores a level for each entry.
     */
    public int method_5691() { return field_13995.method_3760().isOp(method_5667()) ? 4 : 0; }
    public class_2168 method_5671() { return class_2168.ofPlayer(this, method_5691()); }

    public void method_43496(class_2561 message) { MinecraftServer.out.println(method_5820() + ": " + message.getString()); }
    public void method_7353(class_2561 message, boolean actionBar) {
        if (actionBar) MinecraftServer.out.println(method_5820() + " [actionbar]: " + message.getString());
        else method_43496(message);
    }

    public OptionalInt method_17355(class_3908 provider) {
        if (provider == null) return OptionalInt.empty();
        if (field_7512 != field_7498) method_7346();
        containerCounter = containerCounter % 100 + 1;
        class_1703 menu = provider.createMenu(containerCounter, method_31548(), this);
        // A null menu gives empty without the game's red notice to spectators.
        if (menu == null) return OptionalInt.empty();
        field_7512 = menu;
        MinecraftServer.out.println(method_5820() + " opened menu " + provider.method_5476().getString());
        return OptionalInt.of(containerCounter);
    }
    public void method_7346() {
        field_7512.removed(this);
        field_7512 = field_7498;
    }

    public void method_5859(double x, double y, double z) { method_14251(method_51469(), x, y, z, method_36454(), method_36455()); }
    /** teleportTo(level, x, y, z, yRot, xRot): moves the player, into another level when it differs. */
    public void method_14251(class_3218 level, double x, double y, double z, float yRot, float xRot) {
        if (level != method_37908()) {
            method_37908().entityRemoved(this);
            level.method_18213(this);
        }
        method_5808(x, y, z, yRot, xRot);
    }

    protected void onDeath(class_1282 source) {
        class_2561 msg = source.method_5506(this);
        // Goes to every listed player with no showDeathMessages game rule check, which the game
        // applies.
        for (class_3222 p : field_13995.method_3760().method_14571()) p.method_43496(msg);
    }

    protected void method_5652(class_2487 t) {
        super.method_5652(t);
        t.method_10569("playerGameType", gameMode.method_8379());
        t.method_10582("Dimension", method_37908().method_27983().method_29177().toString());
    }
    protected void method_5749(class_2487 t) {
        super.method_5749(t);
        if (t.method_10573("playerGameType", 99)) method_7336(class_1934.method_8384(t.method_10550("playerGameType")));
    }
}

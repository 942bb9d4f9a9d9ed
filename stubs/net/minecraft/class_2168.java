// Stand-in for Minecraft 1.20.1 CommandSourceStack (class_2168).
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private static final SimpleCommandExceptionType NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private final MinecraftServer server;
    private final class_3218 level;
    private final class_3222 player;
    private final int permissionLevel;
    private final String name;

    /** server, level, the player running it (null for the console), permission level (0 player .. 4 console), name. */
    public class_2168(MinecraftServer server, class_3218 level, class_3222 player, int permissionLevel, String name) {
        this.server = server; this.level = level; this.player = player; this.permissionLevel = permissionLevel; this.name = name;
    }
    /** A player's source with its permission level (an operator has 4, as on a dedicated server). */
    public static class_2168 ofPlayer(class_3222 player, int permissionLevel) {
        return new class_2168(player.field_13995, player.method_51469(), player, permissionLevel, player.method_5477().getString());
    }
    public static class_2168 console(MinecraftServer server) { return new class_2168(server, server.overworld(), null, 4, "Server"); }

    public MinecraftServer getServer() { return server; }
    public class_3218 getLevel() { return level; }
    public class_3222 getPlayer() { return player; }
    /**
     * Gives the player or null, whereas a vanilla source can also carry a non-player entity.
     */
    public class_1297 getEntity() { return player; }
    public String getTextName() { return name; }
    public int getPermissionLevel() { return permissionLevel; }
    public class_2168 withPermission(int level) { return new class_2168(server, this.level, player, level, name); }

    /** hasPermission */
    public boolean method_9259(int level) { return permissionLevel >= level; }
    /** getPlayerOrException */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw NOT_PLAYER.create();
        return player;
    }
    /** sendSuccess */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) { tell(message.get()); }
    /** sendFailure */
    public void method_9213(class_2561 message) { tell(message); }

    private void tell(class_2561 message) {
        if (player != null) player.method_43496(message);
        else MinecraftServer.out.println("[server]: " + message.getString());
    }
}

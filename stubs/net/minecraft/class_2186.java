// Stand-in for Minecraft 1.20.1 EntityArgument (class_2186): player() takes a player name.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_2186 implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NO_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("No player was found")),
            EXPECTED = new SimpleCommandExceptionType(new LiteralMessage("Expected a player name"));

    private class_2186() {}
    /** player */
    public static class_2186 method_9305() { return new class_2186(); }

    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        if (reader.getCursor() == start) throw EXPECTED.createWithContext(reader);
        return reader.getString().substring(start, reader.getCursor());
    }

    /** getPlayer: the online player with that name (or @s for the source's own player). */
    public static class_3222 method_9315(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        String wanted = ctx.getArgument(name, String.class);
        // @p gives the source's own player, whereas vanilla picks the nearest one; other selectors
        // such as @a or @r are looked up as names.
        if (wanted.equals("@s") || wanted.equals("@p")) return ctx.getSource().method_9207();
        for (class_3222 p : ctx.getSource().getServer().method_3760().method_14571()) {
            if (p.method_5477().getString().equals(wanted)) return p;
        }
        throw NO_PLAYER.create();
    }
}

// Stand-in for Minecraft 1.20.1 Commands (class_2170).
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    /** literal */
    public static LiteralArgumentBuilder<class_2168> method_9247(String name) { return LiteralArgumentBuilder.literal(name); }
    /** argument */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }

    /** Runs a command line (leading '/' optional) on the source's server; errors go to the source as failures. Returns the result or 0. */
    public static int performPrefixedCommand(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return source.getServer().getCommands().execute(line, source);
        } catch (CommandSyntaxException e) {
            // Only the message is reported here; vanilla also shows where parsing failed.
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }

    /** Commands.CommandSelection */
    public enum class_5364 { ALL, DEDICATED, INTEGRATED }
}

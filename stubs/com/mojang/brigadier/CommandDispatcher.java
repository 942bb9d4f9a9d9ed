// Stand-in for Brigadier's CommandDispatcher: parses a line along the command tree and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN = new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command, see below for error")),
            ARGUMENT = new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new LinkedHashMap<>();
        CommandSyntaxException[] error = new CommandSyntaxException[1];
        int[] deepest = {0};
        CommandNode<S> node = walk(root, reader, source, args, error, deepest);
        if (node == null) {
            // Any argument error is rethrown, however many children failed; Brigadier rethrows one
            // only if exactly one was collected.
            if (error[0] != null) throw error[0];
            reader.setCursor(deepest[0]);
            throw (deepest[0] == 0 ? UNKNOWN : ARGUMENT).createWithContext(reader);
        }
        if (node.getCommand() == null) throw UNKNOWN.createWithContext(reader);
        return node.getCommand().run(new CommandContext<>(source, input, args));
    }

    /** The node reached by reading the whole input from node's children on, or null (error[0] set when an argument failed;
     *  deepest[0] the end of the longest matched prefix). */
    private CommandNode<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args, CommandSyntaxException[] error, int[] deepest) {
        if (!reader.canRead()) return node;
        if (node != root) reader.skip(); // the separating space, checked by the caller
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            Map<String, Object> tried = new LinkedHashMap<>(args);
            try {
                // A token not followed by a space or the end is only a non-match here; Brigadier
                // records an expected-separator error for it.
                if (child.parse(reader, tried) && (!reader.canRead() || reader.peek() == ' ')) {
                    deepest[0] = Math.max(deepest[0], reader.getCursor());
                    CommandNode<S> found = walk(child, reader, source, tried, error, deepest);
                    if (found != null) { args.putAll(tried); return found; }
                }
            } catch (CommandSyntaxException e) {
                if (error[0] == null) error[0] = e;
            }
            reader.setCursor(start);
        }
        return null;
    }
}

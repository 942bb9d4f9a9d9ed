// Stand-in for Brigadier's CommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) { this.command = command; this.requirement = requirement; }

    public abstract String getName();

    /** Reads this node's text at the reader's cursor, storing an argument's value in args; false when it does not match. */
    public abstract boolean parse(StringReader reader, Map<String, Object> args) throws CommandSyntaxException;

    public Command<S> getCommand() { return command; }
    public Predicate<S> getRequirement() { return requirement; }
    public boolean canUse(S source) { return requirement.test(source); }
    public CommandNode<S> getChild(String name) { return children.get(name); }

    /** Literals first, then arguments, each in the order added. */
    public Collection<CommandNode<S>> getChildren() {
        // Brigadier's own getChildren keeps plain insertion order.
        Map<String, CommandNode<S>> sorted = new LinkedHashMap<>();
        children.forEach((k, v) -> { if (v instanceof LiteralCommandNode) sorted.put(k, v); });
        sorted.putAll(children);
        return sorted.values();
    }

    /**
     * A RootCommandNode child is accepted here; Brigadier throws UnsupportedOperationException for
     * it.
     */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.getName());
        if (old == null) { children.put(node.getName(), node); return; }
        if (node.command != null) old.command = node.command;
        for (CommandNode<S> grandChild : node.children.values()) old.addChild(grandChild);
    }
}

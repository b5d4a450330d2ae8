// Plain stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: only what the mod calls, for running it here.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    // Brigadier's built-in errors, worded as the game words them.
    private static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    private static final String UNKNOWN_ARGUMENT = "Incorrect argument for command";
    private static final String EXPECTED_SEPARATOR = "Expected whitespace to end one argument, but found trailing data";

    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            int start = reader.getCursor();
            CommandNode<S> next = null;
            List<CommandSyntaxException> errors = new ArrayList<>();
            // Children are tried in order, and the first whose text parses is kept for good, with
            // no return to a later sibling if its own subtree then fails; Brigadier instead parses
            // every candidate branch and keeps the best result.
            for (CommandNode<S> child : relevantNodes(node, reader)) {
                if (!child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    Object value = child.isLiteral() ? reader.readUnquotedLiteral() : child.getType().parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException(EXPECTED_SEPARATOR, input, reader.getCursor());
                    }
                    if (!child.isLiteral()) arguments.put(child.getName(), value);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    errors.add(e);
                }
            }
            if (next == null) {
                reader.setCursor(start);
                if (errors.size() == 1) throw errors.get(0);
                throw new CommandSyntaxException(node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT, input, start);
            }
            node = next;
            // A child is only entered when a separator and more text follow.
            if (!reader.canRead(2)) break;
            reader.skip();
        }
        if (reader.canRead()) {
            throw new CommandSyntaxException(node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT, input, reader.getCursor());
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN_COMMAND, input, reader.getCursor());
        }
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    // A literal whose name is the next word wins; otherwise every argument child is tried.
    private List<CommandNode<S>> relevantNodes(CommandNode<S> node, StringReader reader) {
        int start = reader.getCursor();
        String word = reader.readUnquotedLiteral();
        reader.setCursor(start);
        List<CommandNode<S>> result = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.isLiteral() && child.getName().equals(word)) return List.of(child);
            if (!child.isLiteral()) result.add(child);
        }
        return result;
    }
}

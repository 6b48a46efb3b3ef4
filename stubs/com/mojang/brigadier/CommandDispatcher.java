// Stand-in for Brigadier (CommandDispatcher): the command tree, word-by-word parsing, running and completion.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class CommandDispatcher<S> {
    public static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    public static final String INCORRECT = "Incorrect argument for command";
    public static final String SEPARATOR = "Expected whitespace to end one argument, but found trailing data";
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    // Parses the whole line and runs the last node's command.
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = parse(new StringReader(input), context);
        if (node.command == null) throw new CommandSyntaxException(UNKNOWN);
        return node.command.run(context);
    }

    // Walks the words down the tree: a literal child first, then argument children; a child whose requirement fails is unknown.
    private CommandNode<S> parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip(); // the single space after the previous node
                if (!reader.canRead()) throw new CommandSyntaxException(INCORRECT);
            }
            int start = reader.getCursor();
            String line = reader.getString();
            int end = line.indexOf(' ', start);
            String word = line.substring(start, end < 0 ? line.length() : end);
            CommandNode<S> next = null;
            List<CommandSyntaxException> errors = new ArrayList<>();
            for (CommandNode<S> child : node.children.values()) {
                if (child.type == null && child.name.equals(word) && child.requirement.test(context.getSource())) {
                    next = child;
                    reader.setCursor(start + word.length());
                }
            }
            // Unlike Brigadier, which parses the rest of the line down every argument child that
            // fits and keeps the best result, this stub stops at the first argument child that
            // parses and never goes back to try another one if a later word fails.
            for (CommandNode<S> child : node.children.values()) {
                if (next != null || child.type == null || !child.requirement.test(context.getSource())) continue;
                reader.setCursor(start);
                try {
                    Object value = child.type.parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException(SEPARATOR);
                    context.arguments.put(child.name, value);
                    next = child;
                } catch (CommandSyntaxException e) {
                    errors.add(e);
                }
            }
            if (next == null) throw errors.size() == 1 ? errors.get(0) : new CommandSyntaxException(node == root ? UNKNOWN : INCORRECT);
            node = next;
        }
        return node;
    }

    // Suggestions (sorted) for the word after the last space: literal names starting with it, or the argument's suggestions.
    public List<String> complete(String partialInput, S source) {
        // Brigadier has no complete method; it suggests through getCompletionSuggestions on a
        // parse result and a cursor, while this stub reparses only the text before the last space.
        int start = partialInput.lastIndexOf(' ') + 1;
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node;
        try {
            node = start == 0 ? root : parse(new StringReader(partialInput.substring(0, start - 1)), context);
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        TreeSet<String> out = new TreeSet<>();
        for (CommandNode<S> child : node.children.values()) {
            if (!child.requirement.test(source)) continue;
            SuggestionsBuilder builder = new SuggestionsBuilder(partialInput, start);
            try {
                if (child.type == null) {
                    if (child.name.toLowerCase().startsWith(builder.getRemaining().toLowerCase())) builder.suggest(child.name);
                    out.addAll(builder.build().list());
                } else {
                    out.addAll((child.suggestions != null ? child.suggestions.getSuggestions(context, builder)
                            : child.type.listSuggestions(context, builder)).join().list());
                }
            } catch (CommandSyntaxException e) {
                // no suggestions from this child
            }
        }
        return new ArrayList<>(out);
    }
}

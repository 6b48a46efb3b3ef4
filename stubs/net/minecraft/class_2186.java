// Stand-in for Minecraft 1.21.1 (intermediary class_2186, EntityArgumentType): one online player by name.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;

public class class_2186 implements ArgumentType<class_2300> {
    public static class_2186 method_9305() { return new class_2186(); }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).method_9811(context.getSource());
    }

    /**
     * Only a bare name is read; Minecraft also parses @ selectors and UUIDs.
     */
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new CommandSyntaxException("Invalid name or UUID");
        return new class_2300(name);
    }

    // the online players' names that start with what was typed
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Minecraft also suggests selectors such as @p; this offers player names alone.
        if (context.getSource() instanceof class_2168 source)
            for (class_3222 p : source.server.players())
                if (p.name.toLowerCase().startsWith(builder.getRemaining().toLowerCase())) builder.suggest(p.name);
        return builder.buildFuture();
    }
}

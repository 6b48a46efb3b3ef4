// Stand-in for Minecraft 1.21.1 (intermediary class_2300, EntitySelector): a player name to look up.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record class_2300(String name) {
    public class_3222 method_9811(class_2168 source) throws CommandSyntaxException {
        for (class_3222 p : source.server.players()) if (p.name.equals(name)) return p;
        throw new CommandSyntaxException("No player was found");
    }
}

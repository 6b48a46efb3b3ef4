// Stand-in for Brigadier (CommandSyntaxException): a parse or run error with Brigadier's wording.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}

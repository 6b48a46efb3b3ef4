// Stand-in for Minecraft 1.21.1 (intermediary class_124, Formatting): the formattings the mod uses, with § code and color.
package net.minecraft;

public enum class_124 {
    field_1077('2', 0x00AA00), // DARK_GREEN
    field_1079('4', 0xAA0000), // DARK_RED
    field_1065('6', 0xFFAA00), // GOLD
    field_1080('7', 0xAAAAAA), // GRAY
    field_1063('8', 0x555555), // DARK_GRAY
    field_1060('a', 0x55FF55), // GREEN
    field_1061('c', 0xFF5555), // RED
    field_1054('e', 0xFFFF55), // YELLOW
    field_1068('f', 0xFFFFFF), // WHITE
    field_1067('l', null),     // BOLD
    field_1056('o', null);     // ITALIC

    public final char code;
    public final Integer color;

    class_124(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public String toString() { return "§" + code; }
}

// Stand-in for Minecraft 1.21.1 (intermediary class_4668, RenderPhase): a named render state.
package net.minecraft;

public abstract class class_4668 {
    protected final String field_21363; // name

    protected class_4668(String name) { this.field_21363 = name; }

    @Override
    public String toString() { return field_21363; }
}

// Stand-in for Minecraft 1.21.1 (intermediary class_5250, MutableText): literal text, a style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Content is literal only; toString returns the plain string, whereas Minecraft's prints content,
 * style and siblings.
 */
public class class_5250 implements class_2561 {
    public final String text;
    public final List<class_2561> siblings = new ArrayList<>();
    public class_2583 style = class_2583.field_24360;

    public class_5250(String text) { this.text = text; }

    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }
    public class_5250 method_27692(class_124 f) { style = style.with(f); return this; }
    public class_5250 method_27695(class_124... fs) { for (class_124 f : fs) style = style.with(f); return this; }
    public class_5250 method_27694(UnaryOperator<class_2583> op) { style = op.apply(style); return this; }

    public String getString() {
        StringBuilder b = new StringBuilder(text);
        for (class_2561 s : siblings) b.append(s.getString());
        return b.toString();
    }

    public String toString() { return getString(); }
}

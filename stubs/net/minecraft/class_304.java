// Stand-in for Minecraft 1.21.1 (intermediary class_304, KeyBinding): a held state and a count of queued presses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> ALL = new ArrayList<>(); // every binding made, in order
    public final String translationKey, category;
    public final int code; // GLFW key code
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
        ALL.add(this);
    }

    public boolean method_1436() { // wasPressed: takes one queued press
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() { return pressed; } // isPressed (held)

    // the key with that GLFW code goes down (queues a press) or up
    public static void setKey(int code, boolean down) {
        for (class_304 k : ALL)
            if (k.code == code) {
                if (down && !k.pressed) k.timesPressed++;
                k.pressed = down;
            }
    }
}

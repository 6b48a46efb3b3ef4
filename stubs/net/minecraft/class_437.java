// Stand-in for Minecraft 1.21.1 (intermediary class_437, Screen): size, client and font set on init; input defaults to unhandled.
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 field_22785; // title
    protected class_310 field_22787; // client
    public int field_22789, field_22790; // width, height
    protected class_327 field_22793; // textRenderer

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public void init(class_310 client, int width, int height) { // stand-in for method_25423
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        method_25426();
    }

    protected void method_25426() { // init (layout)
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { // renderBackground: darkens the world
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    public void method_25393() { // tick
    }

    public boolean method_25402(double mouseX, double mouseY, int button) { return false; } // mouseClicked

    public boolean method_25406(double mouseX, double mouseY, int button) { return false; } // mouseReleased

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; } // mouseDragged

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; } // mouseScrolled

    public boolean method_25421() { return true; } // shouldPause
}

// Stand-in for Minecraft 1.21.1 (intermediary class_332, DrawContext): paints into an ARGB image through its matrix stack.
package net.minecraft;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.List;
import org.joml.Matrix4f;

public class class_332 {
    private final BufferedImage target;
    private final Graphics2D g;
    private final class_4587 matrices = new class_4587();
    private final class_310 client;

    public class_332(class_310 client, BufferedImage target) {
        this.client = client;
        this.target = target;
        this.g = target.createGraphics();
    }

    public class_4587 method_51448() { return matrices; } // getMatrices

    public int method_51421() { return target.getWidth(); } // getScaledWindowWidth

    public int method_51443() { return target.getHeight(); } // getScaledWindowHeight

    // the graphics with the top matrix's 2D part as transform and the colour as paint
    private Graphics2D paint(int argb) {
        Matrix4f m = matrices.method_23760().method_23761();
        // Only the x/y scale, shear and translation of the top matrix are kept, unlike the game,
        // which transforms each vertex by the whole matrix.
        g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        g.setPaint(new Color(argb, true));
        return g;
    }

    private static Rectangle rect(int x1, int y1, int x2, int y2) {
        return new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { paint(color).fill(rect(x1, y1, x2, y2)); } // fill

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) { // fillGradient, top to bottom
        paint(colorStart).setPaint(new GradientPaint(0, y1, new Color(colorStart, true), 0, y2, new Color(colorEnd, true)));
        g.fill(rect(x1, y1, x2, y2));
    }

    public void method_49601(int x, int y, int width, int height, int color) { // drawBorder
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public int method_25303(class_327 tr, String text, int x, int y, int color) { // drawTextWithShadow; returns the end x
        if (text == null) return 0;
        String s = class_327.strip(text);
        if ((color & 0xFC000000) == 0) color |= 0xFF000000; // no alpha given means opaque, as in the game
        paint(color & 0xFF000000 | (color & 0xFCFCFC) >> 2).setFont(tr.font);
        // Text is painted with an AWT font, with the shadow one pixel right and down, not with the
        // game's glyph textures.
        g.drawString(s, x + 1, y + 8);
        paint(color).drawString(s, x, y + 7);
        if (client != null) client.drawnText.add(s + " #" + Integer.toHexString(color));
        return x + tr.method_1727(s) + 1;
    }

    public void method_25300(class_327 tr, String text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        method_25303(tr, text, centerX - tr.method_1727(text) / 2, y, color);
    }

    public void method_51434(class_327 tr, List<class_2561> lines, int x, int y) { // drawTooltip: a framed box of lines by the mouse
        if (lines.isEmpty()) return;
        int w = 0, h = lines.size() * 10 - 2;
        for (class_2561 l : lines) w = Math.max(w, tr.method_1727(l.getString()));
        int tx = x + 12, ty = y - 12;
        if (tx + w > method_51421()) tx = Math.max(4, x - 24 - w);
        if (ty + h + 3 > method_51443()) ty = method_51443() - h - 3;
        ty = Math.max(4, ty);
        method_25294(tx - 3, ty - 3, tx + w + 3, ty + h + 3, 0xF0100010);
        // The border is one flat colour, where the game fades the tooltip border from this purple
        // at the top to a darker one at the bottom.
        method_49601(tx - 3, ty - 3, w + 6, h + 6, 0x505000FF);
        for (int i = 0; i < lines.size(); i++) method_25303(tr, lines.get(i).getString(), tx, ty + i * 10, 0xFFFFFFFF);
    }

    public void method_51427(class_1799 stack, int x, int y) { // drawItem: a flat 16x16 box
        if (!stack.method_7960()) method_25294(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        method_25294(x, y, x + width, y + height, 0x80808080); // drawTexture: a flat translucent box
    }
}

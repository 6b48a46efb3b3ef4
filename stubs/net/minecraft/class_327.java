// Stand-in for Minecraft 1.21.1 (intermediary class_327, TextRenderer): a 9px AWT font, widths measured by AWT.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class class_327 {
    public final int field_2000 = 9; // fontHeight
    public final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);

    public int method_1727(String text) { return text == null ? 0 : metrics.stringWidth(strip(text)); } // getWidth

    // removes formatting codes: the section sign and the character after it
    public static String strip(String text) { return text.replaceAll("§.?", ""); }
}

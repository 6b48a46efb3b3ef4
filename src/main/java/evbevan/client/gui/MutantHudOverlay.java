/*
 * Draws the player's form HUD in the bottom-right corner. Any IMutantPlayer gets a stage badge. A
 * mutated player then also gets a level line, an XP bar and a coloured stamina bar. An unmutated
 * player gets a faint stamina bar that appears only while stamina is below full. All values are
 * read from the player on every render call, so nothing is kept between frames.
 */
package evbevan.client.gui;

import evbevan.entity.IMutantPlayer;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class MutantHudOverlay implements HudRenderCallback {

    /**
     * One texture sheet holds both halves of the XP bar: the empty frame at row 0 and the filled
     * strip at row 21. It is drawn with a declared size of 256 by 256.
     */
    private static final class_2960 HUD_TEXTURE = class_2960.method_60655("the-forms-evo", "textures/gui/mutant_hud.png");

    // Wartości są pobierane bezpośrednio z interfejsu IMutantPlayer
    public static void updateClientValues(int xp, int level, int points) {}

    @Override
    public void onHudRender(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        if (client.field_1724 instanceof IMutantPlayer player) {

            int screenWidth = context.method_51421();
            int screenHeight = context.method_51443();
            int margin = 15;
            int iconSize = 22;

            int stageIconX = screenWidth - iconSize - margin;
            // The badge is raised 28 units above the bottom margin so it clears the XP bar row,
            // which ends at that margin.
            int stageIconY = screenHeight - iconSize - margin - 28;

            // An unmutated player is forced to stage 0, so any stored stage is ignored and the
            // default branch draws the grey H badge. Stages outside 1 to 3 fall into the same
            // branch.
            int stage = player.isMutated() ? player.getMutationStage() : 0;
            int bgColor;
            String stageText;
            int textColor;

            switch (stage) {
                case 1:
                    bgColor = 0xCC1A1A3A;
                    stageText = "S1";
                    textColor = 0xFF8A2BE2;
                    break;
                case 2:
                    bgColor = 0xCC2A1A4A;
                    stageText = "S2";
                    textColor = 0xFFA020F0;
                    break;
                case 3:
                    bgColor = 0xCC3A1A5A;
                    stageText = "S3";
                    textColor = 0xFFFF4500;
                    break;
                default:
                    bgColor = 0xCC111111;
                    stageText = "H";
                    textColor = 0xFF888888;
                    break;
            }

            context.method_25294(stageIconX, stageIconY, stageIconX + iconSize, stageIconY + iconSize, bgColor);
            // The border reuses the text colour, so badge outline and label always match.
            context.method_49601(stageIconX, stageIconY, iconSize, iconSize, textColor);

            context.method_25300(client.field_1772, stageText, stageIconX + iconSize / 2, stageIconY + 7, textColor);

            if (player.isMutated()) {
                int level = player.getMutantLevel();
                int xp = player.getMutantXp();
                int skillPoints = player.getSkillPoints();
                // The XP needed grows by 100 per level; level 3 needs 300.
                int maxXp = level * 100;

                int texWidth = 120;
                int texHeight = 25;
                int yOffsetForFill = 21;
                int maxRedBarWidth = 120;

                int x = screenWidth - texWidth - margin - iconSize - 6;
                int y = screenHeight - texHeight - margin;

                // Progress is capped at 1 so XP past the threshold cannot widen the fill beyond
                // 120 pixels; for example, 150 of 300 gives 0.5 and a 60-pixel fill.
                float progress = Math.min(1.0f, (float) xp / maxXp);
                int fillWidth = (int) (maxRedBarWidth * progress);

                // The empty frame is drawn first, and the filled strip from row 21 is drawn over
                // it at the same origin. The fill therefore grows from the left edge and is
                // clipped to fillWidth.
                context.method_25290(HUD_TEXTURE, x, y, 0.0f, 0.0f, texWidth, texHeight, 256, 256);

                if (fillWidth > 0) {
                    context.method_25290(HUD_TEXTURE, x, y, 0.0f, yOffsetForFill, fillWidth, texHeight, 256, 256);
                }

                String levelText = "§lMutation Level: " + level;
                // The points suffix appears only when unspent points exist. The § codes are the
                // game's formatting codes for bold and yellow.
                String pointsText = skillPoints > 0 ? " §e(Points: " + skillPoints + ")" : "";
                String fullLevelText = levelText + pointsText;

                // Right-aligns the level line with the bar's right edge by subtracting its
                // measured width, so a longer line extends to the left.
                int textX = x + texWidth - client.field_1772.method_1727(fullLevelText);
                context.method_25303(client.field_1772, fullLevelText, textX, y - 12, 0xFFFFFF);

                String xpText = xp + " / " + maxXp;
                int xpTextWidth = client.field_1772.method_1727(xpText);
                // Centres the XP text horizontally on the bar and vertically near its middle, at y
                // + 12 - 4.
                context.method_25303(client.field_1772, xpText, x + (texWidth / 2) - (xpTextWidth / 2), y + (texHeight / 2) - 4, 0xFFFFFF);

                // === PASEK STAMINY (DLA MUTANTÓW) ===
                // Pobieramy wartości liczbowe
                int stamina = player.getStamina();
                int maxStamina = player.getMaxStamina();

                // Obliczamy procent używając dużej precyzji (wartości wewnętrzne)
                float staminaPct = (float) stamina / maxStamina;

                // Dla wyświetlenia (display) dzielimy przez 12, aby zobaczyć ładne liczby
                int displayStamina = stamina / 12;
                // The fill fraction uses raw values, while the shown numbers are divided by 12
                // with truncation; for example, 600 of 1200 shows as 50/100, and values below 12
                // show as 0.
                int displayMax = maxStamina / 12;

                int barWidth = 120;
                int barHeight = 6;
                int barX = x;
                // The stamina bar sits 22 units above the XP bar and its label 10 above that,
                // clearing the level text at y - 12.
                int barY = y - 22;

                // Tło paska
                context.method_25294(barX, barY, barX + barWidth, barY + barHeight, 0xAA111111);

                // Pasek właściwy
                int fillW = (int) (barWidth * staminaPct);
                int color;
                // The thresholds are strict, so exactly 50% is yellow and exactly 25% is red. The
                // chosen colour is reused for the label.
                if (staminaPct > 0.5f) color = 0xFF00CC44; // Zielony
                else if (staminaPct > 0.25f) color = 0xFFCCCC00; // Żółtawy
                else color = 0xFFCC3333; // Czerwonawy

                if (fillW > 0) {
                    context.method_25294(barX, barY, barX + fillW, barY + barHeight, color);
                }

                // Ramka paska
                context.method_49601(barX, barY, barWidth, barHeight, 0x88FFFFFF);

                // Tekst Stamina
                String staminaText = "Stamina: " + displayStamina + "/" + displayMax;
                context.method_25303(client.field_1772, staminaText, barX, barY - 10, color);

            } else {
                // === PASEK STAMINY (DLA HUMANOIDA) ===
                // Pobieramy wartości dla Humanoida
                int stamina = player.getStamina();
                int maxStamina = player.getMaxStamina();

                float staminaPct = (float) stamina / maxStamina;
                int displayStamina = stamina / 12;
                int displayMax = maxStamina / 12;

                // The humanoid bar is hidden entirely at full stamina and uses low-alpha colours,
                // so it only shows faintly while stamina is recovering.
                if (staminaPct < 1.0f) {
                    int barWidth = 100;
                    int barHeight = 6;
                    // This bar is 100 wide, right-aligned to the margin, and 12 units above the
                    // bottom margin line, since no XP bar is drawn in this state.
                    int barX = screenWidth - barWidth - margin;
                    int barY = screenHeight - margin - 12;

                    context.method_25294(barX, barY, barX + barWidth, barY + barHeight, 0x55111111);

                    int fillW = (int) (barWidth * staminaPct);
                    if (fillW > 0) context.method_25294(barX, barY, barX + fillW, barY + barHeight, 0x66999999);

                    context.method_49601(barX, barY, barWidth, barHeight, 0x44FFFFFF);

                    String staminaText = "Stamina: " + displayStamina + "/" + displayMax;
                    context.method_25303(client.field_1772, staminaText, barX, barY - 10, 0x66AAAAAA);
                }
            }
        }
    }
}

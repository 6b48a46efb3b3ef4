/*
 * Draws a column of five ability slots near the right edge of the screen for a mutated player,
 * enlarged 1.5 times. The three parallel tables hold one row per playlist, giving each slot's
 * skill id, label and icon. The index from TheEvbeVanClient.getActivePlaylist selects the row. A
 * slot is lit, with its icon and key label, only when it has a skill id and the player owns that
 * skill; otherwise it is drawn grey with a dash.
 */
package evbevan.client.gui;

import evbevan.TheEvbeVanClient;
import evbevan.entity.IMutantPlayer;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_9779;

/**
 * Every table row must keep five entries, because the drawing loop reads slots 0 to 4 directly.
 * There must also be one row for each playlist index the client can report, since that index
 * selects a row as it is.
 */
public class AbilityHudOverlay implements HudRenderCallback {

    // Etykiety dla klawiszy
    private static final String[] SLOT_KEYS = {"[R]", "[G]", "[X]", "[V]", "[B]"};

    // === KONFIGURACJA PLAYLIST ===
    // Przypisujemy tu konkretne ID umiejętności do slotów w każdej playliście
    private static final String[][] PLAYLIST_SKILLS = {
            // Playlista I (Index 0)
            {"spike_5", "spike_s2_5", "spike_s2_9", null, null},

            // Playlista II (Index 1): na razie pusta
            {null, null, null, null, null}
    };

    // Nazwy wyświetlane
    private static final String[][] PLAYLIST_NAMES = {
            {"Shot", "Shield", "Ground", "-", "-"},
            {"-", "-", "-", "-", "-"}
    };

    // Ikony
    private static final class_1799[][] PLAYLIST_ICONS = {
            { new class_1799(class_1802.field_8107), new class_1799(class_1802.field_8255), new class_1799(class_1802.field_8371), class_1799.field_8037, class_1799.field_8037 },
            { class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037 }
    };

    @Override
    public void onHudRender(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (!(client.field_1724 instanceof IMutantPlayer player)) return;

        if (!player.isMutated()) return;

        class_4587 matrices = context.method_51448();
        matrices.method_22903();

        // --- SETUP PANELU ---
        float scale = 1.5f;
        matrices.method_22905(scale, scale, 1.0f);

        // Dividing the window size by the scale gives coordinates in the scaled space, so
        // positions computed here land correctly after the 1.5 scaling; for example, a 960-wide
        // window becomes 640.
        int scaledWidth = (int)(context.method_51421() / scale);
        int scaledHeight = (int)(context.method_51443() / scale);

        int slotSize = 22;
        int spacing = 4;
        int startX = scaledWidth - slotSize - 10;
        // The column is 5 slots of 22 plus 4 gaps of 4, which is 126 units tall, and its bottom
        // sits 70 units above the screen bottom; with scaledHeight 360 this gives startY 164.
        int startY = scaledHeight - (slotSize * 5 + spacing * 4) - 70;

        // --- WSKAŹNIK PLAYLISTY ---
        int playlist = TheEvbeVanClient.getActivePlaylist();
        // Any index other than 0 is labelled II and coloured red, while the tables only have rows
        // 0 and 1.
        String playlistLabel = (playlist == 0) ? "I" : "II";
        int plColor = (playlist == 0) ? 0xFF8A8AFF : 0xFFFF8A8A; // Fiolet / Czerwonawy

        context.method_25300(client.field_1772, "[Z] " + playlistLabel, startX + slotSize/2, startY - 12, plColor);

        // Pobieramy layout dla aktualnej playlisty
        String[] skills = PLAYLIST_SKILLS[playlist];
        String[] names = PLAYLIST_NAMES[playlist];
        class_1799[] icons = PLAYLIST_ICONS[playlist];

        // --- RYSOWANIE SLOTÓW ---
        for (int i = 0; i < 5; i++) {
            int x = startX;
            // Each slot starts 26 units (22 plus 4) below the previous one, so slot 4 starts 104
            // units below startY.
            int y = startY + (i * (slotSize + spacing));

            // 1. Tło
            context.method_25294(x, y, x + slotSize, y + slotSize, 0x88111111);

            // 2. Sprawdzenie czy Skill istnieje dla tego slotu
            String skillId = skills[i];
            // A null id, as in the placeholder entries, short-circuits before hasSkill is asked,
            // so unassigned slots are always greyed.
            boolean hasAbility = skillId != null && player.hasSkill(skillId);

            if (hasAbility) {
                context.method_49601(x, y, slotSize, slotSize, 0xFFA020F0);
                // Empty icon entries are skipped, and the 3-unit inset leaves a 16-unit square
                // centred in the 22-unit slot.
                if (!icons[i].method_7960()) context.method_51427(icons[i], x + 3, y + 3);
                // Key labels are drawn 22 units to the left of the slot, outside the column, and
                // stay visible in both states.
                context.method_25303(client.field_1772, SLOT_KEYS[i], x - 22, y + 7, 0xFFFFFF);
            } else {
                // Wyszarzony slot (Pusty lub Placeholder)
                context.method_49601(x, y, slotSize, slotSize, 0xFF444444);
                context.method_25300(client.field_1772, "-", x + slotSize/2, y + 7, 0xFF444444);
                context.method_25303(client.field_1772, SLOT_KEYS[i], x - 22, y + 7, 0xFF666666);
            }
        }

        matrices.method_22909();
    }
}

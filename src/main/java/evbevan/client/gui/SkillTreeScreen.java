/*
 * Draws and drives a pannable skill tree for a mutant player, with stage-1 nodes below a divider
 * and stage-2 nodes above it, hidden behind fog. Each frame lays the nodes out from their offsets
 * around a panned centre. It then draws requirement links, nodes, fog, buttons and a tooltip,
 * reading skills, points and stages from the player cast to IMutantPlayer. A press on an eligible
 * node starts a hold that the tick method advances: after 30 ticks it sends an UnlockSkillPayload
 * and plays a bounce animation, and a release cancels it. A separate button starts a 60-tick fog
 * fade that ends by setting the shared stage2TreeUnlocked flag, and the reset button clears skills
 * and sends "RESET_ALL".
 */
package evbevan.client.gui;

import evbevan.entity.IMutantPlayer;
import evbevan.network.UnlockSkillPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_7833;

public class SkillTreeScreen extends class_437 {

    /**
     * One tree entry. offsetX and offsetY place its centre relative to the panned screen centre,
     * with negative Y higher up. baseSize is the square side or hexagon height in pixels, and
     * requirements lists ids of nodes that must all be owned first.
     */
    private static class Node {
        String id, name, desc;
        String[] stats;
        int offsetX, offsetY;
        int requiredStage;
        int cost;
        int baseSize;
        boolean isHexagon;
        String[] requirements;

        public Node(String id, String name, String desc, String[] stats, int x, int y, int reqStage, int cost, int size, boolean isHexagon, String... requirements) {
            this.id = id;
            this.name = name;
            this.desc = desc;
            this.stats = stats;
            this.offsetX = x;
            this.offsetY = y;
            this.requiredStage = reqStage;
            this.cost = cost;
            this.baseSize = size;
            this.isHexagon = isHexagon;
            this.requirements = requirements;
        }
    }

    /**
     * Finds numbers inside stat text for highlighting: an optional sign, digits, an optional
     * decimal part and an optional percent sign. So "+25% Max Stamina" yields "+25%", and "5%
     * chance to reflect 15%" yields "5%" and "15%".
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("([+-]?\\d+(\\.\\d+)?%?)");

    /**
     * Fixed node layout. Stage-1 nodes sit at positive offsetY, below the divider drawn 20 px
     * under the centre, and stage-2 nodes sit at negative offsetY above it. The 64 px hexagon gate
     * nodes each need two or three earlier nodes. Requirement ids must match an id here, because
     * findNodeById returns null otherwise and that link is not drawn.
     */
    private final List<Node> nodes = List.of(
            // ══════════ STAGE 1 ══════════
            new Node("spike_1", "Thick Skin", "Increases vital resistance.", new String[]{"Spike Form: +2 Armor"}, 0, 300, 1, 0, 36, false),
            new Node("spike_2", "Sharp Spikes", "Enhances melee attacks.", new String[]{"Spike Form: +1 Attack Damage"}, -110, 210, 1, 0, 36, false, "spike_1"),
            new Node("spike_3", "Rapid Regeneration", "Passively heals wounds over time.", new String[]{"Spike Form: +1 Regeneration"}, 110, 210, 1, 0, 36, false, "spike_1"),
            new Node("spike_endurance", "Iron Constitution", "Strengthens your body's resilience.", new String[]{"All Stages: +25% Max Stamina"}, 220, 300, 1, 0, 36, false, "spike_1"),

            // --- Stage 1 Branches ---
            new Node("spike_5", "Spike Shot", "Active: Fires a deadly spike projectile.", new String[]{}, -220, 120, 1, 0, 36, false, "spike_2"),
            new Node("spike_6", "Stone Skin", "Passive: Chance to reflect incoming damage.", new String[]{"Spike Form: 5% chance to reflect 15% incoming damage"}, 220, 120, 1, 0, 36, false, "spike_3"),

            // Gate: Blood Fusion
            new Node("spike_4", "Blood Fusion", "Combines the paths of attack and defense.\nUnlocks the full potential of Stage 1.",
                    new String[]{"Spike Form: +1 Attack Damage", "Human Form: +1 Armor", "Human Form: +1 Attack Damage", "All Stages: +1 Stamina Regen", "Stage 1: -30% Stamina Drain", "*Power overflows into your human form"},
                    0, 120, 1, 0, 64, true, "spike_2", "spike_3"),

            // ══════════ STAGE 2 ══════════
            new Node("spike_s2_1", "Swift Mutation", "Stage 2 awakening grants supernatural agility.", new String[]{"Stage 2: +1 Movement Speed"}, 0, -80, 2, 0, 36, false, "spike_4"),

            // Layer 2: branches
            new Node("spike_s2_3", "Feather Fall", "Spikes cushion your landing impact.", new String[]{"Stage 2: +1 Fall Resistance"}, -140, -180, 2, 0, 36, false, "spike_s2_1"),
            new Node("spike_s2_2", "Thick Skin II", "Further hardens your mutated hide.", new String[]{"Stage 1: +1 Armor", "Stage 2: +1 Armor", "*Affects all mutation stages"}, 0, -180, 2, 0, 36, false, "spike_s2_1"),
            new Node("spike_s2_4", "Rapid Regeneration II", "Enhanced healing factor.", new String[]{"Stage 2: +1 Regeneration"}, 140, -180, 2, 0, 36, false, "spike_s2_1"),

            // Layer 3
            new Node("spike_s2_6", "Power Surge", "Raw power surges through your form.", new String[]{"Stage 1: +1 Attack Damage", "Stage 2: +1 Attack Damage", "Human Form: +0.5 Attack Damage", "*Affects all mutation stages"}, -140, -290, 2, 0, 36, false, "spike_s2_3"),
            new Node("spike_s2_7", "Stamina Reserve", "Your body adapts to sustain mutation longer.", new String[]{"All Stages: +25% Max Stamina"}, -280, -290, 2, 0, 36, false, "spike_s2_3"),
            new Node("spike_s2_8", "Stone Skin II", "Advanced damage reflection and human armor.", new String[]{"Stage 2: 8% chance to reflect damage (up from 5%)", "Human Form: +1 Armor"}, 140, -290, 2, 0, 36, false, "spike_s2_4"),
            new Node("spike_s2_9", "Ground Spikes", "Active: Slam the ground, erupting deadly spikes.", new String[]{"Active: Strike the ground", "3 block range spike eruption", "Damages all nearby enemies"}, 280, -290, 2, 0, 36, false, "spike_s2_4"),

            // Gate: Spike Shield
            new Node("spike_s2_5", "Spike Shield", "Active: Summon a shield of spikes.\nGreatly reduces stamina consumption.",
                    new String[]{"Active: Spike Shield (5 hit durability)", "Stage 1: -20% Stamina Drain", "Stage 2: -30% Stamina Drain", "*Affects all mutation stages"}, 0, -420, 2, 0, 64, true, "spike_s2_2", "spike_s2_6", "spike_s2_8")
    );

    /**
     * All seven of these stage-1 ids must be owned before the Unlock Stage 2 Tree button is drawn
     * or responds to clicks.
     */
    private static final String[] STAGE1_SKILLS = {
            "spike_1", "spike_2", "spike_3", "spike_4", "spike_5", "spike_6", "spike_endurance"
    };

    /**
     * Id of the node the left button is held on. It is non-null only between a valid press and
     * either the release or completion after REQUIRED_HOLD_TICKS ticks.
     */
    private String holdingNodeId = null;
    private int holdProgressTicks = 0;
    private final int REQUIRED_HOLD_TICKS = 30;

    /**
     * Node playing the post-unlock bounce; unlockAnimTicks counts down from UNLOCK_ANIM_DURATION
     * and clears this at zero.
     */
    private String unlockingNodeId = null;
    private int unlockAnimTicks = 0;
    private final int UNLOCK_ANIM_DURATION = 15;

    /**
     * Pan offset added to the screen centre; dragging and scrolling both keep each axis within
     * ±PAN_LIMIT through clamp.
     */
    private float panX = 0, panY = 0;
    private boolean isDragging = false;
    private double lastDragX, lastDragY;
    private static final float PAN_LIMIT = 500f;

    /**
     * Static, so the revealed state is shared by every instance of this screen and survives
     * closing and reopening it. It is set by init when any stage-2 skill is owned and at the end
     * of the fog fade, and cleared by the reset button.
     */
    private static boolean stage2TreeUnlocked = false;

    // Fog animation state
    private int fogRevealTicks = 0;
    /**
     * Length of the fog fade in ticks. While fogRevealTicks counts down from it, isRevealing makes
     * stage-2 nodes draw beneath the thinning fog.
     */
    private static final int FOG_REVEAL_DURATION = 60;
    private boolean isRevealing = false;

    /**
     * Whole ticks since the screen was created; rendering adds the partial-tick delta to it for
     * smooth pulse, shake and shimmer.
     */
    private long renderTick = 0;

    public SkillTreeScreen() {
        super(class_2561.method_43470("Ability Tree"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Reveals the tree at once for a player who already owns any stage-2 skill; init only ever
        // sets the flag, never clears it.
        if (this.field_22787 != null && this.field_22787.field_1724 instanceof IMutantPlayer mutant) {
            for (Node n : nodes) {
                if (n.requiredStage >= 2 && mutant.hasSkill(n.id)) {
                    stage2TreeUnlocked = true;
                    break;
                }
            }
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        // Without a player, rendering stops after the background and inherited drawing; the cast
        // on the next line assumes the player implements IMutantPlayer.
        if (field_22787 == null || field_22787.field_1724 == null) return;
        IMutantPlayer mutant = (IMutantPlayer) field_22787.field_1724;
        // Interpolated time; for example, renderTick 120 with delta 0.4 gives 120.4, so animations
        // move smoothly between ticks.
        float time = renderTick + delta;

        // Centre after panning. Every node, link, divider and the stage-2 button is positioned
        // from cx and cy, so they all move together when dragged.
        int cx = (int) (field_22789 / 2 + panX);
        int cy = (int) (field_22790 / 2 + panY);

        // Stage-2 nodes and links are drawn once the tree is revealed or while the fog is fading
        // out.
        boolean showS2 = stage2TreeUnlocked || isRevealing;

        // ── HEADER ──
        context.method_25300(field_22793, "§l§6✦ §r§6Ability Tree §l§6✦", field_22789 / 2, 12, 0xFFFFD700);
        context.method_25300(field_22793, "§5Mutation Points: §d" + mutant.getSkillPoints(), field_22789 / 2, field_22790 - 22, 0xFF8A2BE2);

        // ── STAGE 2 DIVIDER LINE (between Blood Fusion and Swift Mutation) ──
        int separatorY = cy + 20;
        // separatorY, 20 px under the centre, is also the bottom edge of the fog and the anchor of
        // the stage-2 button. It lies between Blood Fusion at offsetY 120 and Swift Mutation at
        // -80.
        int lineWidth = 140;
        context.method_25294(cx - lineWidth, separatorY, cx + lineWidth, separatorY + 1, 0x558A2BE2);
        context.method_25300(field_22793, "§5— STAGE 2 —", cx, separatorY + 5, 0xFF8A2BE2);

        // ── DRAW CONNECTIONS ──
        for (Node node : nodes) {
            // Skips hidden stage-2 nodes; the inner check also skips links from hidden stage-2
            // requirements.
            if (node.requiredStage >= 2 && !showS2) continue;

            for (String reqId : node.requirements) {
                Node reqNode = findNodeById(reqId);
                if (reqNode != null && (reqNode.requiredStage < 2 || showS2)) {
                    float progress = 0f;
                    // Link fill is 1 once the node is owned. While the node is held and this
                    // requirement is owned, it is the hold fraction; for example, 15 ticks plus
                    // delta 0.5 gives 15.5/30 ≈ 0.52. Otherwise it is 0 and the link stays grey.
                    if (mutant.hasSkill(node.id)) progress = 1f;
                    else if (node.id.equals(holdingNodeId) && mutant.hasSkill(reqNode.id)) progress = Math.min(1.0f, (holdProgressTicks + delta) / REQUIRED_HOLD_TICKS);
                    int x1 = cx + reqNode.offsetX, y1 = cy + reqNode.offsetY;
                    int x2 = cx + node.offsetX, y2 = cy + node.offsetY;
                    // Links run from the requirement to the dependent node, so the purple fill
                    // grows toward the node being unlocked.
                    drawSmoothConnection(context, x1, y1, x2, y2, 0xFF333333, 0xFFA020F0, progress, 3);
                }
            }
        }

        // ── DRAW NODES ──
        Node hoveredNode = null;
        for (Node node : nodes) {
            if (node.requiredStage >= 2 && !showS2) continue;

            int nx = cx + node.offsetX, ny = cy + node.offsetY;
            boolean isUnlocked = mutant.hasSkill(node.id);
            // Stage-2 nodes never count as available until the fog fade has finished, even while
            // they are drawn during it.
            boolean isAvailable = isNodeAvailable(node, mutant) && (node.requiredStage < 2 || stage2TreeUnlocked);
            // Hover uses the unscaled square box of side baseSize around the centre, also for
            // hexagons; clicks use a box 10 px larger.
            boolean isHovered = mouseX >= nx - node.baseSize / 2 && mouseX <= nx + node.baseSize / 2 && mouseY >= ny - node.baseSize / 2 && mouseY <= ny + node.baseSize / 2;

            if (isHovered) hoveredNode = node;

            // Scale priority is the hold growth (up to +0.35), then the unlock bounce, then a
            // hover pulse on unlockable nodes ranging from -0.03 to +0.09.
            float totalScale = 1.0f;
            if (node.id.equals(holdingNodeId)) totalScale += Math.min(1.0f, (holdProgressTicks + delta) / REQUIRED_HOLD_TICKS) * 0.35f;
            else if (node.id.equals(unlockingNodeId)) {
                // unlockAnimTicks counts down, so p falls from about 1 to 0 and sin(p·π) rises
                // from 0 to 1 at p = 0.5 and back, peaking at scale 1.4.
                float p = Math.min(1.0f, (unlockAnimTicks + delta) / UNLOCK_ANIM_DURATION);
                float bounce = (float) Math.sin(p * Math.PI);
                totalScale += bounce * 0.4f;
            }
            else if (isHovered && isAvailable && !isUnlocked) totalScale += (float) (Math.sin(time * 0.12f) * 0.06f + 0.03f);

            // Owned nodes are purple, available ones light grey and the rest dark grey; the name
            // below uses matching translucent colours.
            int color = isUnlocked ? 0xFFA020F0 : (isAvailable ? 0xFFCCCCCC : 0xFF444444);

            class_4587 matrices = context.method_51448();
            // Node shapes are drawn around the origin. So the pose is pushed, translated to the
            // node centre plus shake, scaled, and popped before the name is drawn unscaled.
            matrices.method_22903();
            float shakeX = 0f;
            float shakeY = 0f;
            // Shake grows with hold progress up to ±2.5 px horizontally and ±2.0 px vertically,
            // with different frequencies on each axis.
            if (node.id.equals(holdingNodeId)) {
                float intensity = Math.min(1.0f, (holdProgressTicks + delta) / REQUIRED_HOLD_TICKS);
                shakeX = (float) (Math.sin(time * 1.7f) * 2.5 * intensity);
                shakeY = (float) (Math.cos(time * 2.3f) * 2.0 * intensity);
            }
            matrices.method_46416(nx + shakeX, ny + shakeY, 0.0f);
            matrices.method_22905(totalScale, totalScale, 1.0f);

            // The same hold fraction drives the purple fill drawn inside the node from the bottom
            // up.
            float holdProg = node.id.equals(holdingNodeId) ? Math.min(1.0f, (holdProgressTicks + delta) / REQUIRED_HOLD_TICKS) : 0f;

            if (node.isHexagon) {
                drawHexagonNode(context, node.baseSize, color, 4, holdProg);
            } else {
                drawSquareNode(context, node.baseSize, color, 4, holdProg);
            }
            matrices.method_22909();

            // Names over 14 characters are cut to 13 plus a dot; for example, "Rapid Regeneration"
            // becomes "Rapid Regener.".
            String shortName = node.name.length() > 14 ? node.name.substring(0, 13) + "." : node.name;
            int nameColor = isUnlocked ? 0xAAA020F0 : (isAvailable ? 0xAACCCCCC : 0x66888888);
            context.method_25300(field_22793, shortName, nx, ny + node.baseSize / 2 + 4, nameColor);
        }

        // ── FOG OVERLAY (when Stage 2 tree is locked) ──
        if (!stage2TreeUnlocked) {
            float fogAlpha;
            // During the fade, fogRevealTicks falls from 60, so the alpha goes from 1 to 0; with
            // 30 ticks left it is 0.5.
            if (fogRevealTicks > 0) {
                // During reveal animation: fog fades out
                fogAlpha = (float) fogRevealTicks / FOG_REVEAL_DURATION; // From 1.0 down to 0.0
            } else {
                // Default locked state: fog fully covers everything above the separator
                fogAlpha = 1.0f;
            }

            if (fogAlpha > 0.01f) {
                // Maximum fog opacity is 0xEE. At fogAlpha 0.5 the alpha byte is (int)(0.5·238) =
                // 119, combined with the near-black RGB 0x050505.
                int alpha = (int)(fogAlpha * 0xEE);
                int solidColor = (alpha << 24) | 0x050505;
                int transparentColor = 0x00050505;

                int fogBottom = separatorY;
                // The fog is solid down to 50 px above the divider, then fades to transparent at
                // the divider, so stage-1 nodes below stay visible.
                int gradientStart = fogBottom - 50;

                // Solid fill from top to gradient start
                if (fogBottom > 0) {
                    // Math.max keeps the solid fill from getting a negative bottom edge when the
                    // divider is within 50 px of the top.
                    context.method_25294(0, 0, field_22789, Math.max(0, gradientStart), solidColor);
                    // Gradient from solid to transparent
                    if (gradientStart > 0) {
                        context.method_25296(0, gradientStart, field_22789, fogBottom, solidColor, transparentColor);
                    }
                }

                // Lock message in the fog area
                if (fogAlpha > 0.5f && fogRevealTicks <= 0) {
                    // The lock text shows only while fully locked, not during the fade. It sits 30
                    // px above the gradient start but never above y 20.
                    int textY = Math.max(20, gradientStart - 30);
                    context.method_25300(field_22793, "§c§l--- STAGE 2 LOCKED ---", field_22789 / 2, textY, 0xFFFF5555);
                    // The hint line appears only while the current mutation stage is below 2.
                    if (mutant.getMutationStage() < 2) {
                        context.method_25300(field_22793, "§7You must reach Stage 2 in-game first!", field_22789 / 2, textY + 14, 0xFFAAAAAA);
                    }
                }
            }
        }

        // ── UNLOCK BUTTON (if all Stage 1 skills are unlocked, Stage 2 is reached, but the tree isn't unlocked yet) ──
        boolean allS1 = true;
        // The same test and button geometry are repeated in the click handler, so the drawn button
        // and its hit box must be changed together.
        for (String s : STAGE1_SKILLS) { if (!mutant.hasSkill(s)) { allS1 = false; break; } }

        if (allS1 && mutant.getMutationStage() >= 2 && !stage2TreeUnlocked && fogRevealTicks <= 0) {
            // The button is 130×18, centred 12 px above the divider.
            int btnX = cx, btnY = separatorY - 12;
            int btnW = 130, btnH = 18;
            boolean btnHovered = mouseX >= btnX - btnW / 2 && mouseX <= btnX + btnW / 2
                    && mouseY >= btnY - btnH / 2 && mouseY <= btnY + btnH / 2;
            int btnColor = btnHovered ? 0xFF6A0DAD : 0xCC4A0D8D;
            context.method_25294(btnX - btnW / 2, btnY - btnH / 2, btnX + btnW / 2, btnY + btnH / 2, btnColor);
            context.method_49601(btnX - btnW / 2, btnY - btnH / 2, btnW, btnH, 0xFFCDA0F0);
            context.method_25300(field_22793, "§d§lUnlock Stage 2 Tree", btnX, btnY - 4, 0xFFE0B0FF);
        }

        // ── RESET BUTTON ──
        int rw = 100, rh = 20;
        // The reset button sits 10 px from the bottom-right corner; its rectangle is duplicated in
        // the click handler.
        int rx = field_22789 - rw - 10, ry = field_22790 - rh - 10;
        boolean rHov = mouseX >= rx && mouseX <= rx + rw && mouseY >= ry && mouseY <= ry + rh;
        context.method_25294(rx, ry, rx + rw, ry + rh, rHov ? 0xFFFF5555 : 0xFFAA0000);
        context.method_49601(rx, ry, rw, rh, 0xFFFFFFFF);
        context.method_25300(field_22793, "RESET SKILLS", rx + rw / 2, ry + 6, 0xFFFFFFFF);

        // The tooltip is drawn last, so it lies over every node, the fog and the buttons.
        if (hoveredNode != null) renderTooltip(context, hoveredNode, mutant, mouseX, mouseY, time);
    }

    /**
     * Builds the tooltip lines in order: title; description lines split on "\n"; stats;
     * requirement names, coloured by whether all are owned; cost; and a lock warning when the
     * player's highest unlocked stage is below the node's stage.
     */
    private void renderTooltip(class_332 ctx, Node node, IMutantPlayer mutant, int mx, int my, float time) {
        List<class_2561> lines = new ArrayList<>();

        if (node.isHexagon) {
            // Hexagon titles shimmer. shimmer runs from 0 to 1, so red and green go from 0xB4
            // (180) to 0xFF (255) and blue from 0xC8 (200) to 0xFF.
            float shimmer = (float) (Math.sin(time * 0.15f) * 0.5 + 0.5);
            int sc = 0xB4 + (int)(shimmer * 0x4B);
            int shimmerColor = (sc << 16) | (sc << 8) | (0xC8 + (int)(shimmer * 0x37));
            lines.add(class_2561.method_43473()
                    .method_10852(class_2561.method_43470("★ ").method_27694(s -> s.method_36139(0x00CCCC).method_10982(true)))
                    .method_10852(class_2561.method_43470(node.name).method_27694(s -> s.method_36139(shimmerColor).method_10982(true)))
                    .method_10852(class_2561.method_43470(" ★").method_27694(s -> s.method_36139(0x00CCCC).method_10982(true)))
                    .method_10852(class_2561.method_43470(" (Stage " + node.requiredStage + ")").method_27694(s -> s.method_10977(class_124.field_1080).method_10982(false))));
        } else {
            lines.add(class_2561.method_43473()
                    .method_10852(class_2561.method_43470(node.name).method_27695(class_124.field_1065, class_124.field_1067))
                    .method_10852(class_2561.method_43470(" (Stage " + node.requiredStage + ")").method_27694(s -> s.method_10977(class_124.field_1080).method_10982(false))));
        }

        for (String l : node.desc.split("\n")) lines.add(class_2561.method_43470(l).method_27692(class_124.field_1060));
        if (node.stats != null && node.stats.length > 0) {
            lines.add(class_2561.method_43473());
            for (String stat : node.stats) {
                // A leading "*" marks a note: the asterisk is dropped and the rest is drawn as one
                // styled piece.
                if (stat.startsWith("*")) {
                    lines.add(class_2561.method_43470(stat.substring(1)).method_27695(class_124.field_1063, class_124.field_1056));
                } else {
                    // Only the first colon splits, so the label keeps its colon and the rest is
                    // split into plain gaps and highlighted numbers. For example, "Spike Form: 5%
                    // chance to reflect 15% incoming damage" gives " ", "5%", " chance to reflect
                    // ", "15%", " incoming damage". A stat without a colon, such as "3 block range
                    // spike eruption", is drawn whole in the label style.
                    String[] parts = stat.split(":", 2);
                    if (parts.length == 2) {
                        class_5250 sl = class_2561.method_43473().method_10852(class_2561.method_43470(parts[0] + ":").method_27692(class_124.field_1068));
                        String rs = parts[1];
                        Matcher m = NUMBER_PATTERN.matcher(rs);
                        // last marks the end of the previous match. Each gap is appended before
                        // its number, and the tail after the final match is appended after the
                        // loop.
                        int last = 0;
                        while (m.find()) {
                            sl.method_10852(class_2561.method_43470(rs.substring(last, m.start())).method_27692(class_124.field_1080));
                            sl.method_10852(class_2561.method_43470(m.group()).method_27692(class_124.field_1054));
                            last = m.end();
                        }
                        sl.method_10852(class_2561.method_43470(rs.substring(last)).method_27692(class_124.field_1080));
                        lines.add(sl);
                    } else lines.add(class_2561.method_43470(stat).method_27692(class_124.field_1068));
                }
            }
        }
        lines.add(class_2561.method_43473());
        if (node.requirements.length > 0) {
            StringBuilder req = new StringBuilder("Requires: ");
            boolean met = true;
            for (int i = 0; i < node.requirements.length; i++) {
                Node rn = findNodeById(node.requirements[i]);
                if (rn != null) { req.append(rn.name); if (i < node.requirements.length - 1) req.append(", "); }
                if (!mutant.hasSkill(node.requirements[i])) met = false;
            }
            lines.add(class_2561.method_43470(req.toString()).method_27692(met ? class_124.field_1077 : class_124.field_1061));
        }
        lines.add(class_2561.method_43470("Cost: " + node.cost + " pts").method_27692(class_124.field_1054));
        // Uses getMaxUnlockedStage, the same test as isNodeAvailable, not the current mutation
        // stage.
        if (mutant.getMaxUnlockedStage() < node.requiredStage) {
            lines.add(class_2561.method_43473());
            lines.add(class_2561.method_43470("LOCKED: Reach Stage " + node.requiredStage + " first!").method_27695(class_124.field_1079, class_124.field_1067));
        }
        ctx.method_51434(field_22793, lines, mx, my);
    }

    /**
     * Draws at the origin of the already translated and scaled pose: a border square of half-size
     * h + bt, then the dark inner square, then a fill of height holdProg·size from the bottom. For
     * example, size 36 with holdProg 0.5 fills 18 px, rows 0 to 18.
     */
    private void drawSquareNode(class_332 ctx, int size, int borderColor, int bt, float holdProg) {
        int h = size / 2, oh = h + bt;
        ctx.method_25294(-oh, -oh, oh, oh, borderColor);
        ctx.method_25294(-h, -h, h, h, 0xFF111111);
        if (holdProg > 0) { int fh = (int)(holdProg * size); ctx.method_25294(-h, h - fh, h, h, 0x88A020F0); }
    }

    /**
     * Uses the same layering as the square: a border hexagon of radius r + bt (32 + 4 = 36 for a
     * 64 px gate), then the dark inside, then a partial fill.
     */
    private void drawHexagonNode(class_332 ctx, int size, int borderColor, int bt, float holdProg) {
        int r = size / 2;
        drawHexMath(ctx, r + bt, borderColor, 1.0f);
        drawHexMath(ctx, r, 0xFF111111, 1.0f);
        if (holdProg > 0) {
            drawHexMath(ctx, r, 0x88A020F0, holdProg);
        }
    }

    /**
     * Fills a pointy-top hexagon row by row from y = -r to r. The half-width w = r·√3/2 grows
     * linearly over the top quarter, stays constant through the middle and shrinks over the bottom
     * quarter. When fill < 1, rows above fs = r − 2r·fill are skipped, so the fill rises from the
     * bottom; r 32 with fill 0.25 gives fs 16 and draws rows 16 to 32.
     */
    private void drawHexMath(class_332 ctx, int r, int color, float fill) {
        float w = r * 0.866025f;
        int sy = -r, ey = r;
        int fs = (int)(r - (r * 2 * fill));
        for (int y = sy; y <= ey; y++) {
            if (fill < 1.0f && y < fs) continue;
            float cw = (y < -r / 2.0f) ? w * ((y - sy) / (r / 2.0f)) : (y > r / 2.0f) ? w * ((ey - y) / (r / 2.0f)) : w;
            ctx.method_25294((int)-cw, y, (int)cw, y + 1, color);
        }
    }

    /**
     * Draws a two-leg link: a vertical leg from the start for a third of the height, then a
     * straight leg to the end; nearly vertical links (|dx| < 5) use one line. Progress is measured
     * along the total length. From offsets (0,300) to (-110,210), the elbow is at 270 and the legs
     * are 30 and about 125.3 long. So progress 0.5 covers 77.6 px: all of the first leg and about
     * 38% of the second.
     */
    private void drawSmoothConnection(class_332 ctx, int x1, int y1, int x2, int y2, int baseColor, int activeColor, float progress, int thickness) {
        int elbowX = x1;
        if (Math.abs(x2 - x1) < 5) {
            drawLineSegment(ctx, x1, y1, x2, y2, baseColor, thickness);
            if(progress > 0) {
                int py = (int)(y1 + (y2 - y1) * progress);
                drawLineSegment(ctx, x1, y1, x2, py, activeColor, thickness);
            }
            return;
        }
        int elbowY = y1 + (y2 - y1) / 3;
        drawLineSegment(ctx, x1, y1, elbowX, elbowY, baseColor, thickness);
        drawLineSegment(ctx, elbowX, elbowY, x2, y2, baseColor, thickness);

        if (progress > 0) {
            double len1 = Math.abs(elbowY - y1);
            double len2 = Math.sqrt(Math.pow(x2 - elbowX, 2) + Math.pow(y2 - elbowY, 2));
            double total = len1 + len2;
            double cur = total * progress;
            if (cur <= len1) {
                float p = (float)(cur / len1);
                drawLineSegment(ctx, x1, y1, elbowX, (int)(y1 + (elbowY - y1) * p), activeColor, thickness);
            } else {
                drawLineSegment(ctx, x1, y1, elbowX, elbowY, activeColor, thickness);
                float p = (float)((cur - len1) / len2);
                drawLineSegment(ctx, elbowX, elbowY, (int)(elbowX + (x2 - elbowX) * p), (int)(elbowY + (y2 - elbowY) * p), activeColor, thickness);
            }
        }
    }

    /**
     * Draws a thick line as a rotated rectangle. The pose moves to the start point and rotates by
     * atan2(dy, dx), then a bar len long is filled along x. With integer halves, thickness 3 spans
     * -1 to 1, and a zero-length segment draws nothing.
     */
    private void drawLineSegment(class_332 ctx, int x1, int y1, int x2, int y2, int color, int thickness) {
        if (x1 == x2 && y1 == y2) return;
        double dx = x2 - x1, dy = y2 - y1;
        double len = Math.sqrt(dx * dx + dy * dy);
        float angle = (float) Math.atan2(dy, dx);
        class_4587 matrices = ctx.method_51448();
        matrices.method_22903();
        matrices.method_46416(x1, y1, 0.0f);
        matrices.method_22907(class_7833.field_40718.rotation(angle));
        ctx.method_25294(0, -thickness / 2, (int) len, thickness / 2, color);
        matrices.method_22909();
    }

    @Override
    public void method_25393() {
        // Runs once per tick, advancing the render clock, the hold timer, the unlock bounce and
        // the fog fade.
        renderTick++;
        if (holdingNodeId != null) {
            holdProgressTicks++;
            // Completion sends the unlock request and also unlocks locally when points suffice, so
            // the node shows as owned at once. The hold then hands over to the bounce animation.
            if (holdProgressTicks >= REQUIRED_HOLD_TICKS) {
                ClientPlayNetworking.send(new UnlockSkillPayload(holdingNodeId));
                field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_14627, 0.8f));
                if (field_22787 != null && field_22787.field_1724 instanceof IMutantPlayer mutant) {
                     if (mutant.getSkillPoints() >= findNodeById(holdingNodeId).cost)
                        mutant.unlockSkill(holdingNodeId);
                }
                unlockingNodeId = holdingNodeId;
                unlockAnimTicks = UNLOCK_ANIM_DURATION;
                holdingNodeId = null;
                holdProgressTicks = 0;
            }
        }
        // Counts the bounce down from 15 and clears unlockingNodeId at zero.
        if (unlockAnimTicks > 0) {
            unlockAnimTicks--;
            if (unlockAnimTicks <= 0) { unlockingNodeId = null; }
        }

        // Fog reveal animation
        if (fogRevealTicks > 0) {
            // When the 60-tick fade ends, the tree stays revealed until reset, and stage-2 nodes
            // become available and clickable.
            fogRevealTicks--;
            if (fogRevealTicks <= 0) {
                stage2TreeUnlocked = true;
                isRevealing = false;
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Left button only. Hit tests run in order: stage-2 button, reset, then nodes; a press
        // that hits none of them starts a drag.
        if (button == 0 && field_22787 != null && field_22787.field_1724 != null) {
            IMutantPlayer mutant = (IMutantPlayer) field_22787.field_1724;
            int cx = (int) (field_22789 / 2 + panX);
            int cy = (int) (field_22790 / 2 + panY);

            // Check "Unlock Stage 2" button
            int separatorY = cy + 20;
            boolean allS1 = true;
            for (String s : STAGE1_SKILLS) { if (!mutant.hasSkill(s)) { allS1 = false; break; } }

            // Uses the same conditions and rectangle as the drawn button; a click starts the
            // 60-tick fog fade.
            if (allS1 && mutant.getMutationStage() >= 2 && !stage2TreeUnlocked && fogRevealTicks <= 0) {
                int bx = cx, by = separatorY - 12;
                int bw = 130, bh = 18;
                if (mouseX >= bx - bw / 2 && mouseX <= bx + bw / 2 && mouseY >= by - bh / 2 && mouseY <= by + bh / 2) {
                    fogRevealTicks = FOG_REVEAL_DURATION;
                    isRevealing = true;
                    field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_15195, 1.0f));
                    return true;
                }
            }

            // Check reset button
            int rw = 100, rh = 20;
            int rx = field_22789 - rw - 10, ry = field_22790 - rh - 10;
            if (mouseX >= rx && mouseX <= rx + rw && mouseY >= ry && mouseY <= ry + rh) {
                // Reset clears the local skill collection and the fog state, then sends the
                // reserved id "RESET_ALL" through the same payload type as an unlock.
                mutant.getUnlockedSkills().clear();
                stage2TreeUnlocked = false;
                isRevealing = false;
                fogRevealTicks = 0;
                ClientPlayNetworking.send(new UnlockSkillPayload("RESET_ALL"));
                return true;
            }

            boolean showS2 = stage2TreeUnlocked || isRevealing;
            for (Node node : nodes) {
                // Stage-2 nodes accept clicks only after the fade finishes. The hit box is
                // baseSize + 10, for example ±23 px for a 36 px node.
                if (node.requiredStage >= 2 && !stage2TreeUnlocked) continue;
                int nx = cx + node.offsetX, ny = cy + node.offsetY;
                int cs = node.baseSize + 10;
                if (mouseX >= nx - cs / 2 && mouseX <= nx + cs / 2 && mouseY >= ny - cs / 2 && mouseY <= ny + cs / 2) {
                    // A press starts a hold only on a node that is not yet owned, is available and
                    // is affordable with the player's points.
                    if (!mutant.hasSkill(node.id) && isNodeAvailable(node, mutant) && mutant.getSkillPoints() >= node.cost) {
                        holdingNodeId = node.id;
                        holdProgressTicks = 0;
                        return true;
                    }
                }
            }
            // Any other left press, including one on an unavailable node, starts panning from this
            // point.
            isDragging = true; lastDragX = mouseX; lastDragY = mouseY;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Releasing the left button cancels an unfinished hold, so progress restarts at 0 on the
        // next press, and ends any drag.
        if (button == 0) { holdingNodeId = null; holdProgressTicks = 0; isDragging = false; }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) {
        // Pans only while dragging with no active hold. Each move adds the pointer change since
        // the last event, then clamps.
        if (isDragging && button == 0 && holdingNodeId == null) {
            panX = clamp(panX + (float)(mouseX - lastDragX)); panY = clamp(panY + (float)(mouseY - lastDragY));
            lastDragX = mouseX; lastDragY = mouseY; return true;
        }
        return super.method_25403(mouseX, mouseY, button, dx, dy);
    }

    @Override
    public boolean method_25401(double mx, double my, double ha, double va) {
        // Scrolling pans vertically only, 25 px per scroll unit, clamped like dragging, and always
        // reports the event as handled.
        panY = clamp(panY + (float)(va * 25.0)); return true;
    }

    /**
     * Limits a pan offset to the range -500 to 500.
     */
    private float clamp(float v) { return Math.max(-PAN_LIMIT, Math.min(PAN_LIMIT, v)); }

    /**
     * A node is available when the player's highest unlocked stage reaches the node's stage and
     * every requirement is owned; owning the node itself is not checked here. A node with no
     * requirements, such as spike_1, needs only the stage.
     */
    private boolean isNodeAvailable(Node node, IMutantPlayer mutant) {
        if (mutant.getMaxUnlockedStage() < node.requiredStage) return false;
        for (String r : node.requirements) { if (!mutant.hasSkill(r)) return false; }
        return true;
    }

    /**
     * Linear search over the node list; returns null for an unknown id.
     */
    private Node findNodeById(String id) { for (Node n : nodes) if (n.id.equals(id)) return n; return null; }
    @Override public boolean method_25421() { return false; }
}

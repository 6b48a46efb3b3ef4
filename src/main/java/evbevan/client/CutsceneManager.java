package evbevan.client;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/**
 * Cinematic camera controller.
 *
 * ── Stage 1 cutscene ───────────────────────────────────────────────────────────
 *   200 ticks (10 s). Slow dolly-in in front of the player while the
 *   transformation plays out. FOV 55→45 (gentle zoom toward the player).
 *
 * ── Stage 2 cutscene ───────────────────────────────────────────────────────────
 *   235 ticks (11.75 s). 6 fixed camera shots each oriented to the player's
 *   stored facing direction at cutscene start (storedYaw), so shots stay
 *   relative to the player regardless of which way they walked into
 *   the cutscene.
 */
public class CutsceneManager {

    private static int     cutsceneType = 0;
    private static boolean active       = false;

    private static int   totalTicks   = 235;
    private static int   currentTick  = 0;
    private static float storedYaw    = 0f;

    private static double cameraX, cameraY, cameraZ;
    private static float  cameraYaw, cameraPitch;
    private static float  cameraFov   =  70f;

    // ── Stage 2 shot definitions ────────────────────────────────────────────────
    // [forwardOffset (+ = in front of player), rightOffset (-=left/+=right), upOffset]
    private static final float[][] SHOT_OFFSETS = {
        {3.0f,  0.00f, 1.7f},   // 0  WIDE FRONT-LEFT
        {1.5f,  0.70f, 1.6f},   // 1  CLOSE-UP FRONT-LEFT
        {1.8f, -0.20f, 1.3f},   // 2  LOW REVERE
        {2.2f, -0.25f, 0.9f},   // 3  OTS BREAKTHROUGH  → zooms to eye-level
        {4.3f,  0.25f, 0.8f},   // 4  REVERSE REVEAL
        {2.0f,  0.10f, 1.75f},  // 5  HERO WIDE APEX
    };
    // lookAt offset from player (same coordinate space)
    private static final float[][] LOOK_AT_OFFSETS = {
        {0.0f, 0.00f, 1.5f},    // 0
        {0.0f, 0.25f, 1.5f},    // 1  face turned left
        {0.0f, 0.10f, 1.1f},    // 2  looks at your legs/core
        {0.0f, 0.00f, 1.1f},    // 3  BREAKTHROUGH — eye-level
        {0.0f, 0.00f, 1.2f},    // 4  reverse reveal — slightly lower
        {0.0f, 0.00f, 1.7f},    // 5  HERO WIDE APEX
    };
    private static final float[] SHOT_FOV = {60f, 40f, 50f, 50f, 65f, 35f};
    // Shot windows on the countdown, which starts at 234, so every shot plays
    private static final int[] SHOT_START = {235, 212, 188, 165, 102,  47};
    private static final int[] SHOT_END   = {212, 188, 165, 102,  47,   0};

    // Shot 3 camera and lookAt offsets at the start and end of the breakthrough move
    private static final float[] SHOT3_CAM_START = { 2.2f, -0.25f, 0.90f};
    private static final float[] SHOT3_CAM_END = { 2.2f,  0.00f, 1.50f};
    private static final float[] SHOT3_LOOK_START= { 0.0f, -0.10f, 0.80f};
    private static final float[] SHOT3_LOOK_END= { 0.0f,  0.00f, 1.50f};

    // ── Public API ──────────────────────────────────────────────────────────────
    public static void startStage1() {
        cutsceneType = 1;
        active       = true;
        totalTicks   = 200;
        currentTick  = 0;
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) storedYaw = client.field_1724.method_36454();
    }

    public static void start() {        // Stage 2
        cutsceneType = 2;
        active       = true;
        totalTicks   = 235;
        currentTick  = 0;
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) storedYaw = client.field_1724.method_36454();
    }

    public static void stop() {
        active = false;
        cutsceneType = 0;
        currentTick = 0;
    }

    public static boolean isActive() { return active; }
    public static float   getFov()   { return cameraFov; }

    public static double getCameraX()  { return cameraX; }
    public static double getCameraY()  { return cameraY; }
    public static double getCameraZ()  { return cameraZ; }
    public static float  getCameraYaw()   { return cameraYaw; }
    public static float  getCameraPitch() { return cameraPitch; }

    // ── Tick ────────────────────────────────────────────────────────────────────
    public static void tick() {
        if (!active) return;

        currentTick++;
        if (currentTick >= totalTicks) { stop(); return; }

        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player == null) { stop(); return; }

        if (cutsceneType == 1) {
            tickStage1(player);
        } else {
            tickStage2(player);
        }
    }

    // ── Stage 1: dolly-in over 200 ticks ────────────────────────────────────────
    // Slowly pushes in toward the player from a fixed side and height.
    // FOV zooms gently from 55 → 45 as the emerging form is revealed.
    private static void tickStage1(class_1657 player) {
        float raw = (float) currentTick / totalTicks;
        float t   = smooth(raw);

        // Forward: 3.5 → 2.8 (gentle dolly-in)
        float fwd   = class_3532.method_16439(t, 3.5f, 2.8f);

        // Right, up and lookAt elevation stay fixed
        float right = 0.2f;

        float up    = 1.0f;

        float lookUp = 1.0f;

        // FOV: wide at start → tighter zoom
        cameraFov = class_3532.method_48781(t, 55, 45);

        computeWorldCamera(player, fwd, right, up, 0f, 0f, lookUp);
    }

    // ── Stage 2: 6 fixed facing-relative shots ───────────────────────────────────
    private static void tickStage2(class_1657 player) {
        int timer = totalTicks - currentTick;   // counts down toward 0

        // ── Identify current shot ───────────────────────────────────────────────
        int shotIdx = 0;
        for (int i = 0; i < SHOT_START.length; i++) {
            if (timer <= SHOT_START[i] && timer > SHOT_END[i]) { shotIdx = i; break; }
        }

        float dur = SHOT_START[shotIdx] - SHOT_END[shotIdx];
        float raw = 1f - ((timer - SHOT_END[shotIdx]) / dur);
        float p   = smooth(raw);

        // ── Start from base offsets ─────────────────────────────────────────────
        float fwd, right, up, lkFwd, lkRight, lkUp;

        float fov = SHOT_FOV[shotIdx];

        if (shotIdx == 3) {
            // BREAKTHROUGH ORBIT — eye-level push-in
            fwd    = class_3532.method_16439(p, SHOT3_CAM_START[0], SHOT3_CAM_END[0]);
            right  = class_3532.method_16439(p, SHOT3_CAM_START[1], SHOT3_CAM_END[1]);
            up     = class_3532.method_16439(p, SHOT3_CAM_START[2], SHOT3_CAM_END[2]);
            lkFwd  = class_3532.method_16439(p, SHOT3_LOOK_START[0], SHOT3_LOOK_END[0]);
            lkRight= class_3532.method_16439(p, SHOT3_LOOK_START[1], SHOT3_LOOK_END[1]);
            lkUp   = class_3532.method_16439(p, SHOT3_LOOK_START[2], SHOT3_LOOK_END[2]);
            // FOV: 50 → 55
            fov    = class_3532.method_48781(p, 50, 55);
        } else {
            // Fixed facing-relative shot
            fwd    = SHOT_OFFSETS[shotIdx][0];
            right  = SHOT_OFFSETS[shotIdx][1];
            up     = SHOT_OFFSETS[shotIdx][2];
            lkFwd  = LOOK_AT_OFFSETS[shotIdx][0];
            lkRight= LOOK_AT_OFFSETS[shotIdx][1];
            lkUp   = LOOK_AT_OFFSETS[shotIdx][2];

            // Shot 5 APEX — for the last 20 ticks only, narrow the FOV
            // and ease the camera toward a closer position.
            if (shotIdx == 5 && timer < 20) {
                float pb = smooth(1f - timer / 20f);   // 0 → 1 as timer 20 → 0
                fov   = class_3532.method_16439(pb, fov, 25f);
                // Also ease the camera closer
                fwd   = class_3532.method_16439(pb * 0.6f, fwd,  1.2f);
                right = class_3532.method_16439(pb * 0.6f, right, 0.05f);
                up    = class_3532.method_16439(pb * 0.6f, up,   1.75f);
            }
        }

        // ── Shot-to-shot positional and FOV crossfade  ───────────────────
        // Blends toward the next shot in the last 25% of this shot.
        int nextShot = Math.min(shotIdx + 1, SHOT_OFFSETS.length - 1);
        if (shotIdx != nextShot && p > 0.75f) {
            float t2 = smooth((p - 0.75f) / 0.25f);
            float nFwd   = (nextShot == 3) ? SHOT3_CAM_START[0]   : SHOT_OFFSETS[nextShot][0];
            float nRight = (nextShot == 3) ? SHOT3_CAM_START[1]   : SHOT_OFFSETS[nextShot][1];
            float nUp    = (nextShot == 3) ? SHOT3_CAM_START[2]   : SHOT_OFFSETS[nextShot][2];
            float nLkFwd = (nextShot == 3) ? SHOT3_LOOK_START[0]  : LOOK_AT_OFFSETS[nextShot][0];
            float nLkRt  = (nextShot == 3) ? SHOT3_LOOK_START[1]  : LOOK_AT_OFFSETS[nextShot][1];
            float nLkUp  = (nextShot == 3) ? SHOT3_LOOK_START[2]  : LOOK_AT_OFFSETS[nextShot][2];

            fwd   = class_3532.method_16439(t2, fwd,   nFwd);
            right = class_3532.method_16439(t2, right, nRight);
            up    = class_3532.method_16439(t2, up,    nUp);
            lkFwd = class_3532.method_16439(t2, lkFwd, nLkFwd);
            lkRight = class_3532.method_16439(t2, lkRight, nLkRt);
            lkUp  = class_3532.method_16439(t2, lkUp,  nLkUp);
            fov   = class_3532.method_16439(t2, fov, SHOT_FOV[nextShot]);
        }

        // ── Apply FOV ───────────────────────────────────────────────────────────
        cameraFov = fov;

        // ── Compute world camera from player position + facing-relative offsets ─
        computeWorldCamera(player, fwd, right, up, lkFwd, lkRight, lkUp);
    }

    // ── Convert facing-relative offsets to world camera position + yaw/pitch ────
    /**
     * @param camFwd    forward offset for camera pos
     * @param camRight  leftRight offset for camera pos  (- = left)
     * @param camUp     up offset for camera pos
     * @param lkFwd     forward offset for lookAt target
     * @param lkRight   leftRight offset for lookAt target
     * @param lkUp      up offset for lookAt target
     */
    private static void computeWorldCamera(
            class_1657 player,
            float camFwd, float camRight, float camUp,
            float lkFwd,  float lkRight,  float lkUp) {

        // Build unit direction vectors from storedYaw (facing direction + right)
        // Minecraft yaw: 0 = south (+Z), increases clockwise
        float yawRad = (float) Math.toRadians(storedYaw);

        // Forward unit vector (horizontal only)
        float fwdX =  (float) -Math.sin(yawRad);
        float fwdZ =  (float)  Math.cos(yawRad);

        // "Player's right" = perpendicular to forward (horizontal)
        // world direction = rotate fwd 90° right
        float rgtX = (float) -Math.cos(yawRad);
        float rgtZ = (float) -Math.sin(yawRad);

        double px = player.method_23317();
        double py = player.method_23318();
        double pz = player.method_23321();

        // Camera world position
        cameraX = px + fwdX * camFwd + rgtX * camRight;
        cameraY = py + camUp;
        cameraZ = pz + fwdZ * camFwd + rgtZ * camRight;

        // LookAt world position → compute yaw/pitch to aim camera
        double lx = px + fwdX * lkFwd + rgtX * lkRight;
        double ly = py + lkUp;
        double lz = pz + fwdZ * lkFwd + rgtZ * lkRight;

        double dx = lx - cameraX;
        double dy = ly - cameraY;
        double dz = lz - cameraZ;
        double horiz = Math.sqrt(dx * dx + dz * dz);

        cameraYaw   = (float) Math.toDegrees(-Math.atan2(dx, dz));
        cameraPitch = (float) Math.toDegrees(-Math.atan2(dy, horiz));
    }

    // ── Cubic smooth-step ease-in-out: 3t² − 2t³ ───────────────────────────────
    private static float smooth(float t) {
        t = class_3532.method_15363(t, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    // Linear interpolation helper for float[3]
    private static float[] lerp3(float[] a, float[] b, float t) {
        return new float[]{
            class_3532.method_16439(t, a[0], b[0]),
            class_3532.method_16439(t, a[1], b[1]),
            class_3532.method_16439(t, a[2], b[2])
        };
    }
}

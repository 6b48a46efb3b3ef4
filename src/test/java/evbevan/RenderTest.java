/*
 * Renders client frames during cutscenes, stage changes and charging, and checks the camera, the
 * field of view, the drawn textures and the player model's parts. The cutscene tests compare the
 * camera's position, yaw and field of view with CutsceneManager's values along the stage 1 and
 * stage 2 timelines. The armor and glow tests count texture draws per frame across stage
 * boundaries and camera views. The spike tests follow the projectile from the arm into flight and
 * check its render transform. The model tests check that charge and shake stay per player, and
 * that the model widens late in stage 3.
 */
package evbevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evbevan.client.CutsceneManager;
import evbevan.entity.ModEntities;
import evbevan.entity.SpikeProjectileEntity;
import evbevan.item.ModItems;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5617;
import net.minecraft.class_5498;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_746;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class RenderTest extends GameFixture {
    /**
     * Renders one frame and counts the drawn texture paths that end with the given suffix.
     */
    private int drawnTimes(String texture) {
        client.renderFrame();
        return (int) client.drawnTextures.stream().filter(t -> t.endsWith(texture)).count();
    }

    @Test
    void theStage1CutsceneMovesTheCameraAndSwallowsTheKeys() {
        server.use(ModItems.SPIKE_CHALICE);
        // Forty-two ticks after use the chalice cutscene is running, and K, which otherwise opens
        // the skill tree, is pressed during it.
        tick(42);
        client.pressKey('K');
        tick(1);
        client.renderFrame();
        // The camera sits at the cutscene's x and z rather than the player's, and it faces the
        // cutscene's yaw.
        class_243 camera = client.camera.method_19326();
        assertEquals(CutsceneManager.getCameraX(), camera.field_1352, 1e-6);
        assertEquals(CutsceneManager.getCameraZ(), camera.field_1350, 1e-6);
        assertNotEquals(server.clientPlayer.method_23321(), camera.field_1350);
        assertEquals(CutsceneManager.getCameraYaw(), client.camera.method_19330());
        // After the cutscene ends, no screen has opened, so the K press was swallowed rather than
        // queued.
        tick(189);
        assertFalse(CutsceneManager.isActive());
        tick(1);
        assertEquals(null, client.field_1755);
    }

    @Test
    void theStage1CutsceneZoomsTheFieldOfViewFrom55Toward45() {
        server.use(ModItems.SPIKE_CHALICE);
        // Eight ticks after drinking completes, the field of view is about 55. 150 ticks later it
        // has narrowed but not below 45, and after the cutscene ends it is back to 70.
        tick(40);
        client.renderFrame();
        double start = client.fov;
        assertEquals(55, start, 1);
        tick(150);
        client.renderFrame();
        assertTrue(client.fov < start && client.fov >= 45);
        tick(60);
        client.renderFrame();
        assertEquals(70, client.fov);
    }

    @Test
    void theStage2CutsceneLasts235TicksAndPicksItsShotByTimer() {
        // The stage 2 shots are chosen by timer: 60 after 2 ticks, 65 after 140 and 35 after 205.
        // The cutscene is active at 234 ticks and over at 235.
        command("theforms stage 1");
        command("theforms level 15");
        server.use(ModItems.PULSE_ENERGY);
        tick(2);
        assertEquals(60f, CutsceneManager.getFov());
        tick(138);
        assertEquals(65f, CutsceneManager.getFov());
        tick(65);
        assertEquals(35f, CutsceneManager.getFov());
        tick(29);
        assertTrue(CutsceneManager.isActive());
        tick(1);
        assertFalse(CutsceneManager.isActive());
    }

    @Test
    void aStageChangeShakesTheCamera() {
        // After 61 frames with no stage change the camera yaw equals the player's; one tick after
        // a stage change it no longer does.
        for (int i = 0; i < 61; i++) client.renderFrame();
        assertEquals(server.clientPlayer.method_36454(), client.camera.method_19330());
        command("theforms stage 1");
        tick(1);
        client.renderFrame();
        assertNotEquals(server.clientPlayer.method_36454(), client.camera.method_19330());
    }

    @Test
    void theArmorTextureFollowsTheFrameAcrossTheStageBoundaries() {
        // After thirty ticks of stage 1 the frame is 3, so stage1_3 is drawn 4 times and its body
        // glow mask twice.
        command("theforms stage 1");
        tick(30);
        assertEquals(4, drawnTimes("armor/stage1_3.png"));
        assertEquals(2, drawnTimes("armor/stage1_3_glowmask_body.png"));
        tick(40);
        assertEquals(7f, clientMutant().getTextureFrame());
        assertEquals(4, drawnTimes("armor/stage1_7.png"));
        assertEquals(2, drawnTimes("armor/stage1_7_glowmask_eyes.png"));
        // One tick into stage 2, three draws still use stage1_7 and one already uses stage2_0.
        command("theforms stage 2");
        tick(1);
        assertEquals(3, drawnTimes("armor/stage1_7.png"));
        assertEquals(1, drawnTimes("armor/stage2_0.png"));
        assertEquals(2, drawnTimes("armor/stage2_0_glowmask_eyes.png"));
        // Frame 14 maps to stage2_7, so stage 2 textures are numbered from frame 7.
        tick(60);
        assertEquals(14f, clientMutant().getTextureFrame());
        assertEquals(4, drawnTimes("armor/stage2_7.png"));
        assertEquals(2, drawnTimes("armor/stage2_7_glowmask_eyes.png"));
        command("theforms stage 3");
        tick(9);
        assertEquals(4, drawnTimes("armor/stage3_1.png"));

        // Switching the camera view cuts the draws of the same texture from 4 to 2.
        client.field_1690.method_31043(class_5498.field_26665);
        assertEquals(2, drawnTimes("armor/stage3_1.png"));
    }

    @Test
    void theGlowPassesGrowThroughTheInitiations() {
        // Each count is one draw plus the glow passes: six passes early in the stage 1 initiation,
        // and one, four and eight passes at 1, 106 and 206 ticks into the stage 2 initiation.
        server.use(ModItems.SPIKE_CHALICE);
        tick(33);
        assertEquals(1 + 6, drawnTimes("_glowmask_eyes.png"));
        tick(200);
        command("theforms level 15");
        server.use(ModItems.PULSE_ENERGY);
        tick(1);
        assertEquals(1 + 1, drawnTimes("_glowmask_eyes.png"));
        tick(105);
        assertEquals(1 + 4, drawnTimes("_glowmask_eyes.png"));
        tick(100);
        assertEquals(1 + 8, drawnTimes("_glowmask_eyes.png"));
    }

    @Test
    void aChargingSpikeIsDrawnOnTheArmFromTheSecondTickAndInFlight() {
        // spike_5 is unlocked and one tick runs before R is held.
        String spike = "the-forms-evo:textures/entity/spike_projectile.png";
        command("theforms stage 1");
        mutant().unlockSkill("spike_5");
        tick(1);
        // On the first held tick no spike is drawn; on the second, it appears on the arm.
        client.setKeyHeld('R', true);
        tick(1);
        client.renderFrame();
        assertFalse(client.drawnTextures.contains(spike));
        tick(1);
        client.renderFrame();
        assertTrue(client.drawnTextures.contains(spike));
        // After release, a projectile entity exists on the server and the spike texture is still
        // drawn, now in flight.
        tick(20);
        client.setKeyHeld('R', false);
        tick(1);
        client.renderFrame();
        assertTrue(server.world.entities.stream().anyMatch(e -> e instanceof SpikeProjectileEntity));
        assertTrue(client.drawnTextures.contains(spike));
    }

    @Test
    @SuppressWarnings("unchecked")
    void aFlyingSpikeIsDrawnTurnedByItsYawAndPitchAndScaledBy1_5() {
        // Renders a spike with yaw 40 and pitch -20 through the registered factory, copying the
        // pose matrix when a buffer is requested.
        SpikeProjectileEntity spike = new SpikeProjectileEntity(server.world, server.player, 1f);
        spike.setYawPitch(40f, -20f);
        class_4587 poseStack = new class_4587();
        Matrix4f drawn = new Matrix4f();
        var factory = (class_5617<SpikeProjectileEntity>) EntityRendererRegistry.FACTORIES.get(ModEntities.SPIKE_PROJECTILE);
        factory.create(new class_5617.class_5618()).method_3936(spike, 40f, 1f, poseStack,
                layer -> { drawn.set(poseStack.method_23760().method_23761()); return new class_4588() {}; }, 0xF000F0);
        // The expected transform rotates about Y by -40°, then about X by -110° (the pitch -20
        // minus 90), then scales by 1.5.
        Matrix4f expected = new Matrix4f().rotateY((float) Math.toRadians(-40)).rotateX((float) Math.toRadians(-110)).scale(1.5f);
        assertTrue(expected.equals(drawn, 1e-5f), drawn.toString());
        assertTrue(poseStack.method_22911());
    }

    @Test
    void anotherPlayerPosedByTheSameModelKeepsItsOwnShakeAndCharge() {
        // One model instance is shared between players, so after each local charging frame it is
        // posed for another player.
        client.field_1690.method_31043(class_5498.field_26665);
        client.renderFrame();
        class_591<class_742> model = client.playerRenderer.method_4038();
        class_746 other = new class_746(server.clientWorld, "Other");
        command("theforms stage 1");
        mutant().unlockSkill("spike_5");
        // For sixty ticks the local player charges with R held, and the model is then posed for
        // the other player.
        for (int i = 0; i < 60; i++) {
            tick(1);
            client.setKeyHeld('R', true);
            client.renderFrame();
            model.method_17087(other, 0, 0, other.field_6012 + 1f, 0, 0);
        }
        assertEquals(0f, model.field_3391.field_3654);
        assertTrue(model.field_3401.field_3654 > -0.1f);
        // The other player's pose shows no shake or raised arm, yet the next local frame raises
        // the arm past -1 radian, so the state is kept per player.
        client.renderFrame();
        assertTrue(model.field_3401.field_3654 < -1.0f);
    }

    @Test
    void thePlayerModelWidensFromFrame14AndRaisesTheArmWhileCharging() {
        // spike_5 is unlocked at stage 3 and 110 ticks run first.
        client.field_1690.method_31043(class_5498.field_26665);
        command("theforms stage 3");
        mutant().unlockSkill("spike_5");
        // The checked part still has a width factor of 1.0 at 110 ticks and exceeds 1.0 by 130, so
        // widening starts in between.
        tick(110);
        client.renderFrame();
        class_591<class_742> model = client.playerRenderer.method_4038();
        assertEquals(1.0f, model.field_3391.field_37938);
        tick(20);
        client.renderFrame();
        assertTrue(model.field_3391.field_37938 > 1.0f);
        float armPitch = model.field_3401.field_3654;
        // Twelve ticks of holding R lower the arm's pitch by more than 1 radian from its resting
        // value.
        client.setKeyHeld('R', true);
        for (int i = 0; i < 12; i++) { tick(1); client.renderFrame(); }
        assertTrue(model.field_3401.field_3654 < armPitch - 1.0f);
    }
}

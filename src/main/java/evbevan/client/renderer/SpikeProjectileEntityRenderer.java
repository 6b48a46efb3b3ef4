/*
 * Draws the spike projectile's GeckoLib model turned along its flight direction. Pitch and yaw are
 * interpolated between the previous and current tick, the pose is rotated by -yaw and then by
 * pitch - 90 degrees, scaled 1.5 times, and drawing is handed to GeckoLib inside a push/pop pair.
 */
package evbevan.client.renderer;

import evbevan.client.model.SpikeProjectileModel;
import evbevan.entity.SpikeProjectileEntity;

import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SpikeProjectileEntityRenderer extends GeoEntityRenderer<SpikeProjectileEntity> {

    public SpikeProjectileEntityRenderer(class_5617.class_5618 context) {
        super(context, new SpikeProjectileModel());
    }

    @Override
    public void method_3936(
            SpikeProjectileEntity entity,
            float entityYaw,
            float partialTicks,
            class_4587 poseStack,
            class_4597 bufferSource,
            int packedLight) {

        // The matching pop after super's render keeps these rotations and the scale from affecting
        // anything drawn afterwards.
        poseStack.method_22903();
        
        // Interpolated pitch and yaw of the entity for this frame
        float pitch = class_3532.method_16439(partialTicks, entity.field_6004, entity.method_36455());
        // The lerp blends the previous-tick value into the current one, e.g. partialTicks 0.5 with
        // previous yaw 10 and current yaw 20 gives 15.
        float yaw = class_3532.method_16439(partialTicks, entity.field_5982, entity.method_36454());

        // Negative of the world yaw
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-yaw));

        // The elevation curve directly maps to the pitch.
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(pitch - 90.0f));

        poseStack.method_22905(1.5f, 1.5f, 1.5f);

        super.method_3936(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);

        poseStack.method_22909();
    }
}

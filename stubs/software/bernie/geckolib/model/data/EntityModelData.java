// Stand-in for GeckoLib 4 (EntityModelData): per-render entity pose data (head angles in degrees).
package software.bernie.geckolib.model.data;

public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {}

package evbevan.block;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

/**
 * The placed form of the Spike Chalice. Its look and light come from the settings ModItems gives it.
 */
public class SpikeChaliceBlock extends class_2248 {

    public SpikeChaliceBlock(class_4970.class_2251 settings) {
        super(settings);
    }
}

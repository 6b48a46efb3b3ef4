/*
 * A network payload with one flag telling whether the ability key is pressed, registered under the
 * id "the-forms-evo:ability_key_state".
 */
package evbevan.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record AbilityKeyStatePayload(boolean isPressed) implements class_8710 {
    public static final class_8710.class_9154<AbilityKeyStatePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("the-forms-evo", "ability_key_state"));
    /**
     * The one field is written and read with class_9135.field_48547 and rebuilt through the record
     * constructor.
     */
    public static final class_9139<class_9129, AbilityKeyStatePayload> CODEC = class_9139.method_56434(
            class_9135.field_48547, AbilityKeyStatePayload::isPressed,
            AbilityKeyStatePayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

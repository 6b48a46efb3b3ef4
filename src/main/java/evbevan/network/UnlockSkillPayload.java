/*
 * A network payload naming the one skill to unlock by its string id, under the id
 * "the-forms-evo:unlock_skill".
 */
package evbevan.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record UnlockSkillPayload(String skillId) implements class_8710 {
    public static final class_8710.class_9154<UnlockSkillPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("the-forms-evo", "unlock_skill"));
    /**
     * The skill id is a single string field, written and read with class_9135.field_48554.
     */
    public static final class_9139<class_9129, UnlockSkillPayload> CODEC = class_9139.method_56434(
            class_9135.field_48554, UnlockSkillPayload::skillId,
            UnlockSkillPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

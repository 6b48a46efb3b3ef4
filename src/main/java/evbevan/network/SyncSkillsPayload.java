/*
 * A network payload carrying a list of skill strings under the id "the-forms-evo:sync_skills".
 */
package evbevan.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncSkillsPayload(List<String> skills) implements class_8710 {
    public static final class_8710.class_9154<SyncSkillsPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("the-forms-evo", "sync_skills"));
    /**
     * The list is read back into a new ArrayList, and each element uses class_9135.field_48554,
     * the same string codec UnlockSkillPayload uses for its skillId.
     */
    public static final class_9139<class_9129, SyncSkillsPayload> CODEC = class_9139.method_56434(
            class_9135.method_56376(ArrayList::new, class_9135.field_48554), SyncSkillsPayload::skills,
            SyncSkillsPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

/*
 * A network payload carrying three ints, xp, level and points, under the id
 * "the-forms-evo:mutant_sync".
 */
package evbevan.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record MutantSyncPayload(int xp, int level, int points) implements class_8710 {
    public static final class_8710.class_9154<MutantSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("the-forms-evo", "mutant_sync"));
    /**
     * All three use class_9135.field_49675 and are written and read in declaration order, so the
     * order of the record components and of these codec pairs must match.
     */
    public static final class_9139<class_9129, MutantSyncPayload> CODEC = class_9139.method_56436(
            class_9135.field_49675, MutantSyncPayload::xp,
            class_9135.field_49675, MutantSyncPayload::level,
            class_9135.field_49675, MutantSyncPayload::points,
            MutantSyncPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

// Stand-in for Minecraft 1.21.1 (intermediary class_1747, BlockItem): places its block above the clicked one.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
        block.item = this;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        // The clicked face is ignored: Minecraft offsets by the side that was hit, while this
        // always goes up one.
        class_2338 pos = context.method_8037().method_10084();
        if (world.isSolid(pos)) return class_1269.field_5814;
        world.blocks.put(pos, block);
        world.solidBlocks.add(pos);
        class_1657 player = context.method_8036();
        if (player == null || !player.method_7337()) context.method_8041().method_7934(1);
        return class_1269.field_5812;
    }
}

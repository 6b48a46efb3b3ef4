// Stand-in for Minecraft 1.21.1 (intermediary class_1761, ItemGroup): the entries interface.
package net.minecraft;

public class class_1761 {
    public interface class_7704 {
        void method_45417(class_1799 stack, class_7705 visibility);

        default void method_45421(class_1935 item) { method_45417(new class_1799(item), class_7705.field_40191); }
    }

    public enum class_7705 {
        field_40191, // PARENT_AND_SEARCH_TABS
        field_40192, // PARENT_TAB_ONLY
        field_40193  // SEARCH_TAB_ONLY
    }
}

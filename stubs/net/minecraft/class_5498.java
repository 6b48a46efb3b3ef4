// Stand-in for Minecraft 1.21.1 (intermediary class_5498, Perspective).
package net.minecraft;

public enum class_5498 {
    field_26664, field_26665, field_26666; // FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT

    public boolean method_31034() { return this == field_26664; } // isFirstPerson

    public boolean method_31035() { return this == field_26666; } // isFrontView
}

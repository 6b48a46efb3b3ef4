// Stand-in for Minecraft 1.21.1 (intermediary class_630, ModelPart): pose values only, no cuboids.
package net.minecraft;

public class class_630 {
    public float field_3654, field_3675, field_3674; // pitch, yaw, roll
    public float field_3657; // pivotX
    public float field_37938 = 1; // xScale

    public class_630() {
    }

    public void method_17138(class_630 o) { // copyTransform
        field_3654 = o.field_3654;
        field_3675 = o.field_3675;
        field_3674 = o.field_3674;
        field_3657 = o.field_3657;
        field_37938 = o.field_37938;
    }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) { // render: no geometry
    }
}

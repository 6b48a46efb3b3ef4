// Stand-in for Minecraft 1.21.1 (intermediary class_4587, MatrixStack): a real JOML position/normal matrix stack.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.add(new class_4665(new Matrix4f(), new Matrix3f())); }

    public void method_22903() { // push
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(top.pos), new Matrix3f(top.normal)));
    }

    public void method_22909() { stack.removeLast(); } // pop

    public void method_46416(float x, float y, float z) { stack.getLast().pos.translate(x, y, z); }

    public void method_22905(float x, float y, float z) { // scale; the normal matrix takes the inverse of a non-uniform scale
        class_4665 top = stack.getLast();
        top.pos.scale(x, y, z);
        if (x != y || y != z) top.normal.scale(1 / x, 1 / y, 1 / z);
    }

    public void method_22907(Quaternionf q) { // multiply
        class_4665 top = stack.getLast();
        top.pos.rotate(q);
        top.normal.rotate(q);
    }

    public class_4665 method_23760() { return stack.getLast(); } // peek

    public boolean method_22911() { return stack.size() == 1; } // isEmpty (only the base entry left)

    public static final class class_4665 {
        final Matrix4f pos;
        final Matrix3f normal;

        class_4665(Matrix4f pos, Matrix3f normal) { this.pos = pos; this.normal = normal; }

        public Matrix4f method_23761() { return pos; } // getPositionMatrix

        public Matrix3f method_23762() { return normal; } // getNormalMatrix
    }
}

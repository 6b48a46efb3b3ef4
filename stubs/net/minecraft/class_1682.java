// Stand-in for Minecraft 1.21.1 (intermediary class_1682, ThrownEntity): a projectile thrown from its owner's eyes.
package net.minecraft;

public abstract class class_1682 extends class_1676 {
    protected class_1682(class_1299<? extends class_1682> type, class_1937 world) { super(type, world); }

    protected class_1682(class_1299<? extends class_1682> type, class_1309 owner, class_1937 world) {
        this(type, world);
        setPos(owner.method_23317(), owner.method_23318() + owner.method_5751(), owner.method_23321());
        setOwner(owner);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        fly();
    }
}

// Stand-in for Minecraft 1.21.1 (intermediary class_1665, PersistentProjectileEntity): flies, sticks in blocks, hurts.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    public boolean inGround;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); }

    @Override
    protected double gravity() { return 0.05; }

    @Override
    protected void method_24920(class_3965 hit) {
        inGround = true;
        method_18800(0, 0, 0);
    }

    // damage is twice the speed, rounded up, as vanilla's base damage 2
    @Override
    protected void method_7454(class_3966 hit) {
        hit.method_17782().method_5643(new class_1282("arrow", this, owner), (float) Math.ceil(2 * velocity.method_1033()));
        method_31472();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {}

    @Override
    public void method_5773() {
        super.method_5773();
        if (!inGround) fly();
    }
}

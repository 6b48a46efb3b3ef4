// Stand-in for GeckoLib 4 (AnimationController): runs its handler each render and remembers what it was told.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final int transitionTickTime;
    protected final AnimationStateHandler<T> stateHandler;
    protected RawAnimation currentRawAnimation;
    protected double animationSpeed = 1;
    protected int resetCount;
    protected PlayState playState;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionTickTime = transitionTickTime;
        this.stateHandler = handler;
    }

    // Runs the handler with the state pointed at this controller; returns its play state.
    public PlayState process(AnimationState<T> state) {
        state.withController(this);
        return playState = stateHandler.handle(state);
    }

    public void setAnimation(RawAnimation animation) { currentRawAnimation = animation; }

    public void forceAnimationReset() { resetCount++; }

    public AnimationController<T> setAnimationSpeed(double speed) {
        animationSpeed = speed;
        return this;
    }

    public String getName() { return name; }
    public double getAnimationSpeed() { return animationSpeed; }
    public RawAnimation getCurrentRawAnimation() { return currentRawAnimation; }
    public int getResetCount() { return resetCount; } // forceAnimationReset calls so far
    public PlayState getPlayState() { return playState; } // the handler's last answer (null before any)

    // Name of the last stage of the current animation (the last thenPlayAndHold), or null.
    public String getCurrentAnimationName() {
        return currentRawAnimation == null || currentRawAnimation.getAnimationStages().isEmpty() ? null
                : currentRawAnimation.getAnimationStages().get(currentRawAnimation.getAnimationStages().size() - 1).animationName();
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}

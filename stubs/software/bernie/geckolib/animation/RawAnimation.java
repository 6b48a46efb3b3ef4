// Stand-in for GeckoLib 4 (RawAnimation): an ordered list of named animation stages.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds only hold-on-last-frame stages; the real class also offers thenPlay, thenLoop, thenWait
 * and thenPlayXTimes.
 */
public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenPlayAndHold(String animation) {
        stages.add(new Stage(animation, "hold_on_last_frame"));
        return this;
    }

    public List<Stage> getAnimationStages() { return stages; }

    @Override public boolean equals(Object o) { return o instanceof RawAnimation r && r.stages.equals(stages); }
    @Override public int hashCode() { return stages.hashCode(); }
    @Override public String toString() { return "RawAnimation" + stages; }

    public record Stage(String animationName, String loopType) {}
}

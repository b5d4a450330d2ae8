// Plain stand-in for GeckoLib's software.bernie.geckolib.core.animation.RawAnimation: only what the mod calls, for running it here.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

// A list of named animations to play in order, each once or looping.
public final class RawAnimation {
    public record Stage(String animationName, boolean loop) {
    }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenLoop(String animationName) {
        stages.add(new Stage(animationName, true));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return stages;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation other && stages.equals(other.stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }
}

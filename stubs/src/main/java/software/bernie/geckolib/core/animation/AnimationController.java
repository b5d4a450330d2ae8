// Plain stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimationController: only what the mod calls, for running it here.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

// A named animation track of an animatable: its state handler picks the animation to play each frame.
public class AnimationController<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    private final T animatable;
    private final String name;
    private final int transitionTicks;
    private final AnimationStateHandler<T> handler;
    private RawAnimation currentAnimation;
    private boolean restart;
    private double startTick;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionTicks = transitionTicks;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    public int getTransitionTicks() {
        return transitionTicks;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    // Asking for the animation already playing keeps it going; a different one starts over.
    public void setAnimation(RawAnimation animation) {
        if (animation == null || !animation.equals(currentAnimation)) restart = true;
        currentAnimation = animation;
    }

    // The animation's running time at the given tick, counted from when it was last (re)started.
    public double tickAnimation(double tick) {
        if (restart) startTick = tick;
        restart = false;
        return tick - startTick;
    }

    // Runs the handler for one frame: CONTINUE plays the current animation, STOP halts it.
    public PlayState process(AnimationState<T> state) {
        state.setController(this);
        return handler.handle(state);
    }
}

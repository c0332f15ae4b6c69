package uk.co.eldavan.base.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Wraps a frame animation so that a listener hears when it starts and when its last frame has
 * been shown. AnimationDrawable has no end callback of its own, so the end is timed from the sum
 * of the frame durations.
 */
public class RPAnimationDrawable {

    /**
     * Told when the wrapped animation starts and when it has run through every frame once.
     */
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationFinish();
    }

    private final AnimationDrawable animationDrawable;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnimationListener animationListener;

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (animationListener != null) {
                animationListener.onAnimationFinish();
            }
        }
    };

    public RPAnimationDrawable(AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
    }

    /**
     * The wrapped drawable, for a view to show while the animation runs.
     */
    public AnimationDrawable getDrawable() {
        return animationDrawable;
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * Restarts the animation from its first frame. Starting again before the end moves the finish
     * call to the end of the new run, so the listener hears one finish per completed run.
     */
    public void start() {
        if (animationDrawable == null) {
            return;
        }

        handler.removeCallbacks(finishRunnable);
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);
        animationDrawable.start();

        if (animationListener != null) {
            animationListener.onAnimationStart();
        }

        handler.postDelayed(finishRunnable, getTotalDuration());
    }

    /**
     * Sum of the frame durations in milliseconds: one pass through the frames.
     */
    private int getTotalDuration() {
        int duration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        return duration;
    }
}

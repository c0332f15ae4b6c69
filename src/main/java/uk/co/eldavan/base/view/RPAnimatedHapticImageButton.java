package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;

/**
 * Image button that gives haptic feedback when clicked and plays a frame animation (for example
 * the heart filling up) before showing its next image. Images set while the animation runs are
 * held back and shown when it ends, so a rebind caused by the click does not cut it short.
 */
public class RPAnimatedHapticImageButton extends AppCompatImageButton implements RPAnimationDrawable.AnimationListener {
    private RPAnimationDrawable animationDrawable;
    private boolean animating;
    private boolean hasPendingImage;
    private Drawable pendingImage;

    public RPAnimatedHapticImageButton(Context context) {
        super(context);
    }

    public RPAnimatedHapticImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPAnimatedHapticImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The animation to play on the next click. A null animation makes clicks plain again.
     */
    @BindingAdapter({"app:animationDrawable"}) public static void setAnimationDrawable(RPAnimatedHapticImageButton button, RPAnimationDrawable animationDrawable) {
        button.animationDrawable = animationDrawable;
    }

    @Override
    public boolean performClick() {
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        if (animationDrawable != null && animationDrawable.getDrawable() != null) {
            final RPAnimationDrawable animation = animationDrawable;
            super.setImageDrawable(animation.getDrawable());
            animating = true;
            animation.setAnimationListener(this);
            animation.start();
        }

        return super.performClick();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The superclass constructor sets the XML image before this class's fields are in use, and
        // animating is false then.
        if (animating) {
            pendingImage = drawable;
            hasPendingImage = true;
            return;
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void onAnimationStart() {
    }

    /**
     * Without a held-back image the last frame stays, which is the state the click led to.
     */
    @Override
    public void onAnimationFinish() {
        animating = false;
        if (hasPendingImage) {
            hasPendingImage = false;
            super.setImageDrawable(pendingImage);
            pendingImage = null;
        }
    }
}

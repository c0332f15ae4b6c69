/*
 * Gives a button a focus effect: on API 21 and above, gaining focus scales it up to 1.1 and raises
 * its Z, and losing focus reverses both over 500 ms. Every constructor calls init, which installs
 * the focus listener. The listener starts a view scale animation and a shared ValueAnimator, whose
 * update listener feeds the animated fraction into setButtonZ.
 */
package uk.co.eldavan.base.tv.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.renvolia.framework.view.AimButton;

public class RPTVButton extends AimButton {

    /**
     * mFocusedZ serves both as the focused scale factor in animateOnFocus and as the target Z in
     * setButtonZ.
     */
    private float mFocusedZ;
    private float mUnfocusedZ;
    private ValueAnimator mShadowFocusAnimator;

    private OnFocusChangeListener buttonFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean keyFocused) {
            // Below API 21 this listener does nothing, so the button neither scales nor changes Z.
            if (Build.VERSION.SDK_INT >= 21) animateOnFocus(v, keyFocused);
        }
    };
    private final ValueAnimator.AnimatorUpdateListener mFocusUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            setButtonZ(animation.getAnimatedFraction());
        }
    };

    public RPTVButton(Context context) {
        super(context);
        init();
    }

    public RPTVButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RPTVButton(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mFocusedZ = 1.1f;
        mUnfocusedZ = 0f;
        setOnFocusChangeListener(buttonFocusListener);
    }

    private void animateOnFocus(final View view, final boolean hasFocus) {
        float finalXScale = hasFocus ? mFocusedZ : 1.0f;
        float finalYScale = hasFocus ? mFocusedZ : 1.0f;

        view.animate()
                .scaleX(finalXScale)
                .scaleY(finalYScale)
                .setDuration(500)
                .start();
        startShadowFocusAnimation(hasFocus, 500);
    }

    /**
     * Interpolates linearly from the unfocused to the focused Z, so with the defaults a fraction
     * of 0.5 gives 0 + 0.5 × (1.1 − 0) = 0.55.
     */
    void setButtonZ(float zoomFraction) {
        ShadowHelper sh = ShadowHelper.getInstance();
        sh.setZ(this, mUnfocusedZ + (zoomFraction * (mFocusedZ - mUnfocusedZ)));
    }

    private void startShadowFocusAnimation(boolean gainFocus, int duration) {
        // The animator is built once and reused, so reverse() plays the same 0-to-1 range
        // backwards and brings Z back down to mUnfocusedZ.
        if (mShadowFocusAnimator == null) {
            mShadowFocusAnimator = ValueAnimator.ofFloat(0, 1);
            mShadowFocusAnimator.addUpdateListener(mFocusUpdateListener);
        }
        if (gainFocus) {
            mShadowFocusAnimator.start();
        } else {
            mShadowFocusAnimator.reverse();
        }
        mShadowFocusAnimator.setDuration(duration);
    }
}

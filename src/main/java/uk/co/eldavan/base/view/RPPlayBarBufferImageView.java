/*
 * An image view that shows a frame animation from RPViewUtils and starts or stops it through a
 * binding adapter.
 */
package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import uk.co.eldavan.base.utils.RPViewUtils;

/**
 * Applies animation on the buffering
 */
public class RPPlayBarBufferImageView extends AppCompatImageView {
    /**
     * Every constructor fills this field through init before any binding can run.
     */
    public AnimationDrawable animationDrawable;

    public RPPlayBarBufferImageView(final Context context) {
        super(context);
        init();
    }

    public RPPlayBarBufferImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RPPlayBarBufferImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        animationDrawable = RPViewUtils.getPlayBarBufferAnimationDrawable(getContext());
        // The same drawable instance is both displayed and controlled, so start and stop act on
        // what is shown.
        setImageDrawable(animationDrawable);
    }

    /**
     * A true value starts the frames and a false value stops them.
     */
    @BindingAdapter({"app:buffering"}) public static void setImageIconColor(RPPlayBarBufferImageView rpPlayBarBufferImageView, boolean buffering) {
        if (buffering) {
            rpPlayBarBufferImageView.animationDrawable.start();
        } else {
            rpPlayBarBufferImageView.animationDrawable.stop();
        }
    }
}

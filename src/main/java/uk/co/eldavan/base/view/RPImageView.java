/*
 * An AppCompat image view with static binding adapters. Two of them set a view's layout height or
 * width from a bound integer. The others tint the drawable, and apply or remove a full
 * desaturation filter.
 */
package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import uk.co.eldavan.base.utils.RPViewUtils;

/**
 * Image View
 */
public class RPImageView extends AppCompatImageView {

    public RPImageView(Context context) {
        super(context);
    }

    public RPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view must already have layout params, because they are read and modified rather than
     * created. Any value other than -1 or -2 is used as a size in pixels.
     */
    @BindingAdapter({"app:layout_height"}) public static void setLayoutHeight(View view, int height) {
        final int layout_height;
        // Allow fixed heights to be specified in more familiar terms like WRAP_CONTENT or MATCH_PARENT
        switch (height) {
            case -1:
                layout_height = FrameLayout.LayoutParams.MATCH_PARENT;
                break;
            case -2:
                layout_height = FrameLayout.LayoutParams.WRAP_CONTENT;
                break;
            default:
                layout_height = height;
        }

        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = layout_height;

        // The layout params are passed back in so the view schedules a new layout with the changed
        // size.
        view.setLayoutParams(layoutParams);
    }

    @BindingAdapter({"app:layout_width"}) public static void setLayoutWidth(View view, int width) {
        final int layout_width;
        switch (width) {
            case -1:
                layout_width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case -2:
                layout_width = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            default:
                layout_width = width;
        }
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = layout_width;
        view.setLayoutParams(layoutParams);
    }

    @BindingAdapter({"app:imageIconColor"}) public static void setImageIconColor(AppCompatImageView cLImageView, Integer color) {
        RPViewUtils.colorDrawable(color, cLImageView.getDrawable());
    }

    @SuppressWarnings("unused")
    @BindingAdapter({"app:grayscale"}) public static void setGrayscale(RPImageView cLImageView, Boolean grayScale) {
        if (grayScale == null) {
            return;
        }
        if (grayScale) {
            final ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 maps every pixel to its luminance, so the image renders in grey tones.
            matrix.setSaturation(0);

            final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            cLImageView.setColorFilter(filter);

        } else {
            // Passing null removes any colour filter on the view, not only one set by this
            // adapter.
            cLImageView.setColorFilter(null);
        }
    }


}

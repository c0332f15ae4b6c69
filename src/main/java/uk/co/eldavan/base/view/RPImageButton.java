/*
 * An AppCompat image button with a binding adapter that tints the button's current drawable with a
 * bound colour through RPViewUtils.
 */
package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.widget.ImageButton;

import uk.co.eldavan.base.utils.RPViewUtils;

/**
 * Image Button
 */
public class RPImageButton extends AppCompatImageButton {
    public RPImageButton(Context context) {
        super(context);
    }

    public RPImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
    @BindingAdapter({"app:buttonIconColor"}) public static void setButtonIconColor(ImageButton cLImageButton, Integer color) {
        RPViewUtils.colorDrawable(color, cLImageButton.getDrawable());
    }
}

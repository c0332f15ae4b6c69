package uk.co.eldavan.base.view.mediarouter;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;

/**
 * Cast button whose icon can be coloured to suit the screen it sits on, and whose route chooser
 * can be opened from the view model through data binding.
 */
public class ThemeableMediaRouteButton extends MediaRouteButton {
    private Drawable remoteIndicator;
    private boolean hasIconColor;
    private int iconColor;
    private boolean showDialogValue;
    private InverseBindingListener showDialogChanged;

    public ThemeableMediaRouteButton(Context context) {
        super(context);
    }

    public ThemeableMediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeableMediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The icon keeps the last colour set, including on an icon set later.
     */
    @Override
    public void setRemoteIndicatorDrawable(Drawable drawable) {
        remoteIndicator = drawable;
        applyIconColor();
        super.setRemoteIndicatorDrawable(drawable);
    }

    public void setIconColor(int color) {
        iconColor = color;
        hasIconColor = true;
        applyIconColor();
        invalidate();
    }

    private void applyIconColor() {
        if (remoteIndicator != null && hasIconColor) {
            remoteIndicator.mutate().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * True opens the route chooser, once. The value then falls back to false, and the change is
     * reported so the view model's flag is cleared too.
     */
    @BindingAdapter({"app:showDialog"}) public static void setShowDialogValue(ThemeableMediaRouteButton button, boolean showDialog) {
        if (!showDialog) {
            return;
        }

        button.showDialogValue = true;
        button.showDialog();
        button.showDialogValue = false;
        if (button.showDialogChanged != null) {
            button.showDialogChanged.onChange();
        }
    }

    @InverseBindingAdapter(attribute = "app:showDialog") public static boolean getShowDialogValue(ThemeableMediaRouteButton button) {
        return button.showDialogValue;
    }

    @BindingAdapter({"app:showDialogAttrChanged"}) public static void setShowDialogChanged(ThemeableMediaRouteButton button, InverseBindingListener listener) {
        button.showDialogChanged = listener;
    }
}

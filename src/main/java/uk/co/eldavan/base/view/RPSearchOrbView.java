/*
 * A leanback search orb with a binding adapter that routes a bound click listener to the orb's own
 * click listener.
 */
package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.v17.leanback.widget.SearchOrbView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Search Orb View
 */
public class RPSearchOrbView extends SearchOrbView {
    public RPSearchOrbView(Context context) {
        super(context);
    }

    public RPSearchOrbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPSearchOrbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unused")
    @BindingAdapter({"app:onClicked"}) public static void setViewPager(RPSearchOrbView rpSearchOrbView, View.OnClickListener onClicked) {
        rpSearchOrbView.setOnOrbClickedListener(onClicked);
    }
}

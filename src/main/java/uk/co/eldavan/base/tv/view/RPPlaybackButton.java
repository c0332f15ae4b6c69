package uk.co.eldavan.base.tv.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.v17.leanback.widget.SearchOrbView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Playback control of the TV title bar (favourite, seek, play/stop): an orb like the search orb,
 * with its own colour and icon.
 */
public class RPPlaybackButton extends SearchOrbView {
    public RPPlaybackButton(Context context) {
        super(context);
    }

    public RPPlaybackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPPlaybackButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unused")
    @BindingAdapter({"app:onClicked"}) public static void setViewPager(RPPlaybackButton rpPlaybackButton, View.OnClickListener onClicked) {
        rpPlaybackButton.setOnOrbClickedListener(onClicked);
    }
}

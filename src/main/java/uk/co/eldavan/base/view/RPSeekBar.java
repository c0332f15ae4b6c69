package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar that reports only what the user does: when a drag starts, and the position it is
 * released at. Progress set by the app while playing is not reported back.
 */
public class RPSeekBar extends AppCompatSeekBar {

    public RPSeekBar(Context context) {
        super(context);
    }

    public RPSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnRPSeekProgressListener {
        /**
         * The user has put a finger on the bar. Progress updates from playback should pause until
         * onUserChangedSeekProgress.
         */
        void onUserStartChangedSeekProgress();

        /**
         * The user has let go at newProgress, on the bar's scale (0 to max).
         */
        void onUserChangedSeekProgress(int newProgress);
    }

    /**
     * Replaces any change listener set before. A null listener removes it.
     */
    @BindingAdapter({"app:onSeekProgress"}) public static void setOnSeekBarChangeListener(RPSeekBar seekBar, final OnRPSeekProgressListener listener) {
        if (listener == null) {
            seekBar.setOnSeekBarChangeListener(null);
            return;
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onUserStartChangedSeekProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onUserChangedSeekProgress(seekBar.getProgress());
            }
        });
    }
}

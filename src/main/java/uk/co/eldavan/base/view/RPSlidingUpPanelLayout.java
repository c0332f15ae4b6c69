package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Sliding panel holding the player. The panel is hidden while there is nothing to play, collapsed
 * to the play bar, or expanded to the full player, as the view model asks through data binding.
 */
public class RPSlidingUpPanelLayout extends SlidingUpPanelLayout {
    /**
     * How far, in dp, the bounce lifts the collapsed play bar.
     */
    private static final int BOUNCE_HEIGHT_DP = 24;
    private static final long BOUNCE_UP_MS = 200;
    private static final long BOUNCE_DOWN_MS = 600;

    private PanelSlideListener panelListener;

    public RPSlidingUpPanelLayout(Context context) {
        super(context);
    }

    public RPSlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPSlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnPanelSlide {
        /**
         * slideOffset runs from 0 (collapsed) to 1 (expanded).
         */
        void onPanelSlide(float slideOffset);
    }

    public interface OnPanelStateChanged {
        void onPanelStateChanged(PanelState previousState, PanelState newState);
    }

    /**
     * Replaces the listeners set by an earlier call. Either may be null.
     */
    @BindingAdapter(value = {"app:onPanelSlide", "app:onPanelStateChanged"}, requireAll = false)
    public static void setPanelListeners(RPSlidingUpPanelLayout layout, final OnPanelSlide onPanelSlide, final OnPanelStateChanged onPanelStateChanged) {
        if (layout.panelListener != null) {
            layout.removePanelSlideListener(layout.panelListener);
            layout.panelListener = null;
        }

        if (onPanelSlide == null && onPanelStateChanged == null) {
            return;
        }

        layout.panelListener = new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (onPanelSlide != null) {
                    onPanelSlide.onPanelSlide(slideOffset);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                if (onPanelStateChanged != null) {
                    onPanelStateChanged.onPanelStateChanged(previousState, newState);
                }
            }
        };
        layout.addPanelSlideListener(layout.panelListener);
    }

    /**
     * True expands the panel and false collapses it. A hidden panel stays hidden: it is shown
     * only through setShowPlayer.
     */
    @BindingAdapter({"app:panelExpanded"}) public static void setPanelExpanded(RPSlidingUpPanelLayout layout, boolean expanded) {
        final PanelState state = layout.getPanelState();
        if (state == PanelState.HIDDEN) {
            return;
        }

        final PanelState newState = expanded ? PanelState.EXPANDED : PanelState.COLLAPSED;
        if (state != newState) {
            layout.setPanelState(newState);
        }
    }

    /**
     * Showing brings a hidden panel back collapsed; a panel already showing keeps its state.
     */
    @BindingAdapter({"app:showPlayer"}) public static void setShowPlayer(RPSlidingUpPanelLayout layout, boolean showPlayer) {
        final PanelState state = layout.getPanelState();
        if (showPlayer) {
            if (state == PanelState.HIDDEN) {
                layout.setPanelState(PanelState.COLLAPSED);
            }
        } else if (state != PanelState.HIDDEN) {
            layout.setPanelState(PanelState.HIDDEN);
        }
    }

    /**
     * Lifts the collapsed play bar a little and lets it drop back, as a hint that it can be pulled
     * up. The panel state does not change.
     */
    @BindingAdapter({"app:bounce"}) public static void bounce(final RPSlidingUpPanelLayout layout, boolean bounce) {
        if (!bounce) {
            return;
        }

        layout.post(new Runnable() {
            @Override
            public void run() {
                // The second child is the sliding panel.
                if (layout.getChildCount() < 2 || layout.getPanelState() != PanelState.COLLAPSED) {
                    return;
                }

                final View panel = layout.getChildAt(1);
                final float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BOUNCE_HEIGHT_DP,
                        layout.getResources().getDisplayMetrics());
                panel.animate().translationY(-height).setDuration(BOUNCE_UP_MS).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        panel.animate().translationY(0).setDuration(BOUNCE_DOWN_MS)
                                .setInterpolator(new BounceInterpolator()).start();
                    }
                }).start();
            }
        });
    }
}

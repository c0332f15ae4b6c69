/*
 * A horizontal gallery list that reports which item has settled at its start edge. It builds its
 * own horizontal layout manager and a smooth scroller that snaps to the start edge. When scrolling
 * goes idle, the first fully visible item becomes the current position, and the listener is called
 * only if that position differs from the last one recorded. Programmatic scrolls record their
 * target beforehand, so reaching that target does not call the listener. Static binding adapters
 * set the listener, the side padding for the orientation, fixed size and whether touches are
 * intercepted.
 */
package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * Gallery Recycler View
 */
public class RPGalleryRecyclerView extends RecyclerView {
    private DisplayMetrics displayMetrics;
    private RPWrappedLinearLayoutManager galleryLayoutManager;
    /**
     * The last position reported to the listener, or the target of the latest programmatic scroll;
     * an idle scroll whose settled position equals it is not reported.
     */
    private int oldPosition;
    private GalleryPositionListener positionListener;
    private int currentPosition;
    private LinearSmoothScroller smoothScroller;
    private boolean enabled = true;

    public RPGalleryRecyclerView(Context context) {
        super(context);
        init();
    }

    public RPGalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RPGalleryRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RPWrappedLinearLayoutManager getGalleryLayoutManager() {
        return galleryLayoutManager;
    }

    private void init() {
        displayMetrics = new DisplayMetrics();
        galleryLayoutManager = new RPWrappedLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(galleryLayoutManager);
        // Snapping to start puts the target item's leading edge at the list's start. With the
        // padding set by setLanscape, that is the inner padded edge, so the target lines up with
        // what onScrollStateChanged treats as the first completely visible item.
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    /**
     * Only the idle state matters here, so a fling or drag reports a position once, after motion
     * has stopped, rather than on every frame.
     */
    @Override public void onScrollStateChanged(final int scrollState) {
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                if (galleryLayoutManager == null) {
                    return;
                }
                final int firstVisibleNow = galleryLayoutManager.findFirstCompletelyVisibleItemPosition();
                // A negative result means no item is fully visible, for example when one item is
                // wider than the viewport; the previous currentPosition is kept and nothing is
                // reported.
                if (firstVisibleNow >= 0) {
                    currentPosition = firstVisibleNow;
                    if (currentPosition != oldPosition) {
                        if (positionListener != null) {
                            positionListener.onGalleryPositionChange(currentPosition);
                        }
                        oldPosition = currentPosition;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    public void setPositionListener(GalleryPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // Both guards can only trip if this is called before init has run, since init assigns both
        // fields.
        if (smoothScroller == null) {
            return;
        }
        if (galleryLayoutManager == null) {
            return;
        }
        // Only the upper bound is checked, so a target past the last adapter item is ignored
        // silently.
        if (position < galleryLayoutManager.getItemCount()) {
            // Recording the target before scrolling means that when the list settles there,
            // currentPosition equals oldPosition and the listener is not called for a move the
            // caller started.
            this.oldPosition = position;
            smoothScroller.setTargetPosition(position);
            galleryLayoutManager.startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (galleryLayoutManager == null) {
            return;
        }
        if (position < galleryLayoutManager.getItemCount()) {
            this.oldPosition = position;
            // The offset of 0 aligns the item with the start edge, matching the smooth scroller's
            // snap.
            galleryLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, returning false means the list never takes over a touch gesture as a
        // drag, so gestures that start over children stay with those children.
        if (enabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    public interface GalleryPositionListener {
        void onGalleryPositionChange(int position);
    }

    @BindingAdapter("app:galleryPositionListener") public static void setPositionListener(RPGalleryRecyclerView rpGalleryRecyclerView, GalleryPositionListener galleryPositionListener) {
        if (rpGalleryRecyclerView == null) {
            return;
        }
        rpGalleryRecyclerView.setPositionListener(galleryPositionListener);
    }

    @BindingAdapter({"app:isLandscape"}) public static void setLandscape(RPGalleryRecyclerView rpGalleryRecyclerView, boolean isLandscape) {
        if (rpGalleryRecyclerView == null) {
            return;
        }
        // The width comes from the screen's display metrics, not from the view's own measured
        // width.
        float screenWidth = rpGalleryRecyclerView.getContext().getResources().getDisplayMetrics().widthPixels;
        if (isLandscape) {
            // Example: a 1920 px wide screen gives round(1920 / 2.68) = 716 px on each side in
            // landscape. In portrait, a 1080 px screen gives round(1080 / 10) = 108 px.
            int padding = Math.round(screenWidth / 2.68f);
            rpGalleryRecyclerView.setPadding(padding, 0, padding, 0);
        } else {
            int padding = Math.round(screenWidth / 10.0f);
            rpGalleryRecyclerView.setPadding(padding, 0, padding, 0);
        }
    }

    @SuppressWarnings("unused")
    @BindingAdapter({"app:hasFixedSize"}) public static void setIsFixedSize(RPGalleryRecyclerView rpGalleryRecyclerView, Boolean isFixed) {
        rpGalleryRecyclerView.setHasFixedSize(isFixed);
    }

    @BindingAdapter({"app:galleryIsEnabled"}) public static void setIsEnabled(RPGalleryRecyclerView rpGalleryRecyclerView, Boolean isEnabled) {
        rpGalleryRecyclerView.enabled = isEnabled;
    }
}

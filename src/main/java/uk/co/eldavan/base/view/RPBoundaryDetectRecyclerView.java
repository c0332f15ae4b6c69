package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * List that reports, after each scroll step, whether it now rests against its start or end edge.
 * Used by section rows to page in more items when the user reaches an edge.
 */
public class RPBoundaryDetectRecyclerView extends RecyclerView {
    private OnRPScrollListener rpScrollListener;

    public RPBoundaryDetectRecyclerView(Context context) {
        super(context);
    }

    public RPBoundaryDetectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPBoundaryDetectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Edges are along the scrolling direction: left and right for a horizontal list, top and
     * bottom for a vertical one.
     */
    public interface OnRPScrollListener {
        void onScroll(boolean isAtLeftEdge, boolean isAtRightEdge);
    }

    @BindingAdapter({"app:rpScrollListener"}) public static void setRPScrollListener(RPBoundaryDetectRecyclerView recyclerView, OnRPScrollListener listener) {
        recyclerView.rpScrollListener = listener;
    }

    /**
     * Layout passes report a zero scroll, and are not passed on, so only real movement is
     * reported.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (rpScrollListener == null || (dx == 0 && dy == 0)) {
            return;
        }

        final LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null && layoutManager.canScrollVertically()) {
            rpScrollListener.onScroll(!canScrollVertically(-1), !canScrollVertically(1));
        } else {
            rpScrollListener.onScroll(!canScrollHorizontally(-1), !canScrollHorizontally(1));
        }
    }
}

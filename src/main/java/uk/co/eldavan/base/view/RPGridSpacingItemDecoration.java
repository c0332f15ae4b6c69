/*
 * An item decoration that puts equal space above and below every item and no horizontal space.
 * Only the spacing value affects the offsets.
 */
package uk.co.eldavan.base.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between RecyclerView cells
 */
public class RPGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int headerNum;

    public void setRows(int spanCount) {
        this.spanCount = spanCount;
    }

    public RPGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerNum) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerNum = headerNum;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: spacing 10 gives 5 above and 5 below, so two neighbours are separated
        // by 10. Spacing 7 gives 3 and 3, a gap of 6.
        outRect.top = spacing / 2;
        outRect.bottom = spacing / 2;
        outRect.right = 0;
        outRect.left = 0;
    }
}

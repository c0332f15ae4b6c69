/*
 * A divider decoration for a vertical list that draws dividers over the first range attached
 * children only. No space is reserved for the dividers, so they paint over the bottom of each
 * item. The list divider drawable is also handed to the parent class through setDrawable.
 */
package uk.co.eldavan.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import uk.co.eldavan.base.R;

public class RPLinearDividerItemDecoration extends DividerItemDecoration {
    private final Rect mBounds = new Rect();
    private final int range;
    /**
     * The divider is kept locally because onDrawOver needs its intrinsic height and bounds.
     */
    private final Drawable mRPDivider;

    public RPLinearDividerItemDecoration(Context context, int range) {
        super(context, VERTICAL);

        mRPDivider = ContextCompat.getDrawable(context, R.drawable.divider_list);

        setDrawable(mRPDivider);

        this.range = range;
    }

    /**
     * Leaving the offsets untouched reserves no space, so the item layout does not change when
     * this decoration is added.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // do nothing
    }

    @Override public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.save();

        int left, right;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // When the list clips to its padding, the dividers are limited to the padded area and
            // the canvas is clipped to match.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The index counts attached children, not adapter positions. With range = 3, only the
            // three topmost attached children get a divider, whichever adapter items they hold
            // after scrolling.
            if (i < range) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // The divider's bottom edge sits on the child's decorated bottom edge, shifted by
                // any vertical translation, and extends upward by the drawable's height.
                final int bottom = mBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                final int top = bottom - mRPDivider.getIntrinsicHeight();
                mRPDivider.setBounds(left, top, right, bottom);
                mRPDivider.draw(c);
            }
        }
        c.restore();
    }
}

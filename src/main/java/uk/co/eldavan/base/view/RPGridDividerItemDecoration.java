/*
 * An item decoration for a grid that draws a horizontal divider along the bottom of every rows-th
 * attached child, across the full list width. For every item it reserves bottom space equal to the
 * divider's intrinsic height. Drawing happens in onDrawOver, so the dividers are painted on top of
 * the children.
 */
package uk.co.eldavan.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import uk.co.eldavan.base.R;

/**
 * A {@link android.support.v7.widget.RecyclerView.ItemDecoration} that can be used for a
 * horizontal {@link android.support.v7.widget.GridLayoutManager}
 */
public class RPGridDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * A scratch rectangle reused for each child's decorated bounds, so no allocation happens
     * during drawing.
     */
    private final Rect mBounds = new Rect();
    private int rows;
    /**
     * Drawable to use as a divider
     */
    private Drawable mDivider;

    /**
     * @param context Current context, it will be used to access resources.
     * @param rows    number of rows recycler view has get divider for each grid item
     */
    @SuppressLint("ResourceAsColor")
    public RPGridDividerItemDecoration(Context context, int rows) {
        // The divider's intrinsic height sets both the reserved bottom offset and the drawn
        // thickness.
        mDivider = ContextCompat.getDrawable(context, R.drawable.divider_grid);
        this.rows = rows;
    }

    @Override public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The save and restore pair keeps the padding clip from affecting later drawing on the
        // same canvas.
        c.save();

        int left, right;
        // Below Lollipop the padding clip is not read, and dividers span the full width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
            // The index is the attached child's index, not the adapter position. With rows = 3,
            // children 0, 3, 6 and so on get a divider. With rows = 1, none do.
            if (i % rows <= 0 && rows != 1) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding the translation makes the divider follow a child that is being animated
                // vertically.
                final int bottom = mBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                final int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
        c.restore();
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
        RecyclerView.State state) {
        // Each item gets the divider height as bottom space, including items whose divider is
        // never drawn.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}

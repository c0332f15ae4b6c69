package uk.co.eldavan.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import uk.co.eldavan.base.R;

/**
 * Grid that fits as many columns as its width allows. The column width comes from
 * android:columnWidth, or from the default grid column width when the layout gives none.
 */
public class RPAutoFitRecyclerView extends RPVerticalRecyclerView {
    private GridLayoutManager gridLayoutManager;
    private int columnWidth;

    public RPAutoFitRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public RPAutoFitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RPAutoFitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        columnWidth = context.getResources().getDimensionPixelSize(R.dimen.views_auto_fit_column_width);
        if (attrs != null) {
            final TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
            columnWidth = array.getDimensionPixelSize(0, columnWidth);
            array.recycle();
        }

        gridLayoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(gridLayoutManager);
    }

    /**
     * The span is set before the children are measured. For example 360 px of content with 72 px
     * columns gives 5 columns; anything narrower than one column still gets one.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            final int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            final int spanCount = Math.max(1, contentWidth / columnWidth);
            if (spanCount != gridLayoutManager.getSpanCount()) {
                gridLayoutManager.setSpanCount(spanCount);
            }
        }
    }
}

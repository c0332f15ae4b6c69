package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Vertical list that may hold horizontally scrolling rows. It only takes over a gesture once the
 * finger has moved further up or down than sideways, so sideways swipes reach the rows inside.
 */
public class RPVerticalRecyclerView extends RecyclerView {
    private int touchSlop;
    private float downX;
    private float downY;

    public RPVerticalRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public RPVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RPVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = Math.abs(event.getX() - downX);
                final float dy = Math.abs(event.getY() - downY);
                // A mostly sideways move within a row is left to the row.
                if (dx > touchSlop && dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @BindingAdapter({"app:hasFixedSize"}) public static void setIsFixedSize(RPVerticalRecyclerView recyclerView, Boolean isFixed) {
        recyclerView.setHasFixedSize(isFixed);
    }
}

// Stand-in for FastScroller of the recycler-fast-scroll library
// (com.futuremind.recyclerviewfastscroll), which no Maven registry serves. A plain, empty view that
// keeps the list it is attached to; it draws no scroll handle.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FastScroller extends LinearLayout {
    private RecyclerView recyclerView;

    public FastScroller(Context context) {
        super(context);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}

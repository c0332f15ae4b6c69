// Stand-in for android.support.wear.widget.WearableRecyclerView (com.android.support:wear, not served under this
// name): a RecyclerView for round screens. Only what the watch app uses: inflation from a layout.
package android.support.wear.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class WearableRecyclerView extends RecyclerView {

    public WearableRecyclerView(Context context) {
        super(context);
    }

    public WearableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WearableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

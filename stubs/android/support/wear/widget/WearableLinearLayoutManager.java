// Stand-in for android.support.wear.widget.WearableLinearLayoutManager (com.android.support:wear, not served under
// this name): a vertical LinearLayoutManager that curves its items on round screens; here it lays them out straight.
package android.support.wear.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class WearableLinearLayoutManager extends LinearLayoutManager {

    public WearableLinearLayoutManager(Context context) {
        super(context);
    }
}

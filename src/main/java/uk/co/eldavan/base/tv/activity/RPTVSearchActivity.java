package uk.co.eldavan.base.tv.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.databinding.ActivityRptvsearchBinding;
import uk.co.eldavan.base.tv.fragment.RPTVSearchFragment;

/**
 * Search screen of the TV app (RPTVSearchFragment), opened by the search orb of the TV title bar.
 * Picking a result plays it and opens the playback screen.
 */
public class RPTVSearchActivity extends FragmentActivity {

    private ActivityRptvsearchBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_rptvsearch);

        // The leanback search fragment is a platform fragment. Its view goes into the activity's
        // content, over the layout's frame.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new RPTVSearchFragment())
                    .commit();
        }
    }
}

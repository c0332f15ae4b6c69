package uk.co.eldavan.base.tv.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.tv.fragment.RPTVPlaybackFragment;

/**
 * Playback screen of the TV app: the current service's on-air page (RPTVPlaybackFragment) under
 * the TV title bar, whose card and controls show and control what plays. Opened when a service is
 * picked on the home or search screen, or from the title bar's card.
 */
public class RPTVPlaybackActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar (titleBarVw) is in the activity's layout, where the fragment looks it up.
        setContentView(R.layout.activity_rptvplayback);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lytContentFrame, new RPTVPlaybackFragment())
                    .commit();
        }
    }
}

/*
 * Makes Pulse Circuit the phone's one favourite, then walks the watch's station chooser. Its first
 * page must list only that favourite under its header and its second page the recommended
 * stations. A tap there must return the pick to the watch, which then has the phone play it. The
 * chooser is built by hand from the intent the watch started, and its result is handed back by
 * hand, because Robolectric only records a started activity's intent rather than launching it.
 */
package uk.co.eldavan.base.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renvolia.framework.player.StreamingApplication.PlayerState;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.controller.activity.RadioplayerWearableActivity;
import uk.co.eldavan.controller.activity.StationChooserActivity;
import uk.co.radioplayerwear.base.R;

/**
 * The watch's station chooser lists the phone's favourites and recommended stations, and the
 * station picked plays on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchStationChooserTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    @Test
    public void pickedStationPlaysOnThePhone() {
        WatchTestSupport.pairWatch();
        RPHomeActivity phone = AppTestSupport.startApp(RPHomeActivity.class);
        AppTestSupport.tap(phone, "Pulse Circuit");
        View phoneScreen = phone.getWindow().getDecorView();
        // This id comes from the phone app's R, not from the watch's R imported above, because
        // both packages have an R class.
        int favouriteButton = uk.co.eldavan.base.R.id.imgBtnFavourites;
        // Waiting first keeps performClick from being called on null before the playbar's button
        // has appeared.
        AppTestSupport.waitFor("the playbar's favourite button", () -> WatchTestSupport.shownView(phoneScreen, favouriteButton) != null);
        WatchTestSupport.shownView(phoneScreen, favouriteButton).performClick();
        AppTestSupport.waitFor("the phone's favourite", () -> RPMainApplication.getInstance().getFavouriteStations().size() == 1);

        RadioplayerWearableActivity watch = WatchTestSupport.startWatch();
        ((ViewPager) watch.findViewById(R.id.pager)).setCurrentItem(1);
        // "Choose a station" is on the pager's second page, selected just above.
        AppTestSupport.click(watch, "Choose a station");
        Intent choose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the chooser through create, start and resume, so its lists begin loading.
        StationChooserActivity chooser = Robolectric.buildActivity(StationChooserActivity.class, choose).setup().get();

        AppTestSupport.waitFor("the favourites", () -> AppTestSupport.texts(chooser.getWindow().getDecorView())
                .contains("Pulse Circuit"));
        // The list must be exactly the header and the single favourite, so any extra station fails
        // this equality.
        assertEquals(Arrays.asList("Favourites", "Pulse Circuit"), AppTestSupport.texts(chooser.getWindow().getDecorView()));

        ((ViewPager) chooser.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppTestSupport.waitFor("the recommended stations", () -> AppTestSupport.texts(chooser.getWindow().getDecorView())
                .containsAll(Arrays.asList("Lantern Radio", "Copperline Radio")));
        assertEquals("Recommended", ((TextView) chooser.findViewById(R.id.sectionHeaderTitle)).getText().toString());
        AppTestSupport.tap(chooser, "Copperline Radio");
        // After the tap the chooser must have set its result and be closing. The result code and
        // intent are read from its shadow below.
        assertTrue(chooser.isFinishing());

        shadowOf(watch).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppTestSupport.waitFor("the picked station playing on the phone", () -> WatchTestSupport.phoneState() == PlayerState.PLAYING
                && "Copperline Radio".equals(RPMainApplication.getInstance().getCurrentService().getServiceName()));
        AppTestSupport.waitFor("the picked station on the watch", () ->
                "Copperline Radio".contentEquals(((TextView) watch.findViewById(R.id.title)).getText()));
    }
}

/*
 * Installs three fake apps and checks that sharing from the expanded player lists only those that
 * accept plain text, then that picking one sends it the expected ACTION_SEND intent. The class
 * config adds ShadowSharePackageManager, so the share sheet's activity query returns the installed
 * apps instead of null. The text must name the song shown in the play bar and the station,
 * followed by the app's about link.
 */
package uk.co.eldavan.base.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;

/** Sharing the station playing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSharePackageManager.class)
public class ShareTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer(false);
    }

    /**
     * The share button of the expanded player offers the phone's apps that take a text, and the
     * one picked gets the text naming the song and the station playing, with the app's link.
     */
    @Test
    public void shareOffersTheAppsThatTakeTextAndSendsItToThePickedOne() {
        // Chat and Mail take text/plain, while Gallery only takes images, so only the first two
        // should be offered.
        installApp("com.example.chat", "Chat", "text/plain");
        installApp("com.example.mail", "Mail", "text/plain");
        installApp("com.example.gallery", "Gallery", "image/*");
        RPHomeActivity home = AppTestSupport.startApp(RPHomeActivity.class);
        AppTestSupport.tap(home.getWindow().getDecorView(), "Lantern Radio");
        RPStationActivity station = AppTestSupport.follow(home, RPStationActivity.class);

        // The collapsed play bar's subtitle is where the song appears once the station's metadata
        // arrives.
        TextView playing = station.findViewById(R.id.playbarCollapsed).findViewById(R.id.txtVwPlaybarSubTitle);
        // A " by " in the subtitle shows that song and artist have arrived; the text is read only
        // after this, so the expected share text contains the real song.
        AppTestSupport.waitFor("the song playing", () -> playing.getText().toString().contains(" by "));
        Station.tap(station.findViewById(R.id.imgBtnExpandCollapse));
        String song = playing.getText().toString();
        Station.tap(station.findViewById(R.id.playbarExpanded).findViewById(R.id.imgBtnShare));
        // The share sheet is a dialog, so it is found through the latest dialog shown.
        AppTestSupport.waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View sheetView = sheet.getWindow().getDecorView();
        // Reads the sheet's texts once "Chat" is among them, so the app rows have been filled in
        // first.
        List<String> offered = Station.shownWhen(sheetView, "the apps", t -> t.contains("Chat"));
        // Comparing the whole list checks the title, that Gallery is absent, and that Chat comes
        // before Mail.
        assertEquals("[Share, Chat, Mail]", offered.toString());

        AppTestSupport.tap(sheetView, "Mail");
        // Tapping an app starts an activity instead of showing a chooser, so the intent can be
        // read from the station activity's started activities.
        Intent sent = shadowOf(station).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.mail", sent.getPackage());
        assertEquals("text/plain", sent.getType());
        // The expected text is the fixed phrase, the song read above, the station name, and the
        // about page under Station.BASE.
        assertEquals("I'm listening to " + song + " on Lantern Radio " + Station.BASE + "about.html",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        // Picking an app also closes the sheet.
        assertFalse(sheet.isShowing());
    }

    /** An app on the phone with an activity that takes ACTION_SEND of the type. */
    private static void installApp(String packageName, String label, String type) {
        // Packages and activities are added through Robolectric's package manager shadow, which
        // resolves intents against them.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label set here is the name the share sheet shows for the app.
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName activity = new ComponentName(packageName, packageName + ".ShareActivity");
        // The activity must be registered before an intent filter can be attached to it.
        pm.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // An implicit intent passed to startActivity only resolves to activities whose filter
        // includes CATEGORY_DEFAULT, so without this the app would never be offered.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // A malformed type is a mistake in the test setup, so the checked exception becomes an
            // assertion failure.
            throw new AssertionError(e);
        }
        pm.addIntentFilterForActivity(activity, filter);
    }
}

/*
 * Checks that About on the settings screen opens the about page from the config. The test starts
 * the stub server once for the class, reaches settings from the home screen and taps About. It
 * then reads the WebView's last loaded URL from its Robolectric shadow.
 */
package uk.co.eldavan.base.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubapi.StubApiServer;
import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.about.RPAboutActivity;
import uk.co.eldavan.base.controller.activity.settings.RPSettingsActivity;

/** About, on the settings screen, opens the about page at the address the config gives. */
@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {

    private static StubApiServer server;

    @BeforeClass
    public static void startServer() {
        // The server is kept so that the expected URL can be built from whatever base URL it got.
        server = AppTestSupport.startServer(false);
    }

    @Test
    public void aboutOpensTheConfigsAboutPage() {
        // Screens.settings first waits for the home screen's stations, so the config has loaded
        // before About is tapped.
        RPSettingsActivity settings = Screens.settings(Screens.home());

        AppTestSupport.tap(settings, settings.getString(R.string.binda_settings_about));
        RPAboutActivity about = AppTestSupport.follow(settings, RPAboutActivity.class);

        WebView page = about.findViewById(R.id.webView);
        // The stub server's config: urls.aboutUrl = {base}about.html
        assertEquals(server.getBaseUrl() + "about.html", shadowOf(page).getLastLoadedUrl());
    }
}

package uk.co.eldavan.base.tv;

import android.view.View;

import uk.co.eldavan.base.AppTestSupport;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.tv.activity.RPTVHomeActivity;

/**
 * What the TV tests share: the TV start, and the remote's OK on a shown card.
 */
final class Tv {

    private Tv() {
    }

    /** Starts the app on the television and waits for the home screen's rows of stations. */
    static RPTVHomeActivity startHome() {
        RPTVHomeActivity home = AppTestSupport.startApp(RPTVHomeActivity.class);
        AppTestSupport.waitFor("stations on the TV home screen",
                () -> AppTestSupport.viewWithText(home.getWindow().getDecorView(), "Lantern Radio") != null);
        return home;
    }

    /** OK on the card showing the text: the click goes to the view around it that takes clicks. */
    static void select(View root, String text) {
        AppTestSupport.waitFor("the card " + text, () -> AppTestSupport.viewWithText(root, text) != null);
        AppTestSupport.clickable(AppTestSupport.viewWithText(root, text)).performClick();
    }

    /** The name of the service the app plays now, or null. */
    static String playing() {
        RPMainApplication app = RPMainApplication.getInstance();
        Services.Service service = app.getCurrentService();
        return app.isPlaying() && service != null ? service.getServiceName() : null;
    }
}

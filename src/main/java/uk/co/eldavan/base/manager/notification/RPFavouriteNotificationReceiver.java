package uk.co.eldavan.base.manager.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import uk.co.eldavan.base.controller.RPMainApplication;

/**
 * Receives a tap on the heart of the player notification and adds the playing station to the
 * favourites, or removes it. The notification redraws itself from the service's favourite field.
 */
public class RPFavouriteNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RPMainApplication rpApp = RPMainApplication.getInstance();

        // The favourites live in the user info database, which is only open once the app has
        // initialised.
        if (rpApp == null || !rpApp.isAppInitialised()) {
            return;
        }

        rpApp.addRemoveFavouriteService(rpApp.getCurrentService());
    }
}

package uk.co.eldavan.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import uk.co.eldavan.base.service.RadioplayerAppIndexingUpdateService;

/**
 * Takes the app-indexing update request (action com.google.firebase.appindexing.UPDATE_INDEX) and
 * hands it to RadioplayerAppIndexingUpdateService.
 */
public class AppIndexingUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RadioplayerAppIndexingUpdateService.enqueueWork(context);
    }
}

/*
 * Offers enqueueWork, which submits an empty Intent to this JobIntentService under the fixed job
 * ID 42; onHandleWork is empty.
 */
package uk.co.eldavan.base.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

public class RadioplayerAppIndexingUpdateService extends JobIntentService {

    private static final int UNIQUE_JOB_ID = 42;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context) {
        enqueueWork(context, RadioplayerAppIndexingUpdateService.class, UNIQUE_JOB_ID, new Intent());
    }

    @Override
    protected void onHandleWork(Intent intent) {
    }
}

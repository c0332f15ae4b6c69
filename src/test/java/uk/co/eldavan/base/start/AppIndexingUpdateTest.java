/*
 * Sends the app an app-indexing update broadcast and checks that the job scheduler then holds a
 * pending job for the app's indexing update service.
 */
package uk.co.eldavan.base.start;

import static org.junit.Assert.assertEquals;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.eldavan.base.AppTestSupport;

/** An app-indexing update request reaches the update service as enqueued work. */
@RunWith(RobolectricTestRunner.class)
public class AppIndexingUpdateTest {

    @Test
    public void updateRequestEnqueuesTheUpdateService() {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the package sends the broadcast only to this app's own receivers.
        app.sendBroadcast(new Intent("com.google.firebase.appindexing.UPDATE_INDEX").setPackage(app.getPackageName()));
        // The condition is always true; the call only gives the broadcast its turn on the looper
        // before the scheduler is read.
        AppTestSupport.waitFor("the broadcast", () -> true);

        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Reads only the first pending job, so the list must hold at least one; an empty list
        // makes get(0) throw.
        assertEquals("uk.co.eldavan.base.service.RadioplayerAppIndexingUpdateService",
                jobs.getAllPendingJobs().get(0).getService().getClassName());
    }
}

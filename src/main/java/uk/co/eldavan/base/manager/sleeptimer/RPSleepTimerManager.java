/*
 * Runs a playback sleep timer as a one-second countdown on a Handler, exposing the total and
 * remaining seconds as observable fields. When the count reaches zero it clears both fields and
 * stops the app's current service through the playback manager. setSleepTimer restarts the
 * countdown, and cancelSleepTimer or cleanUp stops it.
 */
package uk.co.eldavan.base.manager.sleeptimer;

import android.databinding.ObservableField;
import android.os.Handler;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.Services;

public class RPSleepTimerManager {
    private RPMainApplication rpApp;

    private ObservableField<Integer> sleepTimerSecondsTotal = new ObservableField<>(0);
    private ObservableField<Integer> sleepTimerSecondsRemaining = new ObservableField<>(0);

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that first calls
     * getInstance, and that thread must have one.
     */
    private Handler handler = new Handler();

    private Runnable startSleepUpdateTask = new Runnable() {
        @Override
        public void run() {
            sleepTimerSecondsRemaining.set(sleepTimerSecondsRemaining.get() - 1);
            // The timer stops once the count reaches 0. setSleepTimer(3) ticks 2, 1, 0
            // and stops playback after about 3 seconds.
            if (sleepTimerSecondsRemaining.get() > 0) {
                handler.postDelayed(startSleepUpdateTask, 1000L);
            } else {
                // Both fields are zeroed before playback is stopped, so observers see the timer as
                // finished.
                sleepTimerSecondsTotal.set(0);
                sleepTimerSecondsRemaining.set(0);

                Services.Service currentService = rpApp.getCurrentService();

                if (currentService != null)
                    currentService.stop(RPPlaybackManager.getInstance(rpApp));
            }
        }
    };

    private static RPSleepTimerManager instance;

    /**
     * Lazy singleton: only the rpApp passed on the first call is kept.
     */
    public static RPSleepTimerManager getInstance(RPMainApplication rpApp) {
        if(instance == null) {
            instance = new RPSleepTimerManager(rpApp);
        }
        return instance;
    }

    private RPSleepTimerManager(RPMainApplication rpApp) {
        this.rpApp = rpApp;
    }

    public void cleanUp() {
        cancelSleepTimer();
    }

    public ObservableField<Integer> getSleepTimerSecondsTotal() {
        return sleepTimerSecondsTotal;
    }

    public ObservableField<Integer> getSleepTimerSecondsRemaining() {
        return sleepTimerSecondsRemaining;
    }

    /**
     * Pending ticks are removed first, so calling this again restarts the countdown instead of
     * running two. A value of 0 or less still ticks once after a second and then stops playback.
     */
    public void setSleepTimer(int sleepSeconds) {
        sleepTimerSecondsTotal.set(sleepSeconds);
        this.sleepTimerSecondsRemaining.set(sleepSeconds);

        handler.removeCallbacks(startSleepUpdateTask);
        handler.postDelayed(startSleepUpdateTask, 1000L);
    }

    public void cancelSleepTimer() {
        sleepTimerSecondsTotal.set(0);
        sleepTimerSecondsRemaining.set(0);
        handler.removeCallbacks(startSleepUpdateTask);
    }
}

/*
 * Runs a sleep timer screen where radio buttons choose how long until the app's sleep timer fires.
 * The shared click listener reads each button's tag as minutes and either starts a timer through
 * setSleepTimer or switches the timer off. setSleepTimer posts startSleepUpdateTask on the
 * handler, which shows the seconds rpApp reports as remaining and re-posts itself each second
 * until they reach zero, then hides the countdown and checks Off. Starting a new timer also shows
 * a dialog fragment that startSleepNotificationUpdateTask dismisses two seconds later. onDestroy
 * removes both pending tasks.
 */
package uk.co.eldavan.base.controller.activity.sleeptimer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.View;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.RPActivity;
import uk.co.eldavan.base.controller.fragment.sleeptimer.SleepTimerNotificationDialogFragment;
import uk.co.eldavan.base.databinding.ActivityRpsleepTimerBinding;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.viewmodel.activity.sleeptimer.RPSleepTimerActivityVM;

public class RPSleepTimerActivity extends RPActivity<RPSleepTimerActivityVM, ActivityRpsleepTimerBinding> implements RPSleepTimerActivityVM.ViewInterface {

    private SleepTimerNotificationDialogFragment sleepTimerNotificationDialog;

    private View.OnClickListener onSleepRadioButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag must be a numeric string or Integer.valueOf throws NumberFormatException; a
            // tag of "15" becomes 15 * 60 = 900 seconds, while a tag of zero or less takes the off
            // branch.
            int timeMinutes = Integer.valueOf((String) v.getTag());
            if (timeMinutes > 0) {
                setSleepTimer(timeMinutes * 60);
            } else {
                rpApp.cancelSleepTimer();
                // Off is checked and the countdown hidden here, then cancelSleepTimer removes any
                // pending update so the countdown is not shown again.
                binding.radOff.setChecked(true);
                binding.lytSleepTime.setVisibility(View.INVISIBLE);
                cancelSleepTimer();
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (hasAppBeenDestroyed()) return;

        binding = DataBindingUtil.setContentView(this, R.layout.activity_rpsleep_timer, RPDataBindingComponent.getInstance(rpApp));
        vm = new RPSleepTimerActivityVM();
        vm.setView(this);
        vm.init();

        binding.radOff.setOnClickListener(onSleepRadioButtonClickListener);
        binding.rad15Mins.setOnClickListener(onSleepRadioButtonClickListener);
        binding.rad30Mins.setOnClickListener(onSleepRadioButtonClickListener);
        binding.rad45Mins.setOnClickListener(onSleepRadioButtonClickListener);
        binding.rad1Hour.setOnClickListener(onSleepRadioButtonClickListener);
        binding.rad2Hours.setOnClickListener(onSleepRadioButtonClickListener);

        //
        // If there's a sleep timer already running then update the view
        //
        if (rpApp.getSleepTimerSecondsTotal().get() > 0) {
            // Integer division truncates, so a total of 1000 seconds gives 16 minutes; that
            // matches no button, leaving none checked, though the update loop still starts below.
            int sleepMins = rpApp.getSleepTimerSecondsTotal().get() / 60;

            if (sleepMins == 15) {
                binding.rad15Mins.setChecked(true);
            } else if (sleepMins == 30) {
                binding.rad30Mins.setChecked(true);
            } else if (sleepMins == 45) {
                binding.rad45Mins.setChecked(true);
            } else if (sleepMins == 60) {
                binding.rad1Hour.setChecked(true);
            } else if (sleepMins == 120) {
                binding.rad2Hours.setChecked(true);
            }

            // A duration of -1 only restarts the countdown view updates, leaving rpApp's running
            // timer alone and showing no dialog.
            setSleepTimer(-1);
        } else {
            binding.radOff.setChecked(true);
        }

    }

    @Override
    public void onDestroy() {
        // Removing both pending tasks keeps them from touching the binding or the dialog after the
        // activity is gone.
        cancelSleepTimer();
        cancelSleepTimerNotification();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No options menu on this screen
        menu.clear();
        return true;
    }

    @Override
    public void bindData(RPSleepTimerActivityVM vm) {
        binding.setViewModel(vm);
    }

    /**
     * Sets the 'sleep' countdown timer and restarts the remaining time view updates.
     *
     * @param timerSecondsDuration length of timer in seconds; values not above 0 only restart the view updates.
     */
    protected void setSleepTimer(int timerSecondsDuration) {
        // Removing before posting keeps a single update chain; without it each click would add
        // another chain and the view would refresh several times per second.
        handler.removeCallbacks(startSleepUpdateTask);
        handler.postDelayed(startSleepUpdateTask, 1000);

        // Zero or negative values skip this, so the dialog appears only when a new timer is set.
        if (timerSecondsDuration > 0) {
            // Only a positive duration starts a new timer
            rpApp.setSleepTimer(timerSecondsDuration);
            setSleepTimerNotification();
        }

    }

    /**
     * Stops updating the remaining time view.
     */
    protected void cancelSleepTimer() {
        handler.removeCallbacks(startSleepUpdateTask);
    }

    /**
     * Shows the sleep timer notification dialog and schedules its dismissal.
     */
    protected void setSleepTimerNotification() {
        handler.removeCallbacks(startSleepNotificationUpdateTask);
        // The dialog shown below is dismissed two seconds later by
        // startSleepNotificationUpdateTask.
        handler.postDelayed(startSleepNotificationUpdateTask, 2000);

        // A new fragment is created on each call, and the field keeps only the latest one, which
        // is the one the dismissal task closes.
        sleepTimerNotificationDialog = new SleepTimerNotificationDialogFragment();
        sleepTimerNotificationDialog.show(getSupportFragmentManager(), "settings");

    }

    /**
     * Cancels the scheduled dismissal of the notification dialog.
     */
    protected void cancelSleepTimerNotification() {
        handler.removeCallbacks(startSleepNotificationUpdateTask);
    }


    /**
     * Updates the info view with details for the countdown timer.
     */
    protected Runnable startSleepUpdateTask = new Runnable() {
        public void run() {
            // The view changes are run through runOnUiThread so they happen on the UI thread
            // whichever thread the handler delivers to.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rpApp.getSleepTimerSecondsRemaining().get() > 0) {
                        binding.txtSleepTime.setText(DateUtils.formatElapsedTime(rpApp.getSleepTimerSecondsRemaining().get()));

                        binding.lytSleepTime.setVisibility(View.VISIBLE);

                        // The task re-posts itself only while time remains, so the chain ends on
                        // its own once rpApp reports zero seconds.
                        handler.postDelayed(startSleepUpdateTask, 1000);
                    } else {
                        //
                        // Time has expired
                        //
                        binding.lytSleepTime.setVisibility(View.INVISIBLE);
                        binding.radOff.setChecked(true);
                    }
                }
            });
        }
    };

    /**
     * Dismisses the sleep timer notification dialog.
     */
    protected Runnable startSleepNotificationUpdateTask = new Runnable() {
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!destroyed) {
                            // Dismissal can throw IllegalStateException once the activity has
                            // saved its state; the catch only prints the trace so the app keeps
                            // running.
                            sleepTimerNotificationDialog.dismiss();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

}

package uk.co.eldavan.base.controller.fragment.sleeptimer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;

/**
 * Short confirmation that the sleep timer is set, with the time until playback stops. The sleep
 * timer screen shows it when a timer starts and dismisses it a moment later.
 */
public class SleepTimerNotificationDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getString(R.string.sleep_timer_set);
        RPMainApplication rpApp = RPMainApplication.getInstance();
        if (rpApp != null) {
            Integer seconds = rpApp.getSleepTimerSecondsTotal().get();
            if (seconds != null && seconds > 0) {
                // e.g. "Radioplayer stops in 15:00"
                message = getString(R.string.sleep_timer_set_message, DateUtils.formatElapsedTime(seconds));
            }
        }

        return new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                .setTitle(R.string.sleep_timer_set)
                .setMessage(message)
                .create();
    }
}

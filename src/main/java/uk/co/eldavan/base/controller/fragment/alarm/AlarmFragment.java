/*
 * Base class for the alarm editing pages. Each page exposes its AlarmItem, and onAttach requires
 * the host to implement AlarmFragmentListener so that subclasses can report changes through it.
 */
package uk.co.eldavan.base.controller.fragment.alarm;

import android.content.Context;
import android.support.v4.app.Fragment;

import uk.co.eldavan.base.model.RadioplayerAlarms.AlarmItem;

public abstract class AlarmFragment extends Fragment {

    /**
     * Package-private so that subclasses in this package can call it; null until the fragment is
     * attached.
     */
    AlarmFragmentListener alarmFragmentListener;

    public abstract AlarmItem getAlarm();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            alarmFragmentListener = (AlarmFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement AlarmFragmentListener");
        }
    }

    public interface AlarmFragmentListener {
        public void onAlarmDetailChange(AlarmItem alarmItem);
    }

}

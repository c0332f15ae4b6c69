/*
 * Shows one row per AlarmRepeatItem, with its title and a check box set from the item's selected
 * flag. Each holder listens for taps on its whole row, flips its own box and reports the new
 * state, with the row's adapter position, to the listener given to setEventListener. The adapter
 * itself never writes to the items, so a later rebind shows whatever the item holds.
 */
package uk.co.eldavan.base.controller.adapter.alarm;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.model.AlarmRepeatItem;

/**
 * The days of the week, each ticked when the alarm repeats on it. A tap on a day ticks or unticks
 * it and tells the listener; the listener keeps the items up to date.
 */
public class AlarmRepeatAdapter extends RecyclerView.Adapter<AlarmRepeatAdapter.DayViewHolder> {

    public interface EventListener {
        /**
         * The day at index has been ticked (selected true) or unticked.
         */
        void onStationSelectionChange(boolean selected, int index);
    }

    private final LayoutInflater inflater;
    /**
     * Held as passed in and read on every bind, so changes the listener makes to these items show
     * up once the rows are rebound; a null list shows no rows.
     */
    private final ArrayList<AlarmRepeatItem> days;
    /**
     * May stay null: taps then still flip the box but are reported to no one.
     */
    private EventListener eventListener;

    public AlarmRepeatAdapter(FragmentActivity activity, ArrayList<AlarmRepeatItem> days) {
        this.inflater = LayoutInflater.from(activity);
        this.days = days;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayViewHolder(inflater.inflate(R.layout.views_alarm_repeat_row, parent, false));
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        final AlarmRepeatItem day = days.get(position);
        holder.txtVwTitle.setText(day.title);
        holder.checkBox.setChecked(day.selected);
    }

    @Override
    public int getItemCount() {
        return days == null ? 0 : days.size();
    }

    class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView txtVwTitle;
        final CheckBox checkBox;

        DayViewHolder(View itemView) {
            super(itemView);
            txtVwTitle = itemView.findViewById(R.id.views_alarm_row_title);
            checkBox = itemView.findViewById(R.id.views_alarm_row_check);
            // The listener is on the whole row, so a tap anywhere on it, not only on the box,
            // toggles the day.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the row is being removed or the layout has pending
            // changes; the tap is dropped rather than reported against a wrong index.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // The new state is the opposite of what the box shows, e.g. an unticked box gives
            // true; the box is set first so the row changes even if no listener updates the item.
            final boolean selected = !checkBox.isChecked();
            checkBox.setChecked(selected);
            if (eventListener != null) {
                eventListener.onStationSelectionChange(selected, position);
            }
        }
    }
}

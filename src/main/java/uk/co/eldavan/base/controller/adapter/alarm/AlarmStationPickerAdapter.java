/*
 * Lists AlarmStationItems, each with its name and a radio button showing isSelectedForAlarm.
 * Binding works out whether a row can be picked from its enabled and placeholder flags, disables
 * the row view when it cannot, and dims rows whose station is disabled. A tap reports only the
 * position, with selected true; the radio buttons change only when the listener updates the items
 * and the list is refreshed.
 */
package uk.co.eldavan.base.controller.adapter.alarm;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.model.AlarmStationItem;

/**
 * The stations an alarm can play, one of them picked. A tap on an enabled choice tells the
 * listener, which marks it picked and refreshes the list. Disabled choices are dimmed and the
 * placeholder is plain text; neither can be picked.
 */
public class AlarmStationPickerAdapter extends RecyclerView.Adapter<AlarmStationPickerAdapter.StationViewHolder> {
    /**
     * Alpha for rows whose station is disabled; any other row is drawn at full alpha.
     */
    private static final float DISABLED_ALPHA = 0.4f;

    public interface EventListener {
        /**
         * The choice at position has been picked (selected is true).
         */
        void onStationSelectionChange(boolean selected, int position);
    }

    private final LayoutInflater inflater;
    private final ArrayList<AlarmStationItem> stations;
    private EventListener eventListener;

    public AlarmStationPickerAdapter(FragmentActivity activity, ArrayList<AlarmStationItem> stations) {
        this.inflater = LayoutInflater.from(activity);
        this.stations = stations;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StationViewHolder(inflater.inflate(R.layout.views_alarm_station_row, parent, false));
    }

    @Override
    public void onBindViewHolder(StationViewHolder holder, int position) {
        final AlarmStationItem station = stations.get(position);
        // Worked cases: enabled and not a placeholder gives true; an enabled placeholder gives
        // false, yet keeps full alpha below, while a disabled station gives false and alpha 0.4.
        final boolean pickable = station.enabled && !station.isPlaceholder;

        holder.txtVwTitle.setText(station.name);
        // GONE rather than INVISIBLE, so the placeholder's text takes the space a radio button
        // would have used.
        holder.radioButton.setVisibility(station.isPlaceholder ? View.GONE : View.VISIBLE);
        holder.radioButton.setChecked(station.isSelectedForAlarm);
        // A disabled view does not perform clicks, so onClick only runs for pickable rows; this is
        // set on every bind because recycled holders keep the state of the row they showed before.
        holder.itemView.setEnabled(pickable);
        // Both alphas are set each time for the same reason, so a reused row never keeps the
        // dimming of an earlier disabled station.
        holder.itemView.setAlpha(station.enabled ? 1f : DISABLED_ALPHA);
    }

    @Override
    public int getItemCount() {
        return stations == null ? 0 : stations.size();
    }

    class StationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView txtVwTitle;
        final RadioButton radioButton;

        StationViewHolder(View itemView) {
            super(itemView);
            txtVwTitle = itemView.findViewById(R.id.views_alarm_row_title);
            radioButton = itemView.findViewById(R.id.views_alarm_row_radio);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // A stale position or a missing listener drops the tap, since the adapter has nothing
            // else to do with it.
            if (position == RecyclerView.NO_POSITION || eventListener == null) {
                return;
            }
            // Always true, even when this row is already picked, so the listener gets a repeat
            // report for a second tap on the same station.
            eventListener.onStationSelectionChange(true, position);
        }
    }
}

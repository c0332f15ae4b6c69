/*
 * Shows a list of services in a RecyclerView, one row per service, with the service name in the
 * row's title text view. onCreateViewHolder inflates the row layout into a holder that finds the
 * title view once, and onBindViewHolder copies the name for each position into it.
 */
package uk.co.eldavan.base.controller.adapter.dab;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.model.Services;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.BaseViewHolder>
{

    private final ArrayList<Services.Service> items;

    public ServicesAdapter(final ArrayList<Services.Service> items)
    {
       this.items = items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View view = inflater.inflate(R.layout.service_row, parent, false);
        return new BaseViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position)
    {
        final Services.Service service = items.get(position);
        // A null entry is skipped, so no text is set for that row.
        if (service != null) 
        {
            holder.txtVwTitle.setText(service.getServiceName());
        }
    }

    @Override
    public int getItemCount()
    {
        // A null or empty list reports zero rows, so binding never asks for a position in a
        // missing list.
        return (items != null && items.size() != 0) ? items.size() : 0;
    }


    public class BaseViewHolder extends RecyclerView.ViewHolder
    {

        public TextView txtVwTitle;

        public BaseViewHolder(final View itemView)
        {
            super(itemView);
            // The title view is found once per holder, so each bind only sets text and does not
            // search the view tree.
            txtVwTitle = (TextView) itemView.findViewById(R.id.txtVwTitle);
        }



    }



}

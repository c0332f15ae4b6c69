package uk.co.eldavan.base.controller.adapter.playbar;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.RPAdapter;
import uk.co.eldavan.base.controller.adapter.RPListChangeCallback;
import uk.co.eldavan.base.controller.adapter.ViewHolder;
import uk.co.eldavan.base.databinding.PlayBarGalleryItemBinding;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.viewmodel.view.RPPlayBarGalleryItemVM;

/**
 * RPPlayBarGalleryAdapter extends RecyclerView.Adapter
 */
public class RPPlayBarGalleryAdapter extends RecyclerView.Adapter<ViewHolder<RPPlayBarGalleryItemVM>> implements RPAdapter {


    public interface PlayBarGalleryListener {
        void loadStationPage(Services.Service selectedService);
    }


    //View model data for each item
    private final ObservableArrayList<Services.Service> services;

    private RPListChangeCallback listChangeCallback;

    //Data Binding component for binding the data to the view
    private final RPDataBindingComponent dbComp;

    //App Controller
    private final RPMainApplication rpApp;
    private PlayBarGalleryListener listener;
    private final DisplayMetrics displayMetrics;

    /**
     * Constructor
     *
     * @param application
     * @param services    - the list of data for the items in the adapter
     */
    public RPPlayBarGalleryAdapter(RPMainApplication application,
                                   ObservableArrayList<Services.Service> services,
                                   DisplayMetrics metrics,
                                   PlayBarGalleryListener listener) {
        this.services = services;
        dbComp = RPDataBindingComponent.getInstance(application);
        this.rpApp = application;
        this.displayMetrics = metrics;
        this.listener = listener;

        // The list callback gets a handler on the application's main looper, the thread
        // RecyclerView expects change notifications on; with no application it gets null.
        Handler handler = (application != null) ? new Handler(application.getMainLooper()) : null;

        // The adapter observes the list only when one is given, so listChangeCallback stays null
        // otherwise; cleanUp checks the list in the same way before removing it.
        if (services != null) {
            listChangeCallback = new RPListChangeCallback(handler, this, false);
            this.services.addOnListChangedCallback(listChangeCallback);
        }
    }

    @Override
    public ViewHolder<RPPlayBarGalleryItemVM> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        PlayBarGalleryItemBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.play_bar_gallery_item, parent, false, dbComp);

        GalleryViewHolder holder = new GalleryViewHolder(binding);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder<RPPlayBarGalleryItemVM> holder, int position) {
        if (holder != null && services != null) {
            if (position < services.size()) {
                Services.Service service = services.get(position);
                // a fresh view model per bind, the previous one cleaned up first; the holder
                // registers itself as its view
                holder.cleanUp();
                holder.setViewModel(new RPPlayBarGalleryItemVM(rpApp, service));
            }
        }
    }

    @Override
    public int getItemCount() {
        return (RPUtils.isEmpty(services)) ? 0 : services.size();
    }

    @Override
    public long getItemId(int position) {

        // Ids come from the service itself. A null list gives 0, live services give their numeric
        // id, and other services give their index from the Services singleton.
        if (services == null)
            return 0L;

        // The position must be inside the list, or the ArrayList get throws
        // IndexOutOfBoundsException.
        Services.Service service = services.get(position);
        if (service == null) {
            return services.get(position) == null ? 0L : position;
        } else if (service != null && service.getServiceType() == Services.ServiceType.LIVE) {
            // A live service id must be a decimal long, or parseLong throws NumberFormatException.
            return Long.parseLong(service.getId());
        } else {
            return Services.getInstance().getIndexOfOdService(service);
        }

    }

    /**
     * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
     * It holds the elements that represent a service in the play bar gallery.
     */
    private class GalleryViewHolder extends ViewHolder<RPPlayBarGalleryItemVM> implements RPPlayBarGalleryItemVM.ViewInterface {

        //binding - the data binding connector for easier update of the view UI
        private final PlayBarGalleryItemBinding binding;

        /**
         * Constructor - stores the binding and sizes the item view to the screen width
         *
         * @param binding Data binding layout resource - we need to bind our view holder class which
         *                is the adapter
         */
        GalleryViewHolder(PlayBarGalleryItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            //make the item view the screen width divided by 1.25 so the neighbouring items peek in
            if (displayMetrics != null) {
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

                // On a 1080 px wide screen, 1080 / 1.25 rounds to 864 px, so each item is 80% of
                // the width.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(Math.round(width / 1.25f), RecyclerView.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(params);
            }
        }

        /**
         * setViewModel - callback from main view model to commit and execute bindings
         *
         * @param viewModel data view model to bind to view
         */
        @Override
        public void setViewModel(RPPlayBarGalleryItemVM viewModel) {
            // The holder becomes the view model's view, so its station-page requests reach the
            // adapter's listener through loadStationPage.
            if (viewModel != null) viewModel.setView(this);
            // A null view model is still handed to the binding, which clears what the row showed.
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }

        /**
         * cleanUp - remove all data from this view
         */
        @Override
        public void cleanUp() {
            if (binding != null) {
                RPPlayBarGalleryItemVM vm = binding.getViewModel();
                if (vm != null) vm.clearDown();
            }
        }

        @Override
        public void loadStationPage(Services.Service service) {
            // The listener is null after cleanUp, so taps after detach are dropped.
            if (listener != null)
                listener.loadStationPage(service);
        }
    }

    /**
     * onViewRecycled - called when a view holder is released back to the pool
     *
     * @param holder the item holder
     */
    @Override
    public void onViewRecycled(ViewHolder<RPPlayBarGalleryItemVM> holder) {
        // Clears down the view model from the last bind; onBindViewHolder creates a new one each
        // time.
        holder.cleanUp();
    }

    /**
     * onDetachedFromRecyclerView - called when the adapter is detached from its recycler view
     *
     * @param recyclerView the recycler view the adapter was attached to
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Detaching drops the listener and stops observing the list. Nothing here registers the
        // callback again, so list changes are not seen if the adapter is attached again.
        this.cleanUp();
    }

    /**
     * cleanUp() implementation
     */
    @Override
    public void cleanUp() {
        //drop the listener and stop observing the services list

        this.listener = null;

        if (this.services != null) this.services.removeOnListChangedCallback(listChangeCallback);
    }

}

package uk.co.eldavan.base.controller.adapter.share;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.RPAdapter;
import uk.co.eldavan.base.controller.adapter.ViewHolder;
import uk.co.eldavan.base.databinding.ShareIntentRowBinding;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.viewmodel.view.RPShareRowVM;

/**
 * listAdapter
 */
public class ShareIntentListAdapter extends RecyclerView.Adapter<ViewHolder<RPShareRowVM>> implements RPAdapter {

    //List of app data to display
    private List<ApplicationInfo> items;

    //Listener to provide callbacks to the view event e.g. onAppSelected()
    private ItemListener mListener;

    private final RPDataBindingComponent dbComp;

    private final PackageManager pm;

    public ShareIntentListAdapter(RPMainApplication application,
                                  List<ApplicationInfo> items,
                                  ItemListener listener)
    {
        this.items = items;
        this.mListener = listener;

        dbComp = RPDataBindingComponent.getInstance(application);
        // The application must not be null, because its package manager is fetched here.
        pm = application.getPackageManager();
    }

    /**
     * Replaces the listener, so later selections go to the new one; null silences them.
     */
    public void setListener(ItemListener listener){this.mListener = listener;};



    @Override
    public ViewHolder<RPShareRowVM> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ShareIntentRowBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.share_intent_row, parent, false);

        RPShareViewHolder holder = new RPShareViewHolder(binding);

        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder<RPShareRowVM> holder, int position) {
        if (holder != null && items != null) {
            if (position < items.size()) {
                ApplicationInfo app = items.get(position);

                // A null entry leaves the holder without a new view model.
                if (app != null && pm!= null) {
                    // Label and icon are loaded from the package manager on every bind, not
                    // cached.
                    CharSequence name = app.loadLabel(pm);
                    String nameStr = name != null ? name.toString() : null;
                    Drawable icon =  app.loadIcon(pm);
                    // The package name is kept in the row's view model and comes back through
                    // onAppSelected.
                    holder.setViewModel(new RPShareRowVM(nameStr, icon, app.packageName));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null items list.
        return items.size();
    }

    /**
     * A ViewHolder describes an item view
     */
    public class RPShareViewHolder extends ViewHolder<RPShareRowVM>  implements RPShareRowVM.ViewInterface {

        //binding - the data binding connector for easier update of the view UI
        ShareIntentRowBinding binding;

        /**
         * Constructor - calls the super constructor and stores the binding
         * @param binding Data binding layout resource - we need to bind our view holder class which
         *                is the adapter
         */
        RPShareViewHolder(ShareIntentRowBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

        }

        /**
         * setViewModel - callback from main view model to commit and execute bindings
         * @param viewModel data view model to bind to view
         */
        @Override
        public void setViewModel(RPShareRowVM viewModel) {
            if(viewModel != null) viewModel.setView(this);
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }

        /**
         * cleanUp - remove all data from this view
         */
        @Override
        public void cleanUp() {
            // The binding is set in the constructor, so only the view model can be null here.
            RPShareRowVM vm = binding.getViewModel();
            if(vm != null) vm.clearDown();
        }




        /**
         * onAppSelected()
         * @param packageName package name of the selected app
         */
        @Override
        public void onAppSelected(String packageName){
            // Selections are dropped while no listener is set.
            if(mListener != null){
                mListener.onItemClick(packageName);
            }

        }
        //End of RPShareViewHolder
    }

    /**
     * onViewRecycled - called when a view holder is released back to the pool
     */

    @Override
    public void onViewRecycled(ViewHolder<RPShareRowVM> holder) {
        // Clears down the recycled row's view model; a fresh one is created at the next bind.
        holder.cleanUp();
    }

    /**
     * onDetachedFromRecyclerView - called when the adapter is detached from its recycler view
     *
     * @param recyclerView the recycler view the adapter was attached to
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.cleanUp();
    }

    @Override
    public void cleanUp() {



    }


    /**
     * ItemListener
     * interface notifications for on item click
     */
    public interface ItemListener {

        void onItemClick(String packageName);
    }
    //end of ShareIntentListAdapter class
}

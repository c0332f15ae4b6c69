/*
 * Binds an observable list of services to a RecyclerView with one row per service, and supports
 * drag-to-reorder and fast-scroll section titles. A single layout, chosen for the whole adapter,
 * is used for every row. The constructor registers a change callback on the list, built with a
 * main-looper handler and this adapter. cleanUp unregisters that callback and drops the list,
 * listener and application references. Each bind creates a new item view model, and the holder
 * cleans up its previous one both on rebind and on recycle, so a view model lives only while its
 * row is bound.
 */
package uk.co.eldavan.base.controller.adapter.playableitem;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.renvolia.framework.utils.Log;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.RPAdapter;
import uk.co.eldavan.base.controller.adapter.RPListChangeCallback;
import uk.co.eldavan.base.controller.adapter.ViewHolder;
import uk.co.eldavan.base.databinding.PlayableGridItemStyleOneBinding;
import uk.co.eldavan.base.databinding.PlayableGridItemStyleTwoBinding;
import uk.co.eldavan.base.databinding.PlayableListItemBinding;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

/**
 * An adapter for loading RP playable items using an RV
 */
public class RPPlayableItemAdapter extends
        RecyclerView.Adapter<ViewHolder<RPPlayableItemVM>>
        implements SectionTitleProvider, DraggableItemAdapter<ViewHolder<RPPlayableItemVM>>, RPAdapter {
    /**
     * Passed to every layout inflation so the bindings use the application's binding component.
     */
    private final RPDataBindingComponent dbComp;
    private final LayoutType layoutType;
    private final RPSection.SectionType sectionType;
    /**
     * Caps the number of rows shown; the list itself may hold more.
     */
    private int maxItems = Integer.MAX_VALUE;
    /**
     * Shared with the caller and reordered in place by drags; it is set to null by cleanUp.
     */
    private ObservableArrayList<Services.Service> services;
    /**
     * Kept so that cleanUp can remove exactly the callback that was registered.
     */
    private RPListChangeCallback listChangeCallback;
    private RPPlayableItemVM.PlayableItemInterface listener;
    private RPMainApplication rpApp;

    /**
     * Constructor
     *
     * @param rpApp            RPMainApplication
     * @param services         List of Services to display
     * @param layoutType       The LayoutType to apply to the adapter
     * @param sectionType      The SectionType to apply to the adapter
     * @param listener         The listener for the adapter
     * @param maxItems         The maximum no of items that should be displayed
     * @param notifyOnChange   Whether the list should notify on change
     */
    public RPPlayableItemAdapter(RPMainApplication rpApp, ObservableArrayList<Services.Service> services,
                                 LayoutType layoutType, RPSection.SectionType sectionType,
                                 RPPlayableItemVM.PlayableItemInterface listener, int maxItems,
                                 boolean notifyOnChange) {
        super();

        this.rpApp = rpApp;
        this.dbComp = RPDataBindingComponent.getInstance(rpApp);
        this.services = services;
        this.layoutType = layoutType;
        this.sectionType = sectionType;
        this.listener = listener;
        this.maxItems = maxItems;

        // Stays null when no application is given, and the callback is then built without a
        // handler.
        Handler uiHandler = null;

        if (rpApp != null) {
            uiHandler = new Handler(rpApp.getMainLooper());
        }

        // With no list there is nothing to observe, so no callback is created and cleanUp has
        // nothing to unregister.
        if (this.services != null) {
            listChangeCallback = new RPListChangeCallback(uiHandler, this, notifyOnChange);
            this.services.addOnListChangedCallback(listChangeCallback);
        }
    }


    /**
     * Constructor
     *
     * @param rpApp            RPMainApplication
     * @param services         List of Services to display
     * @param layoutType       The LayoutType to apply to the adapter
     * @param sectionType      The SectionType to apply to the adapter
     * @param listener         The listener for the adapter
     * @param notifyOnChange   Whether the list should notify on change
     */
    public RPPlayableItemAdapter(RPMainApplication rpApp, ObservableArrayList<Services.Service> services,
                                 LayoutType layoutType, RPSection.SectionType sectionType,
                                 RPPlayableItemVM.PlayableItemInterface listener, boolean notifyOnChange) {
        // Integer.MAX_VALUE as the cap means getItemCount always returns the full list size.
        this(rpApp, services, layoutType, sectionType, listener, Integer.MAX_VALUE, notifyOnChange);
    }


    @Override
    public ViewHolder<RPPlayableItemVM> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewHolder viewHolder = null;

        // The view type is the LayoutType ordinal produced by getItemViewType, so each value maps
        // to one layout and one holder class.
        if (viewType == LayoutType.GRID_STYLE_ONE.ordinal()) {
            PlayableGridItemStyleOneBinding binding = DataBindingUtil.inflate(
                    inflater, R.layout.playable_grid_item_style_one, parent, false, dbComp);
            viewHolder = new GridItemStyleOneViewHolder(binding);

        } else if (viewType == LayoutType.GRID_STYLE_TWO.ordinal()) {
            PlayableGridItemStyleTwoBinding binding = DataBindingUtil.inflate(
                    inflater, R.layout.playable_grid_item_style_two, parent, false, dbComp);
            viewHolder = new GridItemStyleTwoViewHolder(binding);

        } else if (viewType == LayoutType.LIST.ordinal()) {
            PlayableListItemBinding binding = DataBindingUtil.inflate(
                    inflater, R.layout.playable_list_item, parent, false, dbComp);
            viewHolder = new ListItemViewHolder(binding);
        }

        return viewHolder;
    }


    @Override
    public String getSectionTitle(int position) {
        // Out-of-range positions, a missing list or a null service all give an empty title.
        String sectionTitle = "";

        if (services != null && position < services.size()) {
            Services.Service service = services.get(position);

            if (service != null) {
                sectionTitle = service.getAlphanumericKey();
            }
        }

        return sectionTitle;
    }


    @Override
    public void onBindViewHolder(ViewHolder<RPPlayableItemVM> holder, int position) {
        // After cleanUp the list is null, so binds that arrive late do nothing.
        if (holder != null && services != null && position < services.size()) {
            Log.d("Bind item for section " + sectionType + " at position " + position);

            Services.Service service = services.get(position);

            if (service == null) {
                return;
            }

            // A new view model is built on every bind, and the previous one is cleaned up before it
            // is replaced.
            holder.cleanUp();
            holder.setViewModel(new RPPlayableItemVM(rpApp, service, sectionType, listener));
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A null layout type falls back to LIST, so every position gets the same view type.
        LayoutType layoutType = this.layoutType;

        if (layoutType == null) {
            layoutType = LayoutType.LIST;
        }

        return layoutType.ordinal();
    }


    @Override
    public int getItemCount() {
        if (services == null) {
            return 0;

        } else {
            // Returns the smaller of the list size and the cap; for example, 12 services with
            // maxItems 5 gives 5 rows, and 3 services gives 3.
            return services.size() < maxItems ? services.size() : maxItems;
        }
    }


    @Override
    public long getItemId(int position) {
        // Live services use their numeric id string as the item id, so an id of "42" gives 42.
        // Other services use their index in the shared Services registry.
        if (services == null || services.get(position) == null) {
            return 0;

        } else {
            Services.Service service = services.get(position);

            if (service == null) {
                return position;
            }
            if (service.getServiceType() == Services.ServiceType.LIVE) {
                return Long.parseLong(service.getId());

            } else {
                return Services.getInstance().getIndexOfOdService(service);
            }
        }
    }


    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Any position is accepted as a drop target.
        return true;
    }


    @Override
    public boolean onCheckCanStartDrag(ViewHolder holder, int position, int x, int y) {
        // Drags can start from anywhere in any row.
        return true;
    }


    @Override
    public ItemDraggableRange onGetItemDraggableRange(ViewHolder holder, int position) {
        // Returning null sets no range limit on where an item may be dragged.
        return null;
    }


    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Remove-then-insert shifts the items in between. Moving from 1 to 3 in [A,B,C,D,E] first
        // gives [A,C,D,E], then [A,C,D,B,E]. Both steps change the observable list, so the
        // registered callback is told of a removal followed by an insertion.
        Services.Service service = services.remove(fromPosition);
        services.add(toPosition, service);
    }


    @Override
    public void onItemDragStarted(int position) {
        // Rebinds every row at the start and end of a drag, so each one gets a new view model.
        notifyDataSetChanged();
    }


    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }


    @Override
    public void onViewRecycled(ViewHolder<RPPlayableItemVM> holder) {
        // Releases the view model of a holder that is leaving the screen, because its bind will
        // not be reused.
        holder.cleanUp();
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // NB: This also breaks any other recycler views that share this adapter
        cleanUp();
    }


    @Override
    public void cleanUp() {
        // The callback must be removed while the list reference still exists; nulling the list
        // first would leave the callback attached.
        listener = null;

        if (services != null) {
            services.removeOnListChangedCallback(listChangeCallback);
        }

        this.services = null;
        this.rpApp = null;

        // After this, getItemCount returns 0 and binds are ignored until a new adapter is made.
        if (listChangeCallback != null) {
            listChangeCallback.cleanUp();
            listChangeCallback = null;
        }
    }


    /**
     * Defines the different layouts supported by the adapter
     */
    public enum LayoutType {
        /**
         * Each constant's ordinal is used as the RecyclerView view type, so reordering the
         * constants changes those values.
         */
        GRID_STYLE_ONE,
        GRID_STYLE_TWO,
        LIST
    }

    /**
     * A view holder for playable grid item using GRID_STYLE_ONE mode
     */
    private class GridItemStyleOneViewHolder extends ViewHolder<RPPlayableItemVM> {
        /**
         * Holds the inflated grid binding, and through it the view model currently shown.
         */
        private final PlayableGridItemStyleOneBinding binding;

        GridItemStyleOneViewHolder(PlayableGridItemStyleOneBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        @Override
        public void setViewModel(RPPlayableItemVM viewModel) {
            binding.setViewModel(viewModel);
            // Applies the new model at once rather than on the next frame, so the row is filled
            // before RecyclerView measures and draws it.
            binding.executePendingBindings();
        }


        @Override
        public void cleanUp() {
            // Reads the model from the binding, so it cleans up whatever was last bound, whichever
            // bind created it.
            RPPlayableItemVM vm = binding.getViewModel();

            if (vm != null) {
                vm.cleanUp();
            }
        }
    }

    /**
     * A view holder for playable grid item using GRID_STYLE_TWO mode
     */
    private class GridItemStyleTwoViewHolder extends ViewHolder<RPPlayableItemVM> {
        /**
         * Same structure as the style-one holder, for the second grid layout.
         */
        private final PlayableGridItemStyleTwoBinding binding;

        GridItemStyleTwoViewHolder(PlayableGridItemStyleTwoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        @Override
        public void setViewModel(RPPlayableItemVM viewModel) {
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }


        @Override
        public void cleanUp() {
            RPPlayableItemVM vm = binding.getViewModel();

            if (vm != null) {
                vm.cleanUp();
            }
        }
    }

    /**
     * A view holder for playable list items
     */
    private class ListItemViewHolder extends ViewHolder<RPPlayableItemVM> {
        /**
         * Same structure as the grid holders, for the list layout that is also the default view
         * type.
         */
        private final PlayableListItemBinding binding;


        ListItemViewHolder(PlayableListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        @Override
        public void setViewModel(RPPlayableItemVM viewModel) {
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }


        @Override
        public void cleanUp() {
            RPPlayableItemVM vm = binding.getViewModel();

            if (vm != null) {
                vm.cleanUp();
            }
        }
    }
}

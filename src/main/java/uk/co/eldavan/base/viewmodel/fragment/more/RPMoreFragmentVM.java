package uk.co.eldavan.base.viewmodel.fragment.more;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.support.v4.widget.SwipeRefreshLayout;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.manager.series.RPSeriesManager;
import uk.co.eldavan.base.manager.startup.RPStartupManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.model.tooltip.RPToolTip;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.viewmodel.fragment.RPFragmentVM;

/**
 * RPMoreFragmentVM.java
 * <p>
 * ViewModel for RPMoreFragment which displays the services of a section in the view.
 */
public class RPMoreFragmentVM extends RPFragmentVM<RPMoreFragmentVM.ViewInterface> implements Observer, SwipeRefreshLayout.OnRefreshListener {

    /**
     * No content string to display in empty state
     */
    @Bindable
    public String noContentText;
    /**
     * Show no content state display
     */
    @Bindable
    public boolean showNoContent;
    /**
     * Check if refresh enable state
     */
    @Bindable
    public boolean refreshing;
    /**
     * Check if refresh should be enabled
     */
    @Bindable
    public boolean canRefresh;
    /**
     * Current type of the section which messages will be published
     */
    private RPSection.SectionType sectionType;
    /**
     * Manager which the view can get actions from
     */
    private RPSectionManager sectionManager;
    /**
     * List of services for the section
     */
    private ObservableArrayList<Services.Service> services;

    /**
     * Callback on items changed in list, check and update the UI
     */
    private ObservableList.OnListChangedCallback onContentChangeListener = new ObservableList.OnListChangedCallback() {

        @Override
        public void onChanged(ObservableList sender) {

        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            // Inserts and removals are the only changes that can turn the empty state on or off;
            // other changes are ignored.
            checkForContentAndUpdateView(sender);
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            checkForContentAndUpdateView(sender);
        }
    };

    /**
     * Initialise ViewModel with necessary references,
     * Get services for section type and provide to view
     *
     * @param mainApplication
     * @param sectionType
     * @param sectionManager
     * @param noContentText
     * @param canRefresh
     */
    public void init(RPMainApplication mainApplication, RPSection.SectionType sectionType, RPSectionManager sectionManager, String noContentText, boolean canRefresh) {
        // Set before super.init, so getToolTipsForPage and getToolTipPage, which depend on it,
        // already have it if the base class calls them during init.
        this.sectionType = sectionType;

        super.init(mainApplication);

        // Without a manager or type, init stops here: no observer, no items, and services stays
        // null, so onRefresh does nothing.
        if (sectionManager == null ||
                sectionType == null) {
            return;
        }

        this.sectionManager = sectionManager;
        this.noContentText = noContentText;
        this.canRefresh = canRefresh;

        services = sectionManager.getServicesForType(sectionType);

        // The favourites tooltip is shown once, then marked as shown for the MORE_FAVOURITE page
        // so it is not shown again.
        if (mainApplication != null && sectionType == RPSection.SectionType.FAVOURITE_STATIONS) {
            RPToolTip favouritesMoreToolTip = mainApplication.getFavouritesMoreToolTip(RPToolTipPage.PageType.MORE_FAVOURITE);
            if(view != null && favouritesMoreToolTip != null && favouritesMoreToolTip.shouldShowToolTip(RPToolTipPage.PageType.MORE_FAVOURITE)) {
                showFirstViewToolTip(favouritesMoreToolTip);
                mainApplication.setHaveShownToolTip(favouritesMoreToolTip.type, getToolTipPage());
            }
        }

        bindData();

        // Startup notifications end the refresh state in update; removed in doClearDown.
        RPStartupManager.getInstance(mainApplication).addObserver(this);

        ObservableArrayList<Services.Service> services = sectionManager.getServicesForType(sectionType);
        // This local list replaces the field in setNewServices, which also attaches the change
        // callback. If no view is attached yet, the callback is not attached and the empty state
        // is not set.
        setItemsForView(services);
    }

    @Override
    protected RPToolTip.ToolTipType[] getToolTipsForPage() {
        // Any type other than FAVOURITE_STATIONS watches no tooltips.
        return sectionType == RPSection.SectionType.FAVOURITE_STATIONS
                ? new RPToolTip.ToolTipType[] {
                RPToolTip.ToolTipType.FAVOURITES_MORE_PAGE
        } : null;
    }

    @Override
    protected void handleNewToolTip(ObservableField<RPToolTip> newTip) {
        if (newTip == null) {
            return;
        }
        RPToolTip tip = newTip.get();
        // Only the favourites tooltip is handled; any other tip type is ignored.
        if (tip != null && tip.type == RPToolTip.ToolTipType.FAVOURITES_MORE_PAGE) {
            showFirstViewToolTip(tip);
            rpApp.setHaveShownToolTip(tip.type, getToolTipPage());
        }
    }

    @Override
    protected RPToolTipPage.PageType getToolTipPage() {
        return sectionType == RPSection.SectionType.FAVOURITE_STATIONS
                ? RPToolTipPage.PageType.MORE_FAVOURITE
                : RPToolTipPage.PageType.MORE;
    }

    /**
     * Set the items for the view to be displayed
     *
     * @param services
     */
    private void setItemsForView(ObservableArrayList<Services.Service> services) {
        if (view == null) {
            return;
        }

        setNewServices(services);

        view.setItems(services);
    }

    /**
     * Set data source list for section,
     * adding and removing callbacks for dataset changes
     * that will notify listeners
     *
     * @param newServices
     */
    private void setNewServices(ObservableArrayList<Services.Service> newServices) {
        // The callback is moved from the old list to the new one, so only one list at a time
        // updates the empty state.
        if (services != null) {
            services.removeOnListChangedCallback(onContentChangeListener);
        }

        services = newServices;

        if (services != null) {
            services.addOnListChangedCallback(onContentChangeListener);
        }

        // The empty state is set at once, since the callback only fires on later inserts and
        // removals.
        checkForContentAndUpdateView(services);
    }

    /**
     * Check for empty dataset update the empty state,
     * show done
     *
     * @param services
     */
    private void checkForContentAndUpdateView(List<Services.Service> services) {
        showNoContent = RPUtils.isEmpty(services);
        notifyPropertyChanged(BR.showNoContent);
    }

    @Override
    public void doClearDown() {
        // The callback is detached before the list is dropped, so later changes to the shared list
        // no longer reach this ViewModel.
        if (services != null) {
            services.removeOnListChangedCallback(onContentChangeListener);
            services = null;
        }

        onContentChangeListener = null;

        RPSeriesManager.getInstance(rpApp).deleteObserver(this);
        RPStartupManager.getInstance(rpApp).deleteObserver(this);
        sectionManager = null;

        super.doClearDown();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any notification ends the refresh state, whatever its argument.
        refreshing = false;
        notifyPropertyChanged(BR.refreshing);
    }

    @Override
    public void onRefresh() {
        // Before init completes or after doClearDown this is a no-op, so the refresh state is left
        // as it is.
        if (sectionManager == null) {
            return;
        }

        sectionManager.getUpdatedServicesForType(sectionType);
    }

    /**
     * ViewInterface exposing methods for ViewModel to execute
     * upon the View
     */
    public interface ViewInterface extends RPFragmentVM.ViewInterface<RPMoreFragmentVM> {
        /**
         * Set items on View to
         *
         * @param services
         */
        void setItems(ObservableArrayList<Services.Service> services);

        /**
         * Show a tool tip on the first view
         *
         * @param newTip
         */
        void showFirstViewToolTip(RPToolTip newTip);
    }

    /**
     * Show tool tip in the view
     * @param newTip
     */
    private void showFirstViewToolTip(RPToolTip newTip) {
        if (view == null) {
            return;
        }

        view.showFirstViewToolTip(newTip);
    }
}

package uk.co.eldavan.base.viewmodel.activity.location;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;

/**
 * Nearby stations screen shown with the playbar. The station list comes from the location
 * fragment, which is loaded through the view's loadAZFragment.
 */
public class RPLocationActivityVM extends RPPlaybarActivityVM<RPLocationActivityVM.ViewInterface> {

    @Override
    public void init(RPMainApplication application) {
        super.init(application);
        bindData();
        // Loaded after bindData so the screen is bound first. With no attached view, the request
        // is dropped.
        loadAZFragment();
    }

    @Override
    protected RPToolTipPage.PageType getToolTipPage() {
        return RPToolTipPage.PageType.LOCATION;
    }

    private void loadAZFragment() {
        if (view == null) return;
        view.loadAZFragment();
    }

    @Override
    public void doClearDown() {
        super.doClearDown();
    }

    public interface ViewInterface extends RPPlaybarActivityVM.ViewInterface<RPLocationActivityVM> {
        void loadAZFragment();
    }
}

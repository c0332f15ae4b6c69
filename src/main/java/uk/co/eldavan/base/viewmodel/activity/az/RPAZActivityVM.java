/*
 * Backs the AZ screen. init stores the given title, publishes the bindings and then asks the view
 * to load the AZ fragment. The tooltip page type is reported as AZ.
 */
package uk.co.eldavan.base.viewmodel.activity.az;

import android.databinding.Bindable;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;

public class RPAZActivityVM extends RPPlaybarActivityVM<RPAZActivityVM.ViewInterface> {

    @Bindable public String title;

    public void init(RPMainApplication application, String title) {
        super.init(application);
        this.title = title;
        bindData();
        loadAZFragment();
    }

    @Override
    protected RPToolTipPage.PageType getToolTipPage() {
        return RPToolTipPage.PageType.AZ;
    }

    //Load

    private void loadAZFragment() {
        // With no view attached, the fragment request is dropped rather than queued, so a view
        // that attaches later gets no load from this call.
        if (view == null) return;
        view.loadAZFragment();
    }

    //Clear down

    @Override
    public void doClearDown() {
        super.doClearDown();
    }

    //View interface

    public interface ViewInterface extends RPPlaybarActivityVM.ViewInterface<RPAZActivityVM> {
        void loadAZFragment();
    }
}

/*
 * Sets up the playbar through the parent's init, binds this model to the attached view, then asks
 * that view to load the settings fragment; clearing down adds nothing to the parent's.
 */
package uk.co.eldavan.base.viewmodel.activity.settings;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;

/**
 * Settings screen shown with the playbar. The settings themselves come from the settings
 * fragment.
 */
public class RPSettingsActivityVM extends RPPlaybarActivityVM<RPSettingsActivityVM.ViewInterface> {

    @Override
    public void init(RPMainApplication application) {
        super.init(application);
        bindData();
        // Runs after bindData, so the screen is bound before the fragment is requested.
        loadSettingsFragment();
    }

    @Override
    protected RPToolTipPage.PageType getToolTipPage() {
        return RPToolTipPage.PageType.SETTINGS;
    }

    private void loadSettingsFragment() {
        // Without a view (before setView or after clearDown), the fragment request is dropped.
        if (view == null) return;
        view.loadSettingsFragment();
    }

    @Override
    public void doClearDown() {
        super.doClearDown();
    }

    public interface ViewInterface extends RPPlaybarActivityVM.ViewInterface<RPSettingsActivityVM> {
        void loadSettingsFragment();
    }
}

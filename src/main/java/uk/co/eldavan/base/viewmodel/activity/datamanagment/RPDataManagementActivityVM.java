package uk.co.eldavan.base.viewmodel.activity.datamanagment;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;

/**
 * Data management screen (advertising id, stored favourites, app reset) shown with the playbar.
 * The content itself comes from the data management fragment.
 */
public class RPDataManagementActivityVM extends RPPlaybarActivityVM<RPDataManagementActivityVM.ViewInterface> {

    /**
     * The playbar is set up first, then the model is bound, then the fragment is loaded. With no
     * attached view the fragment request is dropped.
     */
    @Override
    public void init(RPMainApplication application) {
        super.init(application);
        bindData();
        loadDataManagementFragment();
    }

    private void loadDataManagementFragment() {
        if (view == null) return;
        view.loadDataManagementFragment();
    }

    @Override
    public void doClearDown() {
        super.doClearDown();
    }

    public interface ViewInterface extends RPPlaybarActivityVM.ViewInterface<RPDataManagementActivityVM> {
        void loadDataManagementFragment();
    }
}

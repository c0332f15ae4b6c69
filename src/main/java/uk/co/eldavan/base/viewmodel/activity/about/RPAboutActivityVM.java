/*
 * Holds the about page's URL for data binding: after the playbar base class has initialised, init
 * reads the URL from the application and then publishes the bindings.
 */
package uk.co.eldavan.base.viewmodel.activity.about;

import android.databinding.Bindable;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;

public class RPAboutActivityVM extends RPPlaybarActivityVM<RPAboutActivityVM.ViewInterface> {

    @Bindable
    public String url;

    @Override
    public void init(RPMainApplication application) {
        super.init(application);
        this.url = application.getAboutUrl();
        bindData();
    }

    public interface ViewInterface extends RPPlaybarActivityVM.ViewInterface<RPAboutActivityVM> {
    }
}

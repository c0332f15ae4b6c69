/*
 * Holds the privacy policy page address for the view to load; init stores the given URL in webUrl
 * and then binds it.
 */
package uk.co.eldavan.base.viewmodel.fragment.gdpr;

import android.databinding.Bindable;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.viewmodel.fragment.RPFragmentVM;

/**
 * RPPrivacyPolicyFragmentVM
 */
public class RPPrivacyPolicyFragmentVM extends RPFragmentVM<RPPrivacyPolicyFragmentVM.ViewInterface> {

    @Bindable
    public String webUrl;

    public void init(final RPMainApplication rpApp, String url) {
        super.init(rpApp);
        this.webUrl = url;
        bindData();
    }

    public interface ViewInterface extends RPFragmentVM.ViewInterface<RPPrivacyPolicyFragmentVM> {}

}

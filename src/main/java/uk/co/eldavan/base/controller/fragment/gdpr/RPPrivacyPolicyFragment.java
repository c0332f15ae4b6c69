/*
 * Shows the privacy policy: it inflates its bound layout, reads an optional policy address from
 * the fragment arguments, and passes it to a new view model.
 */
package uk.co.eldavan.base.controller.fragment.gdpr;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.fragment.RPFragment;
import uk.co.eldavan.base.databinding.FragmentRpprivacyPolicyBinding;
import uk.co.eldavan.base.viewmodel.fragment.gdpr.RPPrivacyPolicyFragmentVM;

public class RPPrivacyPolicyFragment
        extends RPFragment<RPPrivacyPolicyFragmentVM, RPPrivacyFragmentCallback, FragmentRpprivacyPolicyBinding>
        implements RPPrivacyPolicyFragmentVM.ViewInterface {

    /**
     * Argument key under which callers put the policy address as a string.
     */
    public static final String EXTRA_PRIVACY_URL = "privacy_url";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpprivacy_policy, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        // With no arguments, or no value under the key, the view model is given null.
        final String privacyUrl = (getArguments() != null) ? getArguments().getString(EXTRA_PRIVACY_URL) : null;

        vm = new RPPrivacyPolicyFragmentVM();
        vm.setView(this);
        // The view is attached before init, so the view model holds it from the start.
        vm.init(rpApp, privacyUrl);

        return rootView;
    }

    @Override
    public void bindData(final RPPrivacyPolicyFragmentVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    public void toast(final int messageResId) {
    }

}

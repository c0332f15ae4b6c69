/*
 * Base class for the app's data-bound fragments. onCreateView caches the application, and
 * onDestroyView clears down the view model and drops the cached references. onAttach and onDetach
 * bind the host activity as the typed callback. Subclasses can rely on rpApp, vm and binding only
 * between view creation and view destruction, because onDestroyView sets all three to null. A
 * selected service opens RPStationActivity with the service's live id.
 */
package uk.co.eldavan.base.controller.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.leakcanary.RefWatcher;
import com.renvolia.framework.controller.fragment.AimFragment;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection.SectionType;
import uk.co.eldavan.base.viewmodel.fragment.RPFragmentVM;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

public class RPFragment<T extends RPFragmentVM, Z extends RPFragment.RPFragmentCallback, B extends ViewDataBinding> extends AimFragment implements RPPlayableItemVM.PlayableItemInterface {

    protected RPMainApplication rpApp; // Cached instance of application
    protected T vm; // Main VM instance
    protected B binding; // Databinding instance
    protected Z fragmentCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Cached instance of application
        rpApp = RPMainApplication.getInstance();

        // Return view allocated by superclass
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view model is told to clear down before this fragment drops its reference to it.
        if (vm != null) {
            vm.clearDown();
        }

        vm = null;
        rpApp = null;
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // LeakCanary's RefWatcher reports this fragment if it is not garbage collected after
        // destruction; with no watcher, nothing is checked.
        final RefWatcher refWatcher = RPMainApplication.getRefWatcher(getActivity());

        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @Override
    public void onServiceSelected(final Services.Service service, final SectionType sectionType) {

        // Requires the view to exist, since rpApp is set only between onCreateView and
        // onDestroyView, and requires the fragment to be attached. sectionType plays no part in
        // the intent.
        if (rpApp == null || getActivity() == null || service == null) return;

        Intent intent = new Intent(getActivity(), RPStationActivity.class);
        intent.putExtra("service_id", service.getLiveServiceId());
        startActivity(intent);
    }

    public void toast(final int stringId) {

        // Negative string ids are skipped, and so is any call made while the fragment is detached.
        if (getActivity() != null && stringId >= 0) {
            Toast.makeText(getActivity(), stringId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Because of type erasure, the cast checks only against RPFragmentCallback, the bound
            // of Z, so a host that lacks that interface fails here with a descriptive message.
            fragmentCallback = (Z) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement fragment callback for " + this.getClass().getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        fragmentCallback = null;
    }

    public interface RPFragmentCallback {

    }
}

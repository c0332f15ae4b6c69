/*
 * Inflates the On Air layout, builds a RPStationOnAirFragmentVM from the service id in its
 * arguments, and passes itself to it as the view, so the view model can ask for a share chooser or
 * an external browser. The web view follows the fragment's lifecycle: it is resumed through the
 * view model after the base resume, paused before the base pause, and destroyed before the base
 * class tears the view down.
 */
package uk.co.eldavan.base.controller.fragment.station.onair;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.fragment.RPFragment;
import uk.co.eldavan.base.databinding.FragmentRpstationOnairBinding;
import uk.co.eldavan.base.view.webview.RPWebView;
import uk.co.eldavan.base.viewmodel.fragment.station.onair.RPStationOnAirFragmentVM;

/**
 * On Air page of the station screen: the station's web page, which follows the playing station and
 * can drive playback through its JavaScript interface.
 */
public class RPStationOnAirFragment
        extends RPFragment<RPStationOnAirFragmentVM, RPStationOnAirFragmentCallback, FragmentRpstationOnairBinding>
        implements RPStationOnAirFragmentVM.ViewInterface {

    /**
     * Read back in onCreateView; with no arguments or no such key the service id is null and goes
     * to the view model as is.
     */
    public static final String SERVICE_ID = "service_id";

    /**
     * args carries the station's live service id under SERVICE_ID.
     */
    public static RPFragment newInstance(final Bundle args) {
        final RPStationOnAirFragment fragment = new RPStationOnAirFragment();
        // Arguments set here are kept by the framework when it re-creates the fragment, so the
        // service id survives a restore.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds rootView to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpstation_onair, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        final Bundle args = getArguments();
        final String serviceId = (args != null) ? args.getString(SERVICE_ID) : null;

        // setView comes before init, so any call that init makes back to the view already reaches
        // this fragment.
        vm = new RPStationOnAirFragmentVM();
        vm.setView(this);
        vm.init(rpApp, serviceId);

        return rootView;
    }

    @Override
    public void bindData(final RPStationOnAirFragmentVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    public void onResume() {
        super.onResume();
        // vm is only created in onCreateView, so it is checked before use.
        if (vm != null) {
            vm.resumeWebView();
        }
    }

    @Override
    public void onPause() {
        // The page stops its scripts and media while the screen is not shown.
        if (vm != null) {
            vm.pauseWebView();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // The web view is destroyed while binding is still set, before the base class tears
            // the view down.
            binding.rpWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void showShareChooser(final String link, final String title) {
        // Without an activity there is no context to start the chooser, so the request is dropped.
        if (getActivity() == null) {
            return;
        }
        // The title is used both as the subject and as the chooser heading; the link is the shared
        // text.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Opens the link in the browser rather than in the station page.
     */
    @Override
    public void loadUrlExternal(final String url) {
        // A null url is dropped rather than passed to the browser.
        if (getActivity() == null || url == null) {
            return;
        }
        RPWebView.openExternally(getActivity(), url);
    }
}

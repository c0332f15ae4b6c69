/*
 * Hosts a TV playback screen. onCreateView inflates a root layout, puts a leanback rows fragment
 * into its rows frame, appends a bottom-centred logo and inserts a data-bound web view layout as
 * the root's first child. A view model is created with this fragment as its view and is
 * initialised only after the first global layout pass, with the current service's live id.
 * bindData, the view interface hook, attaches the view model to the web view binding. Pause and
 * resume go to the view model's web view calls, and onDestroyView destroys the web view, cleans up
 * the activity's title bar, clears the view model and drops the application reference.
 */
package uk.co.eldavan.base.tv.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v17.leanback.app.RowsSupportFragment;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.databinding.FragmentRpstationOnairBinding;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.tv.view.RPTitleBarView;
import uk.co.eldavan.base.viewmodel.fragment.station.onair.RPStationOnAirFragmentVM;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

public class RPTVPlaybackFragment extends Fragment implements RPPlayableItemVM.PlayableItemInterface, RPStationOnAirFragmentVM.ViewInterface {

    protected RPMainApplication rpApp;

    private ListRowPresenter listRowPresenter = new ListRowPresenter(2, false);
    private FragmentRpstationOnairBinding webViewBinding;
    private RPTitleBarView titleBarVw;
    private ViewGroup root;
    private RPStationOnAirFragmentVM vm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rpApp = RPMainApplication.getInstance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If the framework is not yet initialised, titleBarVw stays null; onDestroyView checks for
        // that before cleaning it up.
        if (!RPMainApplication.getInstance().frameworkInitialised)
            return;

        if (getActivity() != null) {
            // The title bar is looked up in the activity's layout, not in this fragment's root.
            titleBarVw = (RPTitleBarView) getActivity().findViewById(R.id.titleBarVw);
        }
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Load the main view...
        root = (ViewGroup) inflater.inflate(R.layout.fragment_rptvplayback, container, false);
        RowsSupportFragment fragment = new RowsSupportFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.rows_frame, fragment).commit();

        // The commit is asynchronous, so the child fragment is configured directly on the instance
        // rather than after it is attached.
        fragment.setExpand(true);

        // Both helpers need root to be assigned already. The logo is appended last so it draws on
        // top, while the web view is inserted at index 0 so it draws underneath.
        addBranding();
        addWebView(inflater);

        vm = new RPStationOnAirFragmentVM();
        vm.setView(this);

        // Initialise the view model once the root view has been laid out
        root.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first global layout pass, so init runs once.
                // The service id may be null.
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                vm.init(rpApp, getCurrentServiceId());
            }
        });
        return root;
    }

    private void addWebView(LayoutInflater inflater) {

        if (inflater == null || root == null) {
            return;
        }

        // Add the web view as the first child of the root view.
        webViewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpstation_onair, root, false);
        webViewBinding.rpWebView.webView.setFocusable(false);
        // Index 0 places the web view behind the rows frame and the logo added earlier.
        root.addView(webViewBinding.getRoot(), 0);
    }

    private void addBranding(){

        if (getActivity() == null || root == null)
            return;

        // Add the TV branding logo
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The dimensions are cast to int, which truncates any fractional pixels. The overscan
        // dimension lifts the logo off the bottom edge, and the spacing dimension becomes its
        // padding on all four sides.
        int bottomMargin = (int)getActivity().getResources().getDimension(R.dimen.tv_overscan_top_bottom);
        int margin = (int)getActivity().getResources().getDimension(R.dimen.extra_large_spacing);
        lp.setMargins(0,0,0,bottomMargin);

        ImageView logo = new ImageView(getActivity());

        logo.setImageResource(R.drawable.tv_logo);
        logo.setLayoutParams(lp);
        logo.setPadding(margin, margin, margin, margin);

        root.addView(logo);

    }

    /**
     * Returns null when the application reference has been cleared by onDestroyView or when no
     * service is current.
     */
    private String getCurrentServiceId()
    {
        if (rpApp == null) {
            return null;
        }

        Services.Service currentService = rpApp.getCurrentService();
        if (currentService == null) {
            return null;
        }
        return currentService.getLiveServiceId();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {

        // vm is null until onCreateView has run, so a pause before the view exists is a no-op.
        if (vm != null) {
            vm.pauseWebView();
        }

        super.onPause();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (vm != null) {
            vm.resumeWebView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (webViewBinding != null) {
            webViewBinding.rpWebView.destroy();
        }

        if (titleBarVw != null) {
            titleBarVw.cleanUp();
        }

        if (vm != null) {
            vm.clearDown();
        }

        // After this, getCurrentServiceId returns null until onCreate assigns the reference again.
        rpApp = null;
    }

    @Override
    public void bindData(RPStationOnAirFragmentVM viewModel) {
        // The binding is null only when addWebView skipped inflation because the inflater or root
        // was missing.
        if (webViewBinding == null)
            return;
        webViewBinding.setViewModel(viewModel);
    }

    /**
     * The remaining interface callbacks do nothing on this screen.
     */
    @Override
    public void onServiceSelected(Services.Service service, RPSection.SectionType type) {
    }

    @Override
    public void toast(int messageId) {
    }

    @Override
    public void loadUrlExternal(String shareUrl) {
    }

    @Override
    public void showShareChooser(String subject, String url) {
    }
}

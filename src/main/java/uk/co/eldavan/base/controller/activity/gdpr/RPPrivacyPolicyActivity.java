/*
 * Shows the privacy-policy screen and then routes the user on. After binding the layout and
 * starting the view model, it keeps the launch intent's extras. The view model then asks for a
 * policy URL to be shown, for the app to be exited, or for the phone or TV home screen to open.
 * Loading a URL swaps in a fresh fragment while the scroll view is hidden, and onAttachFragment
 * fades it back in. Both home launches set launchingHome, so the finish that follows them is not
 * handled as leaving the app.
 */
package uk.co.eldavan.base.controller.activity.gdpr;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.RPActivity;
import uk.co.eldavan.base.controller.fragment.gdpr.RPPrivacyFragmentCallback;
import uk.co.eldavan.base.controller.fragment.gdpr.RPPrivacyPolicyFragment;
import uk.co.eldavan.base.databinding.ActivityRpprivacyPolicyBinding;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.viewmodel.activity.gdpr.RPPrivacyPolicyActivityVM;

public class RPPrivacyPolicyActivity extends RPActivity<RPPrivacyPolicyActivityVM, ActivityRpprivacyPolicyBinding> implements RPPrivacyPolicyActivityVM.ViewInterface, RPPrivacyFragmentCallback {

    /**
     * Set to true by either home launch and read by handlePotentialAppExit; it is never reset,
     * since the activity finishes straight after.
     */
    private boolean launchingHome;

    /**
     * Extras of the launching intent, forwarded to the phone home activity; null when the intent
     * carried none.
     */
    private Bundle extras;

    //
    // LIFECYCLE

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (hasAppBeenDestroyed()) return;

        extras = getIntent().getExtras();

        //
        // Bind layout to DataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rpprivacy_policy, RPDataBindingComponent.getInstance(rpApp));

        //
        // Create and init VM
        vm = new RPPrivacyPolicyActivityVM();
        vm.setView(this);
        vm.init(rpApp);

    }


    //
    // RPPrivacyPolicyActivityVM.ViewInterface methods

    /**
     * Loads the privacy policy fragment for the given URL
     */
    @Override
    public void loadPrivacyPolicyFragment(final String url) {

        // Content is hidden at once so the fragment swap is not seen; onAttachFragment restores
        // full opacity.
        binding.scrollView.setAlpha(0f);

        final Bundle bundle = new Bundle();
        // The URL reaches the fragment only as an argument under the key privacy_url.
        bundle.putString("privacy_url", url);

        // Only one policy fragment is kept: the previous one is removed before the new one is
        // attached, so repeated loads do not stack.
        if (mCurrentFragment != null) {
            removeFragment(mCurrentFragment, null);
        }

        final RPPrivacyPolicyFragment fragment = new RPPrivacyPolicyFragment();
        fragment.setArguments(bundle);

        // The tag is the fragment class's toString. commitTransactions applies the queued attach,
        // and recording mCurrentFragment lets the next load remove it.
        attachFragment(R.id.lytContentFrame, fragment, RPPrivacyPolicyFragment.class.toString(), false, null);
        commitTransactions();
        mCurrentFragment = fragment;

    }

    @Override
    public void onAttachFragment(final Fragment fragment) {

        // Fragments can attach before the binding exists, for example while super.onCreate
        // restores state, so nothing is animated then.
        if (binding == null || binding.scrollView == null) return;
        // Posting defers the fade until the scroll view's queue runs, and the destroyed check
        // skips it after teardown. With a 500 ms delay and 500 ms duration, content is fully
        // visible about one second after attach.
        binding.scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                binding.scrollView.animate().alpha(1).setStartDelay(500).setDuration(500).start();
            }
        });

    }

    /**
     * Called by the RPActivity once a new VM is set and it needs binding to views.
     *
     * @param vm The VM to bind
     */
    @Override
    public void bindData(final RPPrivacyPolicyActivityVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    public void exitApp() {
        finish();
    }

    @Override
    public void launchHome() {

        // Without the app no home class can be resolved, so nothing happens and launchingHome
        // stays false.
        if (rpApp == null) return;

        launchingHome = true;

        final Intent intent = new Intent(this, rpApp.getHomeActivityClass());
        // CLEAR_TOP with SINGLE_TOP reuses an existing home instance in the task and drops the
        // activities above it instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (extras != null) {
            intent.putExtras(extras);
        }

        startActivity(intent);
        finish();
        // Replaces the default transition with a short fade for the switch from this screen to
        // home.
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }

    @Override
    public void launchTVHome() {

        if (rpApp == null) return;

        launchingHome = true;

        // Same as launchHome but opens the TV home class and does not forward the extras.
        final Intent intent = new Intent(this, rpApp.getHomeTVActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }


    /**
     * The parent's exit handling runs only when this activity is closing for a reason other than a
     * home launch.
     */
    @Override
    protected void handlePotentialAppExit() {

        // Leaving for the home screen is not an app exit
        if (!launchingHome) {
            super.handlePotentialAppExit();
        }
    }

}

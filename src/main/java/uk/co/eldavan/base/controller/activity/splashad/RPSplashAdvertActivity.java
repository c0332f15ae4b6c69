/*
 * Shows a splash advert screen before handing over to a home screen. onCreate keeps the launching
 * intent's extras, binds the layout and gives the view model this activity as its view; the view
 * interface methods below load the advert fragment or leave for the phone or TV home activity.
 * Both exits finish this activity and replace the default transition with a short fade.
 */
package uk.co.eldavan.base.controller.activity.splashad;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.renvolia.framework.utils.AIMFragmentTransaction;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.RPActivity;
import uk.co.eldavan.base.controller.activity.home.RPHomeActivity;
import uk.co.eldavan.base.controller.fragment.splashad.RPSplashAdFragment;
import uk.co.eldavan.base.controller.fragment.splashad.RPSplashAdFragmentCallback;
import uk.co.eldavan.base.databinding.ActivityAdvertBinding;
import uk.co.eldavan.base.tv.activity.RPTVHomeActivity;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.viewmodel.activity.splashad.RPSplashAdvertActivityVM;

public class RPSplashAdvertActivity extends RPActivity<RPSplashAdvertActivityVM, ActivityAdvertBinding> implements RPSplashAdvertActivityVM.ViewInterface, RPSplashAdFragmentCallback {

    private Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasAppBeenDestroyed()) return;

        // Stored so startHomeActivity can forward them; this is null when the intent carried no
        // extras.
        extras = getIntent().getExtras();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_advert, RPDataBindingComponent.getInstance(rpApp));
        vm = new RPSplashAdvertActivityVM();
        vm.setView(this);
        vm.init(rpApp);
    }
    
    @Override
    public void bindData(RPSplashAdvertActivityVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    public void loadSplashAdFragment() {
        new AIMFragmentTransaction.Builder(RPSplashAdFragment.class, this).build().execute();
    }

    @Override
    public void startHomeActivity() {
        final Intent intent = new Intent(this, RPHomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a home instance already in the task and closes the
        // activities above it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only the phone home screen receives the forwarded extras; the TV path below passes none.
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
        finish();
        // Called right after startActivity and finish so the fade replaces the default animation
        // for this switch.
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }

    @Override
    public void startTVHomeActivity() {
        final Intent intent = new Intent(this, RPTVHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }

}

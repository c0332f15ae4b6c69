/*
 * Shows the about screen. onCreate inflates the data-bound layout, sets up the toolbar with up
 * navigation, then creates the view model, gives it this activity as its view and initialises it
 * with the application. initMediaRouter adds two media route buttons to the cast singleton when
 * casting is enabled, then lets the base class start discovery. bindData attaches a view model to
 * the layout.
 */
package uk.co.eldavan.base.controller.activity.about;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.renvolia.framework.chromecast.AimChromecast;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.playbar.RPPlaybarActivity;
import uk.co.eldavan.base.databinding.ActivityRpaboutBinding;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.utils.RPViewUtils;
import uk.co.eldavan.base.viewmodel.activity.about.RPAboutActivityVM;

/**
 * RPAboutActivity Class
 * <p>
 * {@link RPAboutActivity} is the {@link android.app.Activity} which displays the about screen.
 */
public class RPAboutActivity extends RPPlaybarActivity<RPAboutActivityVM, ActivityRpaboutBinding> implements RPAboutActivityVM.ViewInterface {

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The base onCreate may already have restarted the app and returned, so stop here before
		// anything touches the framework.
		if (hasAppBeenDestroyed()) {
			return;
		}

		binding = DataBindingUtil.setContentView(this, R.layout.activity_rpabout, RPDataBindingComponent.getInstance(rpApp));

		setSupportActionBar(binding.toolBar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		vm = new RPAboutActivityVM();

		vm.setView(this);
		vm.init(rpApp);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initMediaRouter() {

		// Only add the media router buttons if chromecast is enabled
		if (chromecastEnabled) {
			// Binding is only set once onCreate has passed the destroyed-app check.
			binding.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
			AimChromecast.getInstance().addMediaRouterButton(binding.mediaRouterButton);
			binding.expandedPlaybarLayout.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
			AimChromecast.getInstance().addMediaRouterButton(binding.expandedPlaybarLayout.mediaRouterButton);
		}

		super.initMediaRouter();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void bindData(final RPAboutActivityVM aVM) {
		if (aVM == null) {
			return;
		}
		binding.setViewModel(aVM);
	}

}

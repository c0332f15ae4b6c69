package uk.co.eldavan.base.viewmodel.activity;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableField;

import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.player.StreamingApplication;
import com.renvolia.framework.utils.Log;

import java.util.Observer;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.BearerDAB;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.tooltip.RPToolTip;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;
import uk.co.eldavan.base.viewmodel.ControllerViewModel;

/**
 * The RPController sits between the RPView and the RPModel and has the responsibility to deal with
 * user interaction to update the state of the app.
 */
public class RPActivityVM<T extends RPActivityVM.ViewInterface> extends ControllerViewModel<T> implements Observer {

    /** App that this controller is attached to */
    protected RPMainApplication rpApp;

    @Bindable
    public boolean showDABIndicator = false;

    /** The text of the DAB indicator */
    @Bindable
    public String dabIndicatorText;

    /** Invert the text colour (because indicator is yellow) */
    @Bindable
    public boolean invertTextColor;

    /** Tracks the visibility of the media router button.  This can be updated asynchronously from the system
     * so needs to be bindable to deal with that */
    @Bindable
    public boolean mediaRouterVisible;

    /** Called when view initialised.  This allows us to remove framework talk */
    protected void init(RPMainApplication app) {
        this.rpApp = app;
        if (app != null) {
            this.rpApp.registerForToolTips(getToolTipPage(), newToolTipCallback, getToolTipsForPage());
        }
        RPPlaybackManager.getInstance(app).addObserver(this);
        AimChromecast.getInstance().addObserver(this);
        updateDABIndicator();
        setMediaRouterVisibility(AimChromecast.getInstance().isRouteAvailable());
        initMediaRouter();
    }

    /** Init the MediaRouter and Chromecast */
    private void initMediaRouter() {
        if (view == null) {
            return;
        }
        view.initMediaRouter();
    }

    /** Simple clear down */
    @Override
    protected void doClearDown() {
        RPPlaybackManager.getInstance(rpApp).deleteObserver(this);
        AimChromecast.getInstance().deleteObserver(this);
        rpApp = null;
    }

    /** Set the visibility of the media router button
     * @param mediaRouterVisible Whether the media router button is visible */
    public void setMediaRouterVisibility(boolean mediaRouterVisible) {
        this.mediaRouterVisible = mediaRouterVisible;
        notifyPropertyChanged(BR.mediaRouterVisible);
    }

    /** Close the app */
    public void close() {
        if (view == null) {
            return;
        }
        view.finish();
    }

    /** Rating dialog positive */
    public void ratingDialogPositive() {
        if (rpApp == null) {
            return;
        }
        rpApp.setRatingDontShowAgain();
        rateApp();
    }

    /** Rating dialog cancel */
    public void ratingDialogCancel() {
        if (rpApp == null) {
            return;
        }
        rpApp.setRatingDontShowAgain();
    }

    /** Rating dialog negative */
    public void ratingDialogNegative() {
        if (rpApp == null) {
            return;
        }
        rpApp.setRatingRemindAgain();
    }

    /** Navigate to the rating for the app */
    private void rateApp() {
        if (view == null) {
            return;
        }
        view.rateApp();
    }

    /** Update the DAB indicator and views */
    private void updateDABIndicator() {
        if (rpApp == null) {
            return;
        }

        Log.d("updateDABIndicator()");

        Services.Service currentService = rpApp.getCurrentService();
        if (currentService == null) {
            return;
        }

        BearerDAB dabBearer = currentService.getDABBearer();

        // show dab+ or normal dab
        if (dabBearer != null && dabBearer.lgDABChannel != null) {
            if (dabBearer.lgDABChannel.DSCTy == 63) {
                dabIndicatorText = rpApp.getString(R.string.dab_plus);
            } else {
                dabIndicatorText = rpApp.getString(R.string.dab);
            }
        }

        showDABIndicator = rpApp.isDabPlaying();

        Log.d("showDABIndicator: " + showDABIndicator);
        Log.d("dabIndicatorText: " + dabIndicatorText);

        notifyPropertyChanged(BR.showDABIndicator);
        notifyPropertyChanged(BR.dabIndicatorText);
    }

    /** Observe state updates from player and chromecast manager */
    @Override
    public void update(java.util.Observable observable, Object arg) {
        if (observable instanceof RPPlaybackManager) {

            if (arg instanceof StreamingApplication.PlayerState) {
                audioEventReceived((StreamingApplication.PlayerState)arg);
            }

        } else  if (observable instanceof AimChromecast) {
            AimChromecast.ConnectionState state = (AimChromecast.ConnectionState) arg;
            if (state == AimChromecast.ConnectionState.DISCONNECTED) {
                audioEventReceived(StreamingApplication.PlayerState.IDLE);
            } else if (state == AimChromecast.ConnectionState.CAST_DEVICES_PRESENT) {
                setMediaRouterVisibility(true);
            } else if (state == AimChromecast.ConnectionState.NO_CAST_DEVICES_PRESENT) {
                setMediaRouterVisibility(false);
         }
        }
    }

    /** Audio event received so update the views */
    protected void audioEventReceived(StreamingApplication.PlayerState state) {
        updateDABIndicator();
    }

    /* Tooltip stuff
    ---------------------------------------*/

    /** Get the page type ID for the view controller.  The activity will have one view controller so inform which view controller.
     * @return PageType Single type of page tooltips for this activity (controller) */
    protected RPToolTipPage.PageType getToolTipPage() {
        return null;
    }

    /** Which tooltip types are relevant to this inflated view?
     * @return ToolTipType[] Tooltip types relevant to this view */
    protected RPToolTip.ToolTipType[] getToolTipsForPage() {
        return null;
    }

    /** Handle next tooltip in queue for this activity */
    protected void handleNewToolTip(ObservableField<RPToolTip> observableField) {}

    /** Callback for next tooltip handling */
    private Observable.OnPropertyChangedCallback newToolTipCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            handleNewToolTip((ObservableField<RPToolTip>)sender);
        }
    };

    /** Interface */
    public interface ViewInterface<Z extends RPActivityVM> extends ControllerViewModel.ViewInterface<Z> {

        /** Finish the app */
        void finish();

        /** Init the media router */
        void initMediaRouter();

        /** Rate the app */
        void rateApp();

        /** Show the rating dialog */
        void showContextualRatingDialog();
    }
}

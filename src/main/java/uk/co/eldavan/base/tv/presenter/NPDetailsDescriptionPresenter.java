package uk.co.eldavan.base.tv.presenter;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.support.v17.leanback.widget.AbstractDetailsDescriptionPresenter;
import android.support.v17.leanback.widget.Presenter;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.Services;

/**
 * Presenter to display details information into left-hand pane of TV playback screen.
 */
public class NPDetailsDescriptionPresenter extends AbstractDetailsDescriptionPresenter {

    /**
     * Notifies the callback when an observed property of the current service changes,
     * so the details description can be invalidated.
     */
    private Observable.OnPropertyChangedCallback servicePropertiesChangeCallback
            = new Observable.OnPropertyChangedCallback() {
        // The callback is null after cleanUp(), so changes that arrive afterwards are ignored.
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (callback == null) {
                return;
            }
            callback.invalidateDetailsDescription();
        }
    };
    private String titleOne;
    private String titleTwo;
    private Services.Service currentService;
    private DetailsDescriptionPresenterCallback callback;
    private RPMainApplication rpApp
            = RPMainApplication.getInstance();

    public NPDetailsDescriptionPresenter(DetailsDescriptionPresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onBindDescription(ViewHolder vh, Object item) {
        // The bound item is not used. The pane always shows the app's current service.
        ObservableField<Services.Service> currentService = rpApp.getCurrentServiceObserver();
        setCurrentService(vh, currentService);
    }

    public void setCurrentService(ViewHolder viewHolder, ObservableField<Services.Service> current) {
        // A null field changes nothing. A null service inside the field detaches from the old
        // service but keeps the previous texts, because updateServiceInfo returns early.
        if (current == null) {
            return;
        }

        Services.Service newCurrent = current.get();
        // Detach before attaching. If the same service is set again, it ends up with exactly one
        // registration, not two.
        if (currentService != null) {
            currentService.nowPlayingText.removeOnPropertyChangedCallback(servicePropertiesChangeCallback);
            currentService.isFavourite.removeOnPropertyChangedCallback(servicePropertiesChangeCallback);
        }
        if (newCurrent != null) {
            // Only changes to now playing text trigger invalidation of the description.
            newCurrent.nowPlayingText.addOnPropertyChangedCallback(servicePropertiesChangeCallback);
        }
        currentService = newCurrent;
        updateServiceInfo(viewHolder, currentService);
    }

    /**
     * Shows the service name as title and the now playing text as subtitle. The service
     * description is used instead when nothing is playing or the service is on demand.
     *
     * @param service the Service object, contains info to show.
     */
    private void updateServiceInfo(ViewHolder viewHolder, Services.Service service) {
        if (service == null) {
            return;
        }

        titleOne = service.getServiceName();
        String npText = service.getNowPlaying();
        // On-demand services always show their description. Live services fall back to it only
        // when there is no now playing text.
        if (npText == null || service.getServiceType() == Services.ServiceType.OD) {
            npText = service.getServiceDescription();
        }
        titleTwo = npText;

        setTitle(viewHolder, titleOne);
        setSubTitle(viewHolder, titleTwo);
    }

    public void setTitle(ViewHolder vh, CharSequence text) {
        vh.getTitle().setText(text);
    }

    public void setSubTitle(ViewHolder vh, CharSequence text) {
        vh.getSubtitle().setText(text);
    }

    /**
     * Removes the listeners from the current service and releases held references.
     */
    public void cleanUp() {
        // cleanUp() is terminal. A later onBindDescription would dereference the nulled rpApp.
        if (currentService != null) {
            currentService.nowPlayingText.removeOnPropertyChangedCallback(servicePropertiesChangeCallback);
            currentService.isFavourite.removeOnPropertyChangedCallback(servicePropertiesChangeCallback);
        }
        callback = null;
        rpApp = null;
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
        // Listeners are removed, but currentService is kept, so the next setCurrentService
        // detaches it again before attaching.
        if (currentService != null) {
            currentService.nowPlayingText.removeOnPropertyChangedCallback(servicePropertiesChangeCallback);
            currentService.isFavourite.removeOnPropertyChangedCallback(servicePropertiesChangeCallback);
        }
    }

    public interface DetailsDescriptionPresenterCallback {
        void invalidateDetailsDescription();
    }
}

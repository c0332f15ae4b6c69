/*
 * Drives a station's on-air web page by holding the bindable URL, user agent, referrer and
 * JavaScript interface, and rebuilding them whenever the app's current-service observable changes.
 * Messages from the page reach update() as JSON objects and become play, pause, stream-change or
 * station-change calls on the playback manager. Same-site navigation replaces webUrl, while other
 * sites go to the view interface. init registers the service callback and builds the first
 * interface; doClearDown detaches both.
 */
package uk.co.eldavan.base.viewmodel.fragment.station.onair;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableField;

import com.renvolia.framework.utils.Log;

import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.view.webview.JavaScriptInterface;
import uk.co.eldavan.base.view.webview.RPWebView;
import uk.co.eldavan.base.viewmodel.fragment.RPFragmentVM;

public class RPStationOnAirFragmentVM extends RPFragmentVM<RPStationOnAirFragmentVM.ViewInterface>
        implements Observer, JavaScriptInterface.JavaScriptInterfaceCallback {

    // Expose
    @Bindable
    public String defaultWebUrl;
    @Bindable
    public String webUrl;
    @Bindable
    public String userAgent;
    @Bindable
    public String referrer;
    @Bindable
    public JavaScriptInterface jsInterface;

    /**
     * Set only by pauseWebView and resumeWebView, each of which notifies just this property.
     */
    @Bindable
    public boolean webViewPaused;

    // Private
    private Services.Service liveService;
    /**
     * The app's current service, handed to each new JavaScript interface.
     */
    private Services.Service service;
    private ObservableField<Services.Service> currentServiceObs;
    /**
     * Fires on any change to the current-service observable and re-reads its value.
     */
    private Observable.OnPropertyChangedCallback onServiceChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (currentServiceObs != null) {
                handleNewService(currentServiceObs);
            }
        }
    };

    public interface ViewInterface extends RPFragmentVM.ViewInterface<RPStationOnAirFragmentVM> {
        void showShareChooser(String link, String title);
        void loadUrlExternal(String url);
    }

    /**
     * Returns before bindData when app or serviceId is null. The first live service comes from
     * serviceId, but later ones come from the current service's live id; if there is no observer,
     * service stays null and the interface is still built with it.
     */
    public void init(RPMainApplication app, String serviceId) {
        super.init(app);
        if (app == null || serviceId == null) {
            return;
        }

        this.liveService = app.getLiveServiceForId(serviceId);
        currentServiceObs = app.getCurrentServiceObserver();
        if (currentServiceObs != null) {
            service = currentServiceObs.get();
            currentServiceObs.addOnPropertyChangedCallback(onServiceChangeCallback);
        }

        setContent(service, liveService);
        bindData();
    }

    public void pauseWebView() {
        webViewPaused = true;
        notifyPropertyChanged(BR.webViewPaused);
    }

    public void resumeWebView() {
        webViewPaused = false;
        notifyPropertyChanged(BR.webViewPaused);
    }

    /**
     * A null new service leaves the previous content in place; otherwise the live service is
     * looked up again and the content rebuilt and rebound.
     */
    private void handleNewService(ObservableField<Services.Service> currentServiceObs) {
        if (currentServiceObs == null ) {
            return;
        }

        this.service = currentServiceObs.get();
        if (service == null) {
            return;
        }

        liveService = rpApp.getLiveServiceForId(service.getLiveServiceId());
        setContent(service, liveService);
        bindData();

    }

    /**
     * The old interface is detached and cleaned before it is replaced, so only the newest one
     * reports to update().
     */
    private void setContent(Services.Service service, Services.Service liveService) {
        setServiceWebUrl(liveService);
        userAgent = rpApp.getWebViewUserAgent();
        referrer = rpApp.getWebViewReferrer();
        if (jsInterface != null) {
            jsInterface.deleteObserver(this);
            jsInterface.clean();
        }
        jsInterface = new JavaScriptInterface(rpApp, service, this);
        jsInterface.addObserver(this);
    }

    /**
     * On TV the app's TV page is used whatever the service; off TV a null service leaves webUrl
     * unchanged.
     */
    private void setServiceWebUrl(Services.Service service) {
        if (rpApp == null) {
            return;
        }

        if (service != null && !rpApp.isTV())  {
            webUrl = service.getWebUrl();
        } else if (rpApp.isTV()) {
            webUrl = rpApp.getTVStationWebView();
        }
    }

    @Override
    public void update(java.util.Observable o, Object arg) {
        // Drops messages while the play bar is expanded and any message whose source is not the
        // current interface.
        if (rpApp == null
                || rpApp.isPlayBarExpanded()
                || o != jsInterface) {
            return;
        }

        if (liveService == null) {
            return;
        }

        // A missing "call", "url" or "id" key throws JSONException, which is only printed; a call
        // name not listed below passes through the switch with no effect.
        JSONObject jsObj = (JSONObject)arg;
        try {
            String call = jsObj.getString("call");
            switch (call) {
                case "play":
                    Log.d("JSInterface: play");
                    // Play starts only when nothing is playing, and pause stops only when
                    // something is, so repeated commands are harmless.
                    if (!rpApp.isPlaying()) {
                        liveService.play(RPPlaybackManager.getInstance(rpApp));
                    }

                    break;
                case "pause":
                    Log.d("JSInterface: pause");
                    if (rpApp.isPlaying()) {
                        liveService.stop(RPPlaybackManager.getInstance(rpApp));
                    }

                    break;
                case "change_stream":
                    Log.d("JSInterface: change_stream");
                    String url = jsObj.getString("url");
                    // An empty url is skipped; otherwise the live service stops before the stream
                    // switches within the current service.
                    if (url != null && url.length() > 0) {
                        liveService.stop(RPPlaybackManager.getInstance(rpApp));
                        RPPlaybackManager.getInstance(rpApp).switchStreamWithinCurrentService(url);
                    }

                    break;
                case "change_station":
                    String id = jsObj.getString("id");
                    Log.d("JSInterface: change_station : " + id);
                    if (id != null) {
                        Services.Service newService = Services.getInstance().getLiveServiceById(id);
                        if (newService != null) {
                            // With liveService null, update() returns early for every message
                            // until handleNewService sets it again.
                            liveService = null;
                            newService.play(RPPlaybackManager.getInstance(rpApp));
                        }
                    }

                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doClearDown() {
        if (jsInterface != null) {
            jsInterface.deleteObserver(this);
            jsInterface.clean();
        }

        if (currentServiceObs != null) {
            // Removing the callback keeps the app-wide observable from calling into this object
            // after clear down.
            currentServiceObs.removeOnPropertyChangedCallback(onServiceChangeCallback);
        }

        super.doClearDown();
    }

    @Override
    public void loadUrl(String url) {
        // A page on another site opens outside the app, away from the page's script interface.
        if (!RPWebView.isSameSite(url, webUrl)) {
            loadUrlExternal(url);
            return;
        }
        // Later same-site checks compare against this new URL rather than the original page.
        webUrl = url;
        notifyPropertyChanged(BR.webUrl);
    }

    @Override
    public void loadUrlExternal(String url) {
        if (view == null) {
            return;
        }

        view.loadUrlExternal(url);
    }

}

package uk.co.eldavan.base.view.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.renvolia.framework.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Observable;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.Services;

/**
 * Bridge between a station's web page and the app, added to the web view as "Android". The page
 * sends messages as JSON text through Android.postMessage, each with a "call" field:
 * <ul>
 * <li>"load_url" (with "url"): the web view loads that page, through the callback, when it is on
 * the same site;</li>
 * <li>"load_url_external" (with "url"): the page is opened outside the app, through the callback;</li>
 * <li>anything else, such as "play", "pause", "change_stream" (with "url") or "change_station"
 * (with "id"): passed to the observers as the parsed JSONObject.</li>
 * </ul>
 * The page can also ask for the station being played and whether it is playing, and RPWebView's
 * click script reports each tap through Android.clickEvent. Messages arrive on the web view's
 * bridge thread and are handed on on the main thread.
 */
public class JavaScriptInterface extends Observable {

    public interface JavaScriptInterfaceCallback {
        void loadUrl(String url);

        void loadUrlExternal(String url);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RPMainApplication rpApp;
    private Services.Service service;
    private JavaScriptInterfaceCallback callback;

    public JavaScriptInterface(RPMainApplication rpApp, Services.Service service, JavaScriptInterfaceCallback callback) {
        this.rpApp = rpApp;
        this.service = service;
        this.callback = callback;
    }

    /**
     * Id of the live station of the service being played, or null when there is none.
     */
    @JavascriptInterface
    public String getServiceId() {
        final Services.Service current = service;
        return current != null ? current.getLiveServiceId() : null;
    }

    @JavascriptInterface
    public boolean isPlaying() {
        final RPMainApplication app = rpApp;
        return app != null && app.isPlaying();
    }

    /**
     * Text that is not JSON, or has no "call", is logged and dropped.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        final JSONObject json;
        final String call;
        try {
            json = new JSONObject(message);
            call = json.getString("call");
        } catch (JSONException e) {
            Log.w("JavaScriptInterface: message dropped: " + message);
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                handleMessage(call, json);
            }
        });
    }

    /**
     * A tapped link: target "_blank" opens it outside the app, any other target in the web view when
     * it is on the same site, through the callback. A tap on no link has no href (null, or
     * "undefined" from the bridge).
     */
    @JavascriptInterface
    public void clickEvent(final String target, final String href) {
        if (href == null || href.isEmpty() || "undefined".equals(href)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if ("_blank".equals(target)) {
                    callback.loadUrlExternal(href);
                } else {
                    callback.loadUrl(href);
                }
            }
        });
    }

    private void handleMessage(String call, JSONObject json) {
        if ("load_url".equals(call)) {
            if (callback != null) {
                callback.loadUrl(json.optString("url", null));
            }
        } else if ("load_url_external".equals(call)) {
            if (callback != null) {
                callback.loadUrlExternal(json.optString("url", null));
            }
        } else {
            setChanged();
            notifyObservers(json);
        }
    }

    /**
     * Drops the app, the service, the callback and every observer. Messages still arriving from
     * the page afterwards reach no one.
     */
    public void clean() {
        handler.removeCallbacksAndMessages(null);
        deleteObservers();
        rpApp = null;
        service = null;
        callback = null;
    }
}

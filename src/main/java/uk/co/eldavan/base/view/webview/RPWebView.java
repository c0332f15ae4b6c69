/*
 * Hosts an Android WebView and a progress bar in a FrameLayout, loads a page with an optional user
 * agent, Referer header and script interface, and routes later navigation, load errors and pausing
 * through the same state. The static loadUrl must run before navigation or errors occur, because
 * it stores the url, default url and headers that the clients read back. The web client reloads
 * redirects with those headers, falls back to the default url on a first error and to a blank page
 * on a second. The chrome client hides the progress bar near the end of a load and injects a click
 * script that reports link taps to the interface named "Android".
 */
package uk.co.eldavan.base.view.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renvolia.framework.utils.Log;

import java.util.HashMap;

import uk.co.eldavan.base.R;

public class RPWebView extends FrameLayout {

    // url of current web page
    private String webUrl;
    // url of default web page
    private String defaultWebUrl;
    // headers
    private HashMap<String, String> headers;
    // progress bar member
    public ProgressBar progressBar;
    // web view member
    public WebView webView;
    // webview paused
    private boolean paused;
    // loading webpage
    private boolean loadingWebPage;
    // using default webview
    private boolean usingDefaultWebView;
    // keep track of offset when scrolling
    private int contentHeight;
    // the page's script interface has been added
    private boolean hasScriptInterface;

    public RPWebView(Context context) {
        super(context);
        initializeViews(context);
    }

    public RPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public RPWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }


    /**
     * Inflates the views in the layout.
     *
     * @param context the current context for the view.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater the child views are never found, so webView and progressBar stay null;
        // loadUrl checks for that and returns without loading.
        if (inflater == null) {
            return;
        }
        inflater.inflate(R.layout.rpwebview, this);
        // find the views
        webView = (WebView)findViewById(R.id.webView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        initWebView();
    }

    private void initWebView() {

        // resume
        webView.resumeTimers();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    public static void loadUrl(RPWebView webView, String url, String defaultUrl, String userAgent, String referrer,  JavaScriptInterface javaScriptInterface) {
        Log.d("loadUrl( view : " + webView + ", webUrl : " + url + ", defaultWebUrl " + defaultUrl + ", userAgent : " + userAgent + ", referrer : " + referrer + ", jsInterface : " + javaScriptInterface);

        // Both children come from the inflated layout, so a null here means initializeViews
        // returned early.
        if (webView.webView == null || webView.progressBar == null) {
            return;
        }

        webView.webUrl = url;
        webView.defaultWebUrl = defaultUrl;

        WebSettings webSettings = webView.webView.getSettings();
        if (userAgent != null) {
            webSettings.setUserAgentString(userAgent);
        }

        // headers only sent with this load when a referrer was given
        HashMap<String, String> referrerHeaders = null;
        // Cleared before each load so a Referer from an earlier call is not reused by redirects or
        // the error fallback when this call passes no referrer.
        webView.headers = null;
        if (referrer != null) {
            referrerHeaders = new HashMap<>();
            webView.headers = referrerHeaders;
            referrerHeaders.put("Referer", referrer);
        }

        String loadUrl = url;
        webView.usingDefaultWebView = false;
        // A null url loads the default url at once and marks it as in use, so a failure of that
        // load goes straight to about:blank instead of retrying the same default.
        if (url == null) {
            webView.usingDefaultWebView = true;
            loadUrl = defaultUrl;
        }

        webView.loadingWebPage = true;

        // Once set, hasScriptInterface is not reset by a later call that passes no interface, so
        // off-site links keep opening externally for the life of this view.
        if (javaScriptInterface != null) {
            webView.hasScriptInterface = true;
            webView.webView.addJavascriptInterface(javaScriptInterface, "Android");
        }

        if (referrerHeaders != null) {
            webView.webView.loadUrl(loadUrl, referrerHeaders);
        } else {
            webView.webView.loadUrl(loadUrl);
        }
    }

    /**
     * Whether the url is on the same host as the page, so it may be shown where the page's script
     * interface is.
     */
    public static boolean isSameSite(String url, String pageUrl) {
        String host = url != null ? Uri.parse(url).getHost() : null;
        return host != null && pageUrl != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * Opens the url in the browser (or the app that handles it), outside this app.
     */
    public static void openExternally(Context context, String url) {
        try {
            // Any url the platform can parse is handed to whichever app claims ACTION_VIEW for it;
            // with no such app the failure is only logged.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("No app to open " + url);
        }
    }

    public static void webViewPaused(RPWebView webView, boolean paused) {
        // Acts only when the requested state differs from the current one, so repeated calls with
        // the same value do nothing.
        if (webView.paused && !paused) {
            webView.resume();
        } else if (!webView.paused && paused) {
            webView.pause();
        }
    }

    private void resume() {
        if (webView == null) {
            return;
        }
        webView.resumeTimers();
        webView.onResume();
        paused = false;
    }

    private void pause() {
        if (webView == null) {
            return;
        }
        // The page is paused before timers and, on resume, timers restart before the page;
        // pauseTimers affects every WebView in the process.
        webView.onPause();
        webView.pauseTimers();
        paused = true;
    }

    private String getClickEventCallBackJs() {
        // The "javascript:" prefix is needed for the loadUrl route on older platforms and is kept
        // for evaluateJavascript too.
        String js = "javascript:";
        // find up the element tree to see if any event containers are up the tree
        js += "function findUpTag(el, attr) {\n" +
                "    while (el.parentNode) {\n" +
                "        el = el.parentNode;\n" +
                "        if (el[attr]) {\n" +
                "            return el;\n" +
                "        }\n" +
                "    }\n" +
                "    return null;\n" +
                "}";

        // attach click event to handle external and links
        js += "function clickEvent(event) {\n" +
                "   var href = event.target.href;\n" +
                "   var target = event.target.target;\n" +
                "   if (!href) {\n" +
                "       var closest = findUpTag(event.target, 'href');\n" +
                "       if (closest) {\n" +
                "          href = closest.href;\n" +
                "          target = closest.target;\n" +
                "       }\n" +
                "   }\n" +
                "   if (typeof Android === 'undefined') {\n" +
                "       return;\n" +
                "   }\n" +
                "   if (href){\n" +
                "       event.preventDefault();\n" +
                "   }\n" +
                "   Android.clickEvent(target, href);\n" +
                "}\n";
        // onProgressChanged can pass 80 several times in one load, so this window flag keeps the
        // listener from being added more than once per page; the capture flag lets the document
        // see clicks before handlers on the element.
        js +="if (!window.rpClickEventAdded) {\n" +
                "   window.rpClickEventAdded = true;\n" +
                "   document.addEventListener(\"click\",clickEvent,true);\n" +
                "}\n";

        // Makes the script evaluate to undefined so a javascript: load does not replace the page
        // with a result.
        js += "void(0);";
        return js;
    }

    public void destroy() {

        try {
            // Children are detached first so the view no longer shows the WebView while it is torn
            // down.
            removeAllViews();

            webView.removeJavascriptInterface("Android");
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);

            webView.clearHistory();

            webView.clearCache(true); //NOTE: clears RAM cache, if you pass true, it will also clear the disk cache.

            webView.loadUrl("about:blank"); // clears page data

            webView.onPause();
            webView.removeAllViews();

            webView.destroyDrawingCache();

            webView.pauseTimers(); //note this pauses JS for the entire process

            webView.destroy();

            paused = false;
            // Every WebView method in this class checks or catches a null, so later calls do
            // nothing instead of using the destroyed instance.
            webView = null;
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        // override default behaviour: with the script interface, a link to another site opens
        // outside the app
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Example: with an interface loaded on a page at host "a", a link to host "b" opens in
            // another app, while a link on host "a" reloads here with the stored Referer.
            // Returning true always stops the WebView from loading the url itself.
            if (hasScriptInterface && !isSameSite(url, view.getUrl())) {
                openExternally(view.getContext(), url);
            } else if (headers != null) {
                view.loadUrl(url, headers);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (view == null) {
                return;
            }

            try {
                // if the default block fails; nothing we can do here
                if (usingDefaultWebView) {
                    view.loadUrl("about:blank");
                } else {
                    if (headers != null) {
                        view.loadUrl(defaultWebUrl, headers);
                    } else {
                        view.loadUrl(defaultWebUrl);
                    }
                    usingDefaultWebView = true;
                }

            } catch (Exception e) {
                // catch exceptions
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The rendering process has crashed
            // Return true to prevent app crash, return false to let it crash
            Log.e("The WebView rendering process crashed!");
            // This clears the WebView field, so the owner must create a new view to show pages
            // again.
            RPWebView.this.destroy();
            return true;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.d("Loading: " + newProgress + "%");


            // From 80 percent on, the page is treated as loaded: the bar is hidden and the click
            // script is injected so links work before the last resources arrive. Below 80 the bar
            // is shown again, which also covers a new load starting.
            if(newProgress >= 80) {

                if (progressBar != null) {
                    progressBar.setVisibility(INVISIBLE);
                }

                // define interaction with JS
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript(getClickEventCallBackJs(), null);
                } else {
                    view.loadUrl(getClickEventCallBackJs());
                }

                loadingWebPage = false;
                // final content height
                contentHeight = (int) Math.floor(webView.getContentHeight() * webView.getScrollY());
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            // Returning false leaves confirm and prompt to the WebView's default handling after
            // the toast is shown.
            return false;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}

package uk.co.eldavan.base;

import android.support.v4.media.session.MediaButtonReceiver;

import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.player.OnDemandService;
import com.renvolia.framework.player.StreamingService;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.activity.intro.RPIntroActivity;

/**
 * The phone app's Application: the config comes from the URL in the config_url setting, with the
 * bundled raw config as its fallback. No DAB tuner service ships with the app.
 */
public class RadioplayerApplication extends RPMainApplication {

    @Override
    public String getConfigUrl() {
        return getString(R.string.config_url);
    }

    @Override
    public int getConfigResourceId() {
        return R.raw.config;
    }

    @Override
    public Class getStreamingServiceClass() {
        return StreamingService.class;
    }

    @Override
    public Class getOnDemandServiceClass() {
        return OnDemandService.class;
    }

    @Override
    public Class getDABServiceClass() {
        return null;
    }

    /** Casting goes through the framework's cast link, which finds the receivers on the network. */
    @Override
    public Class getChromecastServiceClass() {
        return AimChromecast.class;
    }

    @Override
    public String getAppId() {
        return getPackageName();
    }

    @Override
    public String getHttpAuthenticationUsername() {
        return httpBasicAuthUsername;
    }

    @Override
    public String getHttpAuthenticationPassword() {
        return httpBasicAuthPassword;
    }

    @Override
    public Class getIntroActivityClass() {
        return RPIntroActivity.class;
    }

    @Override
    public Class getStreamingIntentReceiverClass() {
        return MediaButtonReceiver.class;
    }
}

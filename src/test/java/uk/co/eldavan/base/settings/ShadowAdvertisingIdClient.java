package uk.co.eldavan.base.settings;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play services on the device, as the served ads-identifier client reaches them. Under
 * Robolectric the client cannot get there (it only binds a Play services package signed with
 * Google's key), so this gives the device's answer: its advertising id, ad tracking not limited.
 */
@Implements(AdvertisingIdClient.class)
public class ShadowAdvertisingIdClient {

    static final String DEVICE_ADVERTISING_ID = "6f1c2e9a-4b3d-4a7e-9c21-5d8e0f3b7a64";

    @Implementation
    protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        return new AdvertisingIdClient.Info(DEVICE_ADVERTISING_ID, false);
    }
}

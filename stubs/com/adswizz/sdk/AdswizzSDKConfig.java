// Stand-in for the AdsWizz SDK's configuration (com.adswizz.sdk.AdswizzSDKConfig), which no Maven
// registry serves. Only the GDPR consent value the app sets.
package com.adswizz.sdk;

public class AdswizzSDKConfig {

    public enum GDPRConsent {
        NOT_APPLICABLE,
        GRANTED,
        DENIED
    }

    public GDPRConsent gdprConsentValue = GDPRConsent.NOT_APPLICABLE;
}

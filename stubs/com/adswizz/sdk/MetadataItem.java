// Stand-in for the AdsWizz SDK's stream metadata pair (com.adswizz.sdk.MetadataItem), which no
// Maven registry serves.
package com.adswizz.sdk;

public class MetadataItem {

    public final String key;
    public final String value;

    public MetadataItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

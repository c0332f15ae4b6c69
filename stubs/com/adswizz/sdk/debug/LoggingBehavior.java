// Stand-in for the AdsWizz SDK's log categories (com.adswizz.sdk.debug.LoggingBehavior), which no
// Maven registry serves.
package com.adswizz.sdk.debug;

public enum LoggingBehavior {
    INFORMATIONAL,
    ERRORS,
    DEVELOPER_ERRORS,
    NETWORK_REQUESTS
}

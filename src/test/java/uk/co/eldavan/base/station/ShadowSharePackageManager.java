package uk.co.eldavan.base.station;

import android.app.ApplicationPackageManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The phone's package manager as Android has it for the share sheet's query: Robolectric's
 * queryIntentActivityOptions answers null, where Android answers the activities that take the
 * intent (with no specifics given, those of queryIntentActivities).
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowSharePackageManager extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected List<ResolveInfo> queryIntentActivityOptions(ComponentName caller, Intent[] specifics, Intent intent, int flags) {
        return queryIntentActivities(intent, flags);
    }
}

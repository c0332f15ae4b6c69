package uk.co.eldavan.base.fordsync;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrario.proxy.rpc.enums.LockScreenStatus;
import com.renvolia.framework.utils.Log;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.activity.RPActivity;

/**
 * Full-screen cover shown while a connected Ford SYNC head unit requires the phone to be locked
 * (the car is moving). It cannot be backed out of, and it closes itself as soon as the head unit
 * no longer requires it, which brings the app's screens back.
 */
public class LockScreenActivity extends Activity {

    /**
     * The head unit's latest lock screen status. Every app screen checks it when it resumes.
     */
    public static LockScreenStatus LOCKSCREEN_STATUS = LockScreenStatus.OFF;

    /**
     * The lock screen on show, if any.
     */
    private static LockScreenActivity showing;

    /**
     * App screens currently resumed, the lock screen not counted: above 0 the app is in front.
     */
    private static int resumedScreens;

    /**
     * Follows the app's screens so the lock screen can come up over whichever is in front when the
     * status changes. Screens that are not RPActivities (which check on resume themselves) get the
     * lock screen from here when they resume.
     */
    public static void registerActivityLifecycle(RPMainApplication application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof LockScreenActivity) {
                    return;
                }
                resumedScreens++;
                if (!(activity instanceof RPActivity) && LOCKSCREEN_STATUS == LockScreenStatus.REQUIRED) {
                    show(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity instanceof LockScreenActivity) {
                    return;
                }
                resumedScreens = Math.max(resumedScreens - 1, 0);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Records the head unit's status. REQUIRED covers the app at once if it is in front; any other
     * status closes the lock screen.
     */
    static void updateLockScreenStatus(Context context, LockScreenStatus status) {
        Log.d("Lock screen status: " + status);
        LOCKSCREEN_STATUS = status;
        if (status == LockScreenStatus.REQUIRED) {
            if (resumedScreens > 0) {
                show(context);
            }
        } else if (showing != null) {
            showing.finish();
        }
    }

    private static void show(Context context) {
        Intent lockScreenIntent = new Intent(context, LockScreenActivity.class);
        lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(lockScreenIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        // Started again because an app screen came over the one on show: this one covers that
        // screen, and the one beneath it is no longer needed.
        if (showing != null && showing != this) {
            showing.finish();
        }
        showing = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status may have changed while this was in the background.
        if (LOCKSCREEN_STATUS != LockScreenStatus.REQUIRED) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The app stays covered for as long as the head unit requires it.
    }

    @Override
    protected void onDestroy() {
        if (showing == this) {
            showing = null;
        }
        super.onDestroy();
    }
}

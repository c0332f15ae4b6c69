package uk.co.eldavan.base.tv.view;

import android.os.Build;
import android.view.View;

/**
 * Lifts views off the screen (their Z) on platforms that draw elevation shadows (API 21 and
 * later); on earlier ones it does nothing.
 */
public class ShadowHelper {

    private static ShadowHelper instance;

    public static ShadowHelper getInstance() {
        if (instance == null) {
            instance = new ShadowHelper();
        }
        return instance;
    }

    private ShadowHelper() {
    }

    public void setZ(View view, float z) {
        if (Build.VERSION.SDK_INT >= 21) {
            view.setZ(z);
        }
    }
}

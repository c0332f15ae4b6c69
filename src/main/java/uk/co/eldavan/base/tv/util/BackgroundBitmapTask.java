/*
 * Builds a dimmed background bitmap off the UI thread and hands it to a leanback
 * BackgroundManager. The constructor stores weak references to the activity, the manager and the
 * source drawable. doInBackground composites and rasterizes the drawable, and onPostExecute, which
 * runs on the UI thread, applies the result only while the manager is still reachable.
 */
package uk.co.eldavan.base.tv.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.support.v17.leanback.app.BackgroundManager;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.utils.RPViewUtils;

/**
 * Async task
 * Sets the background drawable
 */
public class BackgroundBitmapTask extends AsyncTask<Void, Void, Bitmap> {

    /**
     * All three are held weakly so that a pending task does not keep a finished activity or its
     * drawables from being collected, which means any of them may be gone by the time the task
     * runs.
     */
    private WeakReference<BackgroundManager> bkmReference;
    private WeakReference<Activity> activityReference;
    private WeakReference<Drawable> drawableReference;

    public BackgroundBitmapTask(final Activity activity, final BackgroundManager bkm, final Drawable background) {
        super();
        this.activityReference = new WeakReference<>(activity);
        this.bkmReference = new WeakReference<>(bkm);
        this.drawableReference = new WeakReference<>(background);
    }

    @Override
    protected Bitmap doInBackground(Void... args) {
        Activity activity = activityReference.get();
        Drawable image = drawableReference.get();
        // If the activity or the drawable has been collected, null is returned and onPostExecute
        // leaves the background alone.
        if (activity != null && image != null) {
            Drawable layers[] = new Drawable[3];
            layers[0] = ContextCompat.getDrawable(activity, R.drawable.white_background);
            layers[1] = image;
            layers[2] = RPViewUtils.getColorDrawableFromColor(ContextCompat.getColor(activity, R.color.transparent_black_dark));
            // LayerDrawable paints in array order, so the white base goes down first, then the
            // image, then the translucent dark colour on top as a dimming overlay.
            LayerDrawable background = new LayerDrawable(layers);
            return RPViewUtils.drawableToBitmap(background, 256);
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap background) {
        // A null bitmap means doInBackground bailed out, so the current background is kept.
        if(bkmReference != null && background != null){
            final BackgroundManager bkm = bkmReference.get();
            if (bkm == null){
                return;
            } else {
                try {
                    bkm.setBitmap(background);
                } catch(NullPointerException e){
                    e.printStackTrace();
                }
            }
        }
    }
}

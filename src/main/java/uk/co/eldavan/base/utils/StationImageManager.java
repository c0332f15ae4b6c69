package uk.co.eldavan.base.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvolia.framework.utils.Log;

import uk.co.eldavan.base.controller.RPMainApplication;

/**
 * Loads station images as bitmaps for places that cannot show a URL themselves, such as the player
 * notification. Loading goes through Glide, so images are cached in memory and on disk.
 */
public class StationImageManager {

    /** Notification images are small, so the bitmap is loaded at most this size (px). */
    private static final int IMAGE_SIZE = 256;

    private final RPMainApplication rpApp;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public StationImageManager(RPMainApplication rpApp) {
        this.rpApp = rpApp;
    }

    /**
     * The callback runs on the main thread with the bitmap, or with null when there is no URL or
     * the image cannot be loaded.
     */
    public void getStationImageBitmap(final String url, final StationImageCallback callback) {
        if (callback == null) {
            return;
        }

        // Glide must be started from the main thread, whatever thread asked for the image.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rpApp == null || url == null || url.length() == 0) {
                    callback.onImageLoaded(null);
                    return;
                }

                Glide.with(rpApp).asBitmap().load(url).into(new SimpleTarget<Bitmap>(IMAGE_SIZE, IMAGE_SIZE) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.onImageLoaded(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Log.w("Station image failed to load: " + url);
                        callback.onImageLoaded(null);
                    }
                });
            }
        });
    }

    public interface StationImageCallback {
        void onImageLoaded(Bitmap bitmap);
    }
}

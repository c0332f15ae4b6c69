package uk.co.eldavan.base.utils.image;

import android.graphics.drawable.Drawable;

/**
 * Receives the outcome of an AimImageRequest: the loaded image, or the failure when neither the
 * image nor the error image could be loaded.
 */
public abstract class AimImageTarget {

    /**
     * @return true when the image has been handled
     */
    public abstract boolean onResourceReady(Drawable resource);

    /**
     * @return true when the failure has been handled
     */
    public abstract boolean onException(Exception e);
}

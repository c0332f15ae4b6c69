package uk.co.eldavan.base.utils.image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * A Glide bitmap transformation (such as a blur) to apply to an image request.
 */
public class AimGlideTransform {
    private Transformation<Bitmap> transform;

    public void setTransform(Transformation<Bitmap> transform) {
        this.transform = transform;
    }

    public Transformation<Bitmap> getTransform() {
        return transform;
    }
}

package uk.co.eldavan.base.utils.image;

import android.content.Context;

/**
 * Description of an image to load, independent of the library that loads it: built with the
 * setters, then handed to load. Subclasses (such as AimGlideImageRequest) do the loading.
 */
public abstract class AimImageRequest {
    protected String imageUrl;
    protected int maxWidth;
    protected int maxHeight;
    protected AimGlideTransform transform;
    protected AimGlideTransform errorTransform;
    protected int errorImageRes;

    /**
     * A new, empty request of the given kind. The class needs a public no-argument constructor.
     */
    public static AimImageRequest request(Class<? extends AimImageRequest> requestClass) {
        try {
            return requestClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create image request " + requestClass, e);
        }
    }

    public AimImageRequest setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * With setMaxHeight, the size in pixels the image is scaled down to fit. Unset or 0 keeps the
     * size the loader picks.
     */
    public AimImageRequest setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public AimImageRequest setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public AimImageRequest setTransform(AimGlideTransform transform) {
        this.transform = transform;
        return this;
    }

    /**
     * Transformation of the error image.
     */
    public AimImageRequest setErrorTransform(AimGlideTransform errorTransform) {
        this.errorTransform = errorTransform;
        return this;
    }

    /**
     * Drawable resource loaded instead when the image fails. 0 means none.
     */
    public AimImageRequest setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
        return this;
    }

    public abstract void load(Context context, AimImageTarget target);
}

/*
 * Loads an AimImageRequest through Glide and passes the outcome to an AimImageTarget. load builds
 * the image request and, when an error image is set, its fallback request, then wraps the target
 * in a Glide SimpleTarget. getOptions turns the size limits and a transform into Glide options for
 * each of the two requests.
 */
package uk.co.eldavan.base.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image request loaded with Glide. When the image fails and an error image is set, the error image
 * is loaded (with its own transformation) and delivered to the target in its place.
 */
public class AimGlideImageRequest extends AimImageRequest {

    @Override
    public void load(Context context, final AimImageTarget target) {
        RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl).apply(getOptions(transform));

        // An errorImageRes of 0 means none, so no fallback is chained and a failure goes straight
        // to onException.
        if (errorImageRes != 0) {
            request = request.error(Glide.with(context).load(errorImageRes).apply(getOptions(errorTransform)));
        }

        request.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The boolean the target returns is not used here.
                target.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The message names the main URL even when the error image was the one that
                // failed.
                target.onException(new Exception("Image could not be loaded: " + imageUrl));
            }
        });
    }

    private RequestOptions getOptions(AimGlideTransform transform) {
        RequestOptions options = new RequestOptions();
        // Both limits must be positive; 300 x 0, for example, leaves the size to Glide.
        if (maxWidth > 0 && maxHeight > 0) {
            options = options.override(maxWidth, maxHeight);
        }
        if (transform != null && transform.getTransform() != null) {
            options = options.transform(transform.getTransform());
        }
        return options;
    }
}

/*
 * A playback controls row presenter that takes the given details description presenter for the
 * text pane. After each bind it resizes the row's image view to a fixed square. The base class
 * binds first, then the view with id image is looked up. If that view is absent, nothing more
 * happens.
 */
package uk.co.eldavan.base.tv.presenter;

import android.support.v17.leanback.widget.PlaybackControlsRowPresenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import uk.co.eldavan.base.R;

public class RPPlaybackControlsRowPresenter extends PlaybackControlsRowPresenter {

    public RPPlaybackControlsRowPresenter(
            NPDetailsDescriptionPresenter npDetailsDescriptionPresenter) {
        super(npDetailsDescriptionPresenter);

    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        // The base bind must run first so the row's views exist and hold their content before they
        // are looked up and resized.
        super.onBindRowViewHolder(holder, item);
        PlaybackControlsRowPresenter.ViewHolder playbackControlsViewHolder
                = (PlaybackControlsRowPresenter.ViewHolder) holder;
        ImageView pictureView = (ImageView) playbackControlsViewHolder.view.findViewById(R.id.image);
        if (pictureView == null) {
            return;
        }

        // Make the image square
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pictureView.setAdjustViewBounds(true);

        // 176 dp converted to pixels for the current display; at density 2.0 this gives 352.0 px.
        float bitmapHeightInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                176, pictureView.getContext().getResources().getDisplayMetrics());

        ViewGroup.LayoutParams pictureViewLayoutParams = pictureView.getLayoutParams();
        // The cast drops any fraction: at density 1.33, 176 dp gives 234.08 px, which becomes 234.
        int bitmapHeightAsInteger = (int) bitmapHeightInPixels;
        // Width and height take the same value, which makes the view square; CENTER_CROP then
        // fills the square by cropping the image's longer side.
        pictureViewLayoutParams.width = bitmapHeightAsInteger;
        pictureViewLayoutParams.height = bitmapHeightAsInteger;

        // Reassigning the params triggers a new layout pass, so the new size takes effect.
        pictureView.setLayoutParams(pictureViewLayoutParams);

    }

}

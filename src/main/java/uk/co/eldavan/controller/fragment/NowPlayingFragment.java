/*
 * Shows the current station's name, description, colour and image on the watch, with a now-playing
 * line that scrolls when it is wider than the screen. refreshUI is the entry point. It fills the
 * views and rebuilds the ticker animation when the text changes. It applies the play state through
 * the PlayerStateFragment base and restarts a Timer that every 10 seconds posts a now-playing data
 * request to the handler's thread. The ticker chains TranslateAnimations through one shared
 * listener, and currentTickerPos records which half of the scroll cycle ran last. Views are found
 * in onPlayerStateLayoutInflated, so every view field is null until the base class inflates the
 * layout, and each use is guarded.
 */
package uk.co.eldavan.controller.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.renvolia.utilsandroidwear.AimAndroidWear;
import com.renvolia.utilsandroidwear.async.SendMessageAsyncTask;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.eldavan.RadioplayerAndroidWearWearable;
import uk.co.eldavan.model.RadioPlayerNowPlayingItem;
import uk.co.eldavan.model.RadioPlayerWearItem;
import uk.co.radioplayerwear.base.R;

public class NowPlayingFragment extends PlayerStateFragment {

    /**
     * Milliseconds for one half of the ticker cycle: scrolling off to the left, or back in from
     * the right.
     */
    private static final long DEFAULT_TICKER_ANIMATION_TIME = 5000;
    /**
     * Milliseconds between now-playing data requests, and also the delay before the first request
     * after each refreshUI.
     */
    private static final long NOW_PLAYING_UPDATE_RATE = 10000;
    private static final long NOW_PLAYING_IMAGE_UPDATE_RATE = 5000;

    private ImageView stationImage;
    private TextView titleTV;
    private TextView textTV;
    private TextView nowPlayingTVTicker;
    private RelativeLayout playerStateWrapper;

    /**
     * Text the ticker shows; rebuilt by updateNowPlayingMessage and read again on every ticker
     * repeat, so a changed message appears at the next scroll half without a new animation.
     */
    private String nowPlayingMessage = "";

    /**
     * Station image stored by refreshUI so updateNowPlayingImage can append it after the
     * now-playing images.
     */
    private byte[] defaultImageAsBytes;
    private ArrayList<byte[]> imagesAsBytes;
    private ArrayList<byte[]> nowPlayingImagesAsBytes = new ArrayList<byte[]>();
    /**
     * Only ever incremented and taken modulo the rotation list size, so it never has to be reset
     * when the list changes length.
     */
    private int currentImageIdx;
    /**
     * Last ticker target: -TVWidth after scrolling off the left, or the usable width after
     * scrolling back in; it starts at 0, so the first scroll always goes left.
     */
    private int currentTickerPos;
    /**
     * 5dp converted to pixels for the display density; assigned after the refreshUI call in
     * onCreate, so it is still 0 there, which has no effect because no ticker view exists yet.
     */
    private float tickerMargin;

    private Timer nowPlayingRefreshTimer;
    private TimerTask nowPlayingRefreshTimerTask;
    private TimerTask nowPlayingImageUpdateTimerTask;
    /**
     * Uses the Looper of the thread that constructed the fragment; Timer tasks run on the Timer's
     * own thread and post through this handler so view work happens on that Looper's thread.
     */
    final Handler handler = new Handler();

    private TranslateAnimation tickerAnimation;

    /**
     * Shared repeat listener; initTickerAnimation attaches whichever instance this holds, so each
     * chained animation keeps driving the next one.
     */
    Animation.AnimationListener myAnimationListener;

    public static NowPlayingFragment newInstance(Bundle args) {
        NowPlayingFragment fragment = new NowPlayingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are not inflated yet, so this call mostly computes the now-playing message, stores
        // the on-demand flag and starts the refresh timer.
        Bundle args = getArguments();
        if (args != null) {
            RadioPlayerWearItem station = (RadioPlayerWearItem) args.getSerializable(EXTRA_STATION);
            refreshUI(station, null);
        }

        tickerMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView reads playerStateFragmentView to find the shared controls, so the
        // layout must be inflated before the super call.
        playerStateFragmentView = inflater.inflate(R.layout.fragment_now_playing, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPlayerStateLayoutInflated() {
        titleTV = (TextView) playerStateFragmentView.findViewById(R.id.title);
        textTV = (TextView) playerStateFragmentView.findViewById(R.id.text);
        stationImage = (ImageView) playerStateFragmentView.findViewById(R.id.stationImage);
        nowPlayingTVTicker = (TextView) playerStateFragmentView.findViewById(R.id.nowPlaying);
        playerStateWrapper = (RelativeLayout) playerStateFragmentView.findViewById(R.id.playerStateWrapper);
    }

    /**
     * Restarts the ticker for the current nowPlayingMessage. The view is sized to its full
     * measured text width so long text is not cut, then a zero-length animation starts. For short
     * text it just holds the view at the left margin. For long text it repeats at once, so
     * onAnimationRepeat takes over and installs the real 5-second scrolls.
     */
    private void animateNowPlayingText(final TextView nowPlayingTVTicker){
        if (tickerAnimation != null && tickerAnimation.hasStarted())
            tickerAnimation.cancel();
        if (nowPlayingTVTicker == null)
            return;

        // getActivity() is null once detached; the resulting NullPointerException ends the method
        // without a new animation.
        Point size = new Point();
        try {
            final Display display = getActivity().getWindowManager().getDefaultDisplay();
            display.getSize(size);
        } catch (NullPointerException e) {
            return;
        }
        final int calculatedScreenWidth = size.x;
        // Usable width: for example, a 320px screen with a 10px margin leaves 300px.
        final int calculatedScreenWidthWithMargin = size.x - (int)(tickerMargin * 2);

        nowPlayingTVTicker.setText(nowPlayingMessage);
        // measure(0, 0) passes UNSPECIFIED specs, giving the width the text wants with no limit
        // rather than the width it would be allowed.
        nowPlayingTVTicker.measure(0,0);
        final int TVWidth = nowPlayingTVTicker.getMeasuredWidth();
        LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(TVWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        nowPlayingTVTicker.setLayoutParams(layParam);

        if (TVWidth > calculatedScreenWidthWithMargin) {
            initTickerAnimation((int)tickerMargin, (int)tickerMargin, true, 0);

        } else {
            initTickerAnimation((int) tickerMargin, (int) tickerMargin, false, 0);
        }

        myAnimationListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationRepeat(Animation animation) {

                nowPlayingTVTicker.setText(nowPlayingMessage);
                nowPlayingTVTicker.measure(0, 0);
                final int TVWidth = nowPlayingTVTicker.getMeasuredWidth();
                LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(TVWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                nowPlayingTVTicker.setLayoutParams(layParam);

                if (TVWidth > calculatedScreenWidthWithMargin) {
                    // Alternate between scrolling the text off to the left and scrolling it back in from the right
                    if (currentTickerPos == -TVWidth) {
                        // Example with 450px text on a 320px screen and a 10px margin: the first
                        // repeat moves from 10 to -450 and stores -450; the next moves from 320
                        // back to 10 and stores 300; because 300 is not -450, the cycle then goes
                        // left again.
                        initTickerAnimation(calculatedScreenWidth, (int) tickerMargin, true, DEFAULT_TICKER_ANIMATION_TIME);
                        currentTickerPos = calculatedScreenWidthWithMargin;
                    } else {
                        initTickerAnimation((int) tickerMargin, -TVWidth, true, DEFAULT_TICKER_ANIMATION_TIME);
                        currentTickerPos = -TVWidth;
                    }

                } else {
                    // The text fits now, so the loop is replaced by a non-repeating hold at the
                    // margin, which also stops the repeat callbacks.
                    initTickerAnimation((int) tickerMargin, (int) tickerMargin, false, 0);
                }
                nowPlayingTVTicker.setAnimation(tickerAnimation);
            }

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {}
        };
        // Set here too because initTickerAnimation above ran before this listener existed and
        // attached the previous one, or null.
        tickerAnimation.setAnimationListener(myAnimationListener);
        nowPlayingTVTicker.setAnimation(tickerAnimation);
    }

    /**
     * Builds a horizontal TranslateAnimation with pixel offsets from the view's laid-out position
     * and stores it in tickerAnimation. With willRepeat it restarts forever, and fill-after keeps
     * a non-repeating one at toXVal when it ends. The caller still has to set it on the view.
     */
    private void initTickerAnimation(int fromXVal, int toXVal, boolean willRepeat, long length){

        tickerAnimation = new TranslateAnimation(fromXVal, toXVal, 0, 0);
        tickerAnimation.setDuration(length);
        if (willRepeat) {
            tickerAnimation.setRepeatMode(Animation.RESTART);
            tickerAnimation.setRepeatCount(Animation.INFINITE);
        }
        tickerAnimation.setFillEnabled(true);
        tickerAnimation.setFillAfter(true);

        tickerAnimation.setAnimationListener(myAnimationListener);
    }

    @Override
    public void refreshUI(RadioPlayerWearItem station, PlayerState playerState) {

        // Without an activity there are no resources or display; a null station leaves everything
        // unchanged, including the timer.
        if ((getActivity() == null) || (station == null))
            return;

        if (titleTV != null)
            titleTV.setText(station.name);

        if (textTV != null)
            textTV.setText(station.description);

        if (playerStateWrapper != null){
            try{
                // Any failure to parse the colour string is swallowed, so the previous background
                // stays.
                playerStateWrapper.setBackgroundColor(Color.parseColor(station.colour));
            } catch (Exception e){}
        }

        // When the name is empty the message becomes empty, and the check below then clears a
        // ticker still showing old text. A non-empty change is already animated inside
        // updateNowPlayingMessage, which sets the ticker text, so this check finds the text equal
        // and does not animate twice.
        updateNowPlayingMessage(station.nowPlaying);
        if (nowPlayingTVTicker != null && !nowPlayingMessage.equalsIgnoreCase(nowPlayingTVTicker.getText().toString()))
            animateNowPlayingText(nowPlayingTVTicker);

        if (stationImage != null && station.imageAsBytes != null){
            // Kept as the last entry of the image rotation.
            defaultImageAsBytes = station.imageAsBytes;
            stationImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            stationImage.setImageBitmap(BitmapFactory.decodeByteArray(station.imageAsBytes, 0, station.imageAsBytes.length));
        }

        // Must be set before updatePlayingState, which picks the pause or stop icon from it.
        this.isOnDemand = station.isOnDemand;
        updatePlayingState(playerState);

        // Cancels any earlier Timer so repeated refreshes do not stack request loops; a cancelled
        // Timer and an already scheduled TimerTask cannot be reused, so both are created new.
        stopTimer();
        initializeNowPlayingRefreshTimerTask();
        nowPlayingRefreshTimer = new Timer();
        nowPlayingRefreshTimer.schedule(nowPlayingRefreshTimerTask, NOW_PLAYING_UPDATE_RATE, NOW_PLAYING_UPDATE_RATE);
        super.refreshUI(station, playerState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the request loop once the fragment has no activity to connect with.
        stopTimer();
    }

    private void stopTimer() {
        if (nowPlayingRefreshTimer != null){
            nowPlayingRefreshTimer.cancel();
            nowPlayingRefreshTimer = null;
        }
    }

    private void initializeNowPlayingRefreshTimerTask() {
        nowPlayingRefreshTimerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestLatestNowPlayingData();
                    }
                });
            }
        };
    }

    private void initializeImageUpdateTimerTask() {
        nowPlayingImageUpdateTimerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateNowPlayingImage();
                    }
                });
            }
        };
    }

    /**
     * Rebuilds the rotation on each call from the now-playing images followed by the default
     * image, then shows the next entry. Example: two now-playing images give a list of three, and
     * indices 1, 2, 3 select entries 1, 2, 0. With no now-playing images the default is always
     * chosen, and a null entry leaves the current bitmap in place.
     */
    private void updateNowPlayingImage() {
        if (stationImage != null) {
            imagesAsBytes = new ArrayList<>();
            imagesAsBytes.addAll(nowPlayingImagesAsBytes);
            imagesAsBytes.add(defaultImageAsBytes);

            stationImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            currentImageIdx++;

            byte[] imageAsByte = imagesAsBytes.get(currentImageIdx % imagesAsBytes.size());
            if (imageAsByte != null)
                stationImage.setImageBitmap(BitmapFactory.decodeByteArray(imageAsByte, 0, imageAsByte.length));
        }
    }

    /**
     * Only sends the request message and reads no reply here; send results and connection problems
     * are ignored, so a missed request is simply retried by the next timer run.
     */
    private void requestLatestNowPlayingData() {
        RadioplayerAndroidWearWearable.connect(getActivity(), new AimAndroidWear.AimAndroidWearConnectionStatusCallback() {
            @Override
            public void onConnected(AimAndroidWear wear) {
                wear.sendMessage("/get_now_playing_data", new SendMessageAsyncTask.OnSendMessageResultListener() {
                    @Override
                    public void onSendMessageComplete(boolean result) {

                    }
                }, null);
            }

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        });
    }

    /**
     * Rebuilds nowPlayingMessage from the item and returns it. With a name and an artist the
     * result is the name, the localized "by" word, then the artist; with only a name it is the
     * name; with no name it is empty even if an artist is present. The ticker restarts only when
     * the text differs from what it shows, ignoring case, so identical updates do not reset the
     * scroll. Without an activity the field is left unchanged and an empty string is returned.
     */
    public String updateNowPlayingMessage(final RadioPlayerNowPlayingItem nowPlayingItem) {

        if (getActivity() == null)
            return "";

        nowPlayingMessage = "";

        if (nowPlayingItem.onAirName != null && nowPlayingItem.onAirName.length() != 0) {

            // We received a valid value for name
            if (nowPlayingItem.onAirArtist != null && nowPlayingItem.onAirArtist.length() != 0) {
                // We received a valid value for name and artist
                nowPlayingMessage = nowPlayingItem.onAirName + " " + getResources().getString(R.string.androidwear_now_playing_by) + " " + nowPlayingItem.onAirArtist;
            } else {
                // We did not receive a valid value for artist but we did for name
                nowPlayingMessage = nowPlayingItem.onAirName;
            }
            String existingNowPlaying = "";
            if (nowPlayingTVTicker != null && nowPlayingTVTicker.getText() != null){
                existingNowPlaying = nowPlayingTVTicker.getText().toString();
            }

            if (!nowPlayingMessage.equalsIgnoreCase(existingNowPlaying)){animateNowPlayingText(nowPlayingTVTicker);}
        }

        return nowPlayingMessage;
    }

    @Override
    public void noStationData() {
        super.noStationData();
        if (playerStateWrapper != null){
            try{
                // Returns to the default wearable colour because no station colour applies;
                // failures are swallowed.
                playerStateWrapper.setBackgroundResource(R.color.RadioPlayerWearable);
            } catch (Exception e){}
        }
    }
}

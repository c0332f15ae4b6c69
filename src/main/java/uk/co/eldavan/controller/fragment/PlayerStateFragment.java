/*
 * Base for watch player screens: holds the play state, the on-demand flag and the shared controls,
 * and turns taps into play or pause messages to the phone. A subclass inflates its layout into
 * playerStateFragmentView, then calls this onCreateView. That method finds the play/pause button,
 * buffer wheel, no-station text, player layout and ViewSwitcher, and finally calls
 * onPlayerStateLayoutInflated. updatePlayingState sets the button image and state from outside,
 * while tap handling changes them itself after a successful send. refreshUI and noStationData
 * choose between the player and the no-station message and reveal the content through the
 * ViewSwitcher.
 */
package uk.co.eldavan.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.gms.common.ConnectionResult;
import com.renvolia.utilsandroidwear.AimAndroidWear;
import com.renvolia.utilsandroidwear.async.SendMessageAsyncTask;

import uk.co.eldavan.RadioplayerAndroidWearWearable;
import uk.co.eldavan.model.RadioPlayerWearItem;
import uk.co.radioplayerwear.base.R;

public abstract class PlayerStateFragment extends Fragment {

    public static final String EXTRA_STATION = "station";
    public static final String EXTRA_PLAYER_STATE = "player_state";
    public enum PlayerState {
        IDLE, STOPPED, PAUSED, BUFFERING, PLAYING, ERROR, NEXT;
        /**
         * Maps integer codes 0 to 6 to the constants in declaration order; any other code gives
         * null, which updatePlayingState ignores.
         */
        public static PlayerState getPlayerState(int playerState){
            switch (playerState){
                case 0:
                    return IDLE;
                case 1:
                    return STOPPED;
                case 2:
                    return PAUSED;
                case 3:
                    return BUFFERING;
                case 4:
                    return PLAYING;
                case 5:
                    return ERROR;
                case 6:
                    return NEXT;
            }
            return null;
        }
    }

    /**
     * Last known state; null until first set, and a tap in that case sends play.
     */
    protected PlayerState playerState;
    protected boolean isOnDemand = false;
    private ImageButton playPauseButton;
    private ProgressBar bufferWheel;
    protected TextView noStationTV;
    protected ViewGroup lytPlayer;
    protected ViewSwitcher viewSwitcher;
    protected View playerStateFragmentView;
    private boolean requestInProgress;
    protected Context appContext;

    public interface PlayerStateChangeListener {
        void onStateChanged(PlayerState playerState);
    }

    public abstract void onPlayerStateLayoutInflated();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives the activity, so it stays usable after detach.
        appContext = this.getActivity().getApplicationContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // playerStateFragmentView must already be assigned by the subclass; it is read here
        // without a null check.
        playPauseButton = (ImageButton) playerStateFragmentView.findViewById(R.id.playPauseButton);
        playPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handlePlayPauseEvent();
            }

        });

        bufferWheel = (ProgressBar) playerStateFragmentView.findViewById(R.id.bufferWheel);
        // The wheel also takes taps, so the user can cancel while buffering.
        bufferWheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePlayPauseEvent();
            }
        });

        noStationTV = (TextView) playerStateFragmentView.findViewById(R.id.noStationTV);
        viewSwitcher = (ViewSwitcher) playerStateFragmentView.findViewById(R.id.viewSwitcher);
        lytPlayer = (ViewGroup) playerStateFragmentView.findViewById(R.id.lytPlayer);

        onPlayerStateLayoutInflated();

        return playerStateFragmentView;
    }

    /**
     * Chooses the message from the current state. PLAYING sends pause, BUFFERING sends pause as a
     * cancel, and every other state, including null, sends play. Views and state change only when
     * the send reports success, so a failed send or connection leaves them as they were. Only the
     * pause from PLAYING notifies a PlayerStateChangeListener activity.
     */
    private void handlePlayPauseEvent(){
        RadioplayerAndroidWearWearable.connect(getActivity(), new AimAndroidWear.AimAndroidWearConnectionStatusCallback() {
            @Override
            public void onConnected(AimAndroidWear wear) {
                if (playerState == PlayerState.PLAYING){
                    wear.sendMessage("/pause_media", new SendMessageAsyncTask.OnSendMessageResultListener() {
                        @Override
                        public void onSendMessageComplete(boolean result) {
                            if (result){
                                playPauseButton.setImageResource(R.drawable.play_button);
                                playerState = PlayerState.PAUSED;
                                if (getActivity() instanceof PlayerStateChangeListener){
                                    ((PlayerStateChangeListener)getActivity()).onStateChanged(playerState);
                                }
                            }
                        }
                    }, null);

                } else if (playerState != PlayerState.BUFFERING) {
                    wear.sendMessage("/play_media", new SendMessageAsyncTask.OnSendMessageResultListener() {
                        @Override
                        public void onSendMessageComplete(boolean result) {
                            if (result){
                                playPauseButton.setVisibility(View.INVISIBLE);
                                bufferWheel.setVisibility(View.VISIBLE);
                                // The state becomes BUFFERING here, before the phone reports
                                // anything, so a second tap is treated as a cancel.
                                playerState = PlayerState.BUFFERING;
                            }
                        }
                    }, null);
                } else {
                    // cancel
                    wear.sendMessage("/pause_media", new SendMessageAsyncTask.OnSendMessageResultListener() {
                        @Override
                        public void onSendMessageComplete(boolean result) {
                            if (result){
                                playPauseButton.setImageResource(R.drawable.play_button);
                                playPauseButton.setVisibility(View.VISIBLE);
                                bufferWheel.setVisibility(View.INVISIBLE);
                                playerState = PlayerState.PAUSED;
                            }
                        }
                    }, null);
                }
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
     * A null state is ignored. Before the views exist, only the field is stored. Otherwise
     * BUFFERING shows the wheel instead of the button, and PLAYING shows pause for on-demand
     * content and stop for live content. PAUSED and every remaining state show play. Callers must
     * set isOnDemand first.
     */
    public void updatePlayingState(final PlayerState playerState) {

        if (playerState == null)
            return;

        if (playPauseButton != null){
            if (playerState == PlayerState.BUFFERING) {
                playPauseButton.setVisibility(View.INVISIBLE);
                bufferWheel.setVisibility(View.VISIBLE);
            } else {
                playPauseButton.setVisibility(View.VISIBLE);
                bufferWheel.setVisibility(View.INVISIBLE);
                if (playerState == PlayerState.PAUSED) {
                    playPauseButton.setImageResource(R.drawable.play_button);
                } else if (playerState == PlayerState.PLAYING && isOnDemand) {
                    playPauseButton.setImageResource(R.drawable.pause_od_button);
                } else if (playerState == PlayerState.PLAYING && !isOnDemand) {
                    playPauseButton.setImageResource(R.drawable.stop_button);
                } else {
                    playPauseButton.setImageResource(R.drawable.play_button);
                }
            }
        }
        this.playerState = playerState;
    }

    @Override
    public void setUserVisibleHint(boolean fragmentVisible) {
        super.setUserVisibleHint(fragmentVisible);
    }

    /**
     * Reads lytPlayer and noStationTV without null checks, so it must run after the view is
     * created.
     */
    public void noStationData() {
        lytPlayer.setVisibility(View.INVISIBLE);
        noStationTV.setVisibility(View.VISIBLE);
        revealLayout();
    }

    /**
     * Shows the player and hides the no-station text; subclasses handle the station and state
     * arguments.
     */
    public void refreshUI(RadioPlayerWearItem station, PlayerState playerState) {
        if (lytPlayer != null)
            lytPlayer.setVisibility(View.VISIBLE);
        if (noStationTV != null)
            noStationTV.setVisibility(View.INVISIBLE);
        revealLayout();
    }

    /**
     * Advances only while the LinearLayout child is current, so repeated calls leave the switcher
     * on its other child instead of flipping back.
     */
    private void revealLayout() {
        if (viewSwitcher != null){
            if (viewSwitcher.getCurrentView() instanceof LinearLayout){
                viewSwitcher.showNext();
            }

        }
    }

}

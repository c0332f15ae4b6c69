/*
 * Shows the current station's playback controls, volume up and down and a favourite toggle, on top
 * of PlayerStateFragment. Each button press connects through
 * RadioplayerAndroidWearWearable.connect and then sends a message to the phone with
 * AimAndroidWear.sendMessage. Send results and connection failures are ignored. onCreate reads the
 * station and playing state from the arguments, while refreshUI keeps currentStation, the
 * favourite icon and its visibility in step. It then passes control to the base class. Buttons are
 * looked up and wired in onPlayerStateLayoutInflated, the base class hook, once the inherited
 * layout field is set.
 */
package uk.co.eldavan.controller.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.android.gms.common.ConnectionResult;
import com.renvolia.utilsandroidwear.AimAndroidWear;
import com.renvolia.utilsandroidwear.async.SendMessageAsyncTask;

import uk.co.eldavan.RadioplayerAndroidWearWearable;
import uk.co.eldavan.model.RadioPlayerWearItem;
import uk.co.radioplayerwear.base.R;

public class MediaControllerFragment extends PlayerStateFragment {

	private Context appContext;
	private RadioPlayerWearItem currentStation;

	private ImageButton volumeUpButton;
	private ImageButton volumeDownButton;
	private ImageButton favouriteButton;
	

	/**
	 * Each call creates a new fragment.
	 */
	public static MediaControllerFragment newInstance(Bundle args) {
		MediaControllerFragment mediaControllerFragment = new MediaControllerFragment();
		mediaControllerFragment.setArguments(args);
		return mediaControllerFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inherited view field is set before super.onCreateView, whose return value becomes
		// this fragment's view.
		playerStateFragmentView = inflater.inflate(R.layout.fragment_media_controller, container, false);
	
	    return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	private void sendFavouriteMessage(final String id) {
		
		// With a null id, nothing is sent and no connection is made.
		if (id == null) { return; }
		
		RadioplayerAndroidWearWearable.connect(getActivity(), new AimAndroidWear.AimAndroidWearConnectionStatusCallback()  {

			@Override
			public void onConnected(AimAndroidWear aimAndroidWear) {
				// The payload is only the id's bytes in the platform default charset. It carries
				// no add or remove flag, so the same message is sent for both directions.
				byte[] id_as_bytes = id.getBytes();
				aimAndroidWear.sendMessage("/" + "add_remove_favourites", new SendMessageAsyncTask.OnSendMessageResultListener() {
					@Override
					public void onSendMessageComplete(boolean success) {}					
				}, id_as_bytes);
			}

			@Override
			public void onConnectionFailed(ConnectionResult connectionResult) {}

			@Override
			public void onConnectionSuspended(int cause) {}
			
		});
	}
	
	/**
	 * Polls the animation every 300 ms with a new Handler each time. It stops once the button
	 * shows another drawable, such as after an unfavourite click mid-animation.
	 */
	private void changeSelectorWhenAnimationDone(final AnimationDrawable a) {
		Handler mHandler = new Handler();
	    mHandler.postDelayed(new Runnable() {
	        @Override
	        public void run() {
	            // Stop if the button no longer shows this animation.
	            if (favouriteButton.getDrawable() != a) { return; }
	            Drawable current = a.getCurrent();
	            // The animation counts as done once its current frame is the last one, index 4 for
	            // a 5-frame animation.
	            if (current != a.getFrame(a.getNumberOfFrames() - 1)) {
	                changeSelectorWhenAnimationDone(a);
	            } else {
	            	// Animation finished, switch back to the favourited selector
	            	favouriteButton.setImageResource(R.drawable.favourite_button_selector_inverse);
	            }
	        }
	    }, 300);
	}
	
	private void sendVolumeChangeMessage(final boolean isUp) {
		
		RadioplayerAndroidWearWearable.connect(getActivity(), new AimAndroidWear.AimAndroidWearConnectionStatusCallback()  {

			@Override
			public void onConnected(AimAndroidWear aimAndroidWear) {

				if (isUp) {
					aimAndroidWear.sendMessage("/" + "increment_audio", new SendMessageAsyncTask.OnSendMessageResultListener() {

						@Override
						public void onSendMessageComplete(boolean success) {}					
					}, null);
				} else {
					aimAndroidWear.sendMessage("/" + "decrement_audio", new SendMessageAsyncTask.OnSendMessageResultListener() {

						@Override
						public void onSendMessageComplete(boolean success) {}					
					}, null);
				}
			}

			@Override
			public void onConnectionFailed(ConnectionResult connectionResult) {}

			@Override
			public void onConnectionSuspended(int cause) {}
			
		});
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Extract the current station
		Bundle args = getArguments();
		if (args != null) {
			currentStation = (RadioPlayerWearItem) args.getSerializable("station");
			// A missing state falls back to code 0.
			PlayerState state = PlayerState.getPlayerState(args.getInt("station_playing_state", 0));
			
			// On first creation the view does not exist yet, so refreshUI runs with
			// favouriteButton still null, which is why it checks for null.
			refreshUI(currentStation, state);			
		}
		
		// Retaining the instance keeps currentStation and the other fields across activity
		// recreation.
		setRetainInstance(true); 
		
		appContext = getActivity().getApplicationContext();
	}
	
	@Override
	public void refreshUI(final RadioPlayerWearItem radioPlayerWearItem, final PlayerState state) {
		
		currentStation = radioPlayerWearItem;
		
		if (favouriteButton != null) {
			// The station's fields are read directly, so radioPlayerWearItem must not be null.
			if (currentStation.favourite == true) {
				favouriteButton.setImageResource(R.drawable.favourite_button_selector_inverse);
			} else {
				favouriteButton.setImageResource(R.drawable.favourite_button_selector);
			}
		}
		isOnDemand = currentStation.isOnDemand;
		if (favouriteButton != null) {
			if (isOnDemand) {
				// INVISIBLE hides on-demand items' favourite button but keeps its layout space.
				favouriteButton.setVisibility(View.INVISIBLE);
			} else {
				favouriteButton.setVisibility(View.VISIBLE);
			}
		}
		
		updatePlayingState(state);
		
		super.refreshUI(radioPlayerWearItem, state);
		
	}

	@Override
	public void onPlayerStateLayoutInflated() {
		
		// Player controls
		volumeUpButton = (ImageButton)playerStateFragmentView.findViewById(R.id.volumeUpButton);	
		volumeUpButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendVolumeChangeMessage(true);
			}			
		});
		volumeDownButton = (ImageButton)playerStateFragmentView.findViewById(R.id.volumeDownButton);
		volumeDownButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendVolumeChangeMessage(false);				
			}	
		});

		// favourite button
		favouriteButton = (ImageButton)playerStateFragmentView.findViewById(R.id.favouriteButton);
		
		favouriteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The local favourite flag is flipped at once, without waiting for the send
				// result.
				if (currentStation.favourite) {
					favouriteButton.setImageResource(R.drawable.favourite_button_selector);
					currentStation.favourite = false;
					sendFavouriteMessage(currentStation.id);
				} else {
					favouriteButton.setImageResource(R.drawable.add_favourite_animation);
					AnimationDrawable favourite_anim = (AnimationDrawable) favouriteButton.getDrawable();
					// Polling is scheduled before start, so the first check runs 300 ms after the
					// animation begins.
					changeSelectorWhenAnimationDone(favourite_anim);
					favourite_anim.start();
					
					currentStation.favourite = true;
					sendFavouriteMessage(currentStation.id);
				}
				
			}
			
		});
		
	}
}

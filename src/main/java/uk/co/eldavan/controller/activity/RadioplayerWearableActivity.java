/*
 * Runs the main wearable screen: a pager with the now-playing page and a choose-station page, kept
 * in step with the phone. The base class passes phone broadcasts to OnReceiveNewMessageFromPhone,
 * which turns timestamped state messages into onStateChanged, and to OnReceiveNewDataFromPhone,
 * which sorts station and now-playing data by the request they answer. Each outgoing request opens
 * a connection through RadioplayerAndroidWearWearable.connect and sends one path: current station
 * on each resume, player state after station data, and a new station after the chooser returns.
 */
package uk.co.eldavan.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.renvolia.utilsandroidwear.AimAndroidWear;
import com.renvolia.utilsandroidwear.AimAndroidWear.AimAndroidWearConnectionStatusCallback;
import com.renvolia.utilsandroidwear.async.SendMessageAsyncTask.OnSendMessageResultListener;

import java.nio.ByteBuffer;
import java.util.Vector;

import uk.co.eldavan.RadioplayerAndroidWearWearable;
import uk.co.eldavan.RadioplayerWearableApplication;
import uk.co.eldavan.controller.adapter.PagerAdapter;
import uk.co.eldavan.controller.fragment.ChooseStationButtonFragment;
import uk.co.eldavan.controller.fragment.ChooseStationButtonFragment.OnStationButtonClickListener;
import uk.co.eldavan.controller.fragment.MediaControllerFragment;
import uk.co.eldavan.controller.fragment.NowPlayingFragment;
import uk.co.eldavan.controller.fragment.PlayerStateFragment;
import uk.co.eldavan.controller.fragment.PlayerStateFragment.PlayerState;
import uk.co.eldavan.model.RadioPlayerNowPlayingItem;
import uk.co.eldavan.model.RadioPlayerWearItem;
import uk.co.radioplayerwear.base.R;

/**
 * Main Radioplayer Activity. Contains all views with an Android Wear Device
 */
public class RadioplayerWearableActivity extends RadioplayerWearableBaseActivity implements PlayerStateFragment.PlayerStateChangeListener {

	/**
	 * Pager pages in order; each entry's position is the index used by setCurrentItem.
	 */
	private Vector<Fragment>		fragments;
	private NowPlayingFragment		nowPlayingFragment;
	private ChooseStationButtonFragment	chooseAStationFragment;
	private MediaControllerFragment	mediaControllerFragment;
	private RadioplayerWearableActivity	actCntx;
	private PagerAdapter			mPagerAdapter;
	private ViewPager				radioPlayerViewPager;
	/**
	 * Highest accepted state timestamp; it starts at 0 and never decreases, because it is only set
	 * from a value that passed the >= check.
	 */
	private long					lastStateMessTimeStamp;

	@Override
	public void OnReceiveNewMessageFromPhone(String path, Bundle data) {
		if (data == null || path == null) {
			return;
		}

		// A missing or empty payload leaves -1, which always fails the check against a marker that
		// starts at 0 and only rises, so such messages are dropped.
		byte[] timestampB = data.getByteArray("message payload");
		long timestamp = -1;
		if (timestampB != null && timestampB.length > 0) {
			timestamp = bytesToLong(timestampB);
		}

		// Ignore state messages older than the last one handled
		if (timestamp >= lastStateMessTimeStamp) {
			// The marker advances for any path that passes, not only the three state paths, and
			// equal timestamps are accepted, so a repeat of the newest message is handled again.
			lastStateMessTimeStamp = timestamp;

			if (path.equalsIgnoreCase("/media_playing")) {
				onStateChanged(PlayerState.PLAYING);
			} else if (path.equalsIgnoreCase("/media_pause")) {
				onStateChanged(PlayerState.PAUSED);
			} else if (path.equalsIgnoreCase("/media_buffering")) {
				onStateChanged(PlayerState.BUFFERING);
			}
		}
	}

	/**
	 * Reads the bytes as one big-endian long, ByteBuffer's default order. It needs exactly eight
	 * bytes: more make put throw BufferOverflowException, and fewer leave a short limit after
	 * flip, so getLong throws BufferUnderflowException. Example: {0,0,0,0,0,0,1,0} gives 256.
	 */
	private long bytesToLong(final byte[] bytes) {
		ByteBuffer buff = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
		buff.put(bytes);
		buff.flip();
		return buff.getLong();
	}

	@Override
	public void OnReceiveNewDataFromPhone(String path, Bundle data) {
		// Only /station_data is handled. original_message names the request being answered:
		// /get_current_station or /no_original_message go to handleNewStationData,
		// /get_now_playing_data goes to handleNewNowPlayingData, and any other value is ignored.
		if (path.equalsIgnoreCase("/station_data")) {
			String originalMessage = data.getString("original_message");
			if (originalMessage != null) {
				if (originalMessage.equalsIgnoreCase("/get_current_station")
						|| originalMessage.equalsIgnoreCase("/no_original_message")) {
					handleNewStationData(data);
				} else if (originalMessage.equalsIgnoreCase("/get_now_playing_data")) {
					handleNewNowPlayingData(data);
				}
			}

		}
	}

	private void handleNewNowPlayingData(Bundle data) {
		if (nowPlayingFragment != null) {
			nowPlayingFragment.updateNowPlayingMessage(new RadioPlayerNowPlayingItem(data));
		}
	}

	private void handleNewStationData(Bundle data) {

		// A packet count above zero means a station is present; a missing key counts as 0 and
		// takes the no-station branch.
		int totalPackets = data.getInt("total_data_packets", 0);
		if (totalPackets > 0) {
			if (nowPlayingFragment != null) {
				// Refresh the Now playing fragment UI
				nowPlayingFragment.refreshUI(new RadioPlayerWearItem(data), null);
			}
			// Refresh the Media Controller fragment UI
			if (mediaControllerFragment != null) {
				mediaControllerFragment.refreshUI(new RadioPlayerWearItem(data), null);
			}
			// The refreshes above pass a null state, so the current player state is requested
			// separately.
			requestPlayerStateUpdate();
		} else {
			if (nowPlayingFragment != null) {
				// Initial screen statement
				nowPlayingFragment.noStationData();
			}
			// Refresh the Media Controller fragment UI
			if (mediaControllerFragment != null) {
				mediaControllerFragment.noStationData();
			}
			// Send users to chose a station fragment
			radioPlayerViewPager.setCurrentItem(2);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radioplayer_wearable);
		actCntx = this;

		// Instantiate a now playing Fragment
		nowPlayingFragment = NowPlayingFragment.newInstance(getIntent().getExtras());

		// Initialise choose station fragment
		chooseAStationFragment = ChooseStationButtonFragment.newInstance(null, new OnStationButtonClickListener() {

			// Open the station chooser when the choose station button is clicked
			@Override
			public void chooseStationButtonClicked() {
				Intent stationChooserIntent = new Intent(actCntx, StationChooserActivity.class);
				// Request code 9999 is matched in onActivityResult to pick up the chosen station.
				startActivityForResult(stationChooserIntent, 9999);
			}

		});

		radioPlayerViewPager = (ViewPager) findViewById(R.id.pager);

		// Create a list of fragments for the PagerAdapter
		fragments = new Vector<Fragment>();
		// The order fixes the pager indexes: 0 is now playing, which onActivityResult switches
		// back to, and 1 is the station button.
		fragments.add(nowPlayingFragment);
		fragments.add(chooseAStationFragment);

		// Create a PagerAdapter
		mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);

		// A limit of 3 is above the page count, so every page stays attached while the user
		// swipes.
		radioPlayerViewPager.setOffscreenPageLimit(3);
		radioPlayerViewPager.setAdapter(mPagerAdapter);

		// Tells the phone the wearable app has started; recordAppFinish in onDestroy is its pair.
		recordAppStart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// See which child activity is calling us back.
		if (requestCode == 9999) {
			// Check if we've received valid data
			if (resultCode == RESULT_OK && data != null) {
				// The chooser returns the station as a Serializable extra. Both pages are updated
				// locally before the phone is told, so the screen changes without waiting for a
				// reply.
				if (nowPlayingFragment != null) {
					// Got valid station from station chooser
					RadioPlayerWearItem selectedStation = (RadioPlayerWearItem) data.getExtras().getSerializable(
							StationChooserActivity.EXTRA_ACTIVITY_RESULT);

					// Update our now playing fragment with our selected station info
					if (nowPlayingFragment != null) {
						nowPlayingFragment.refreshUI(selectedStation, null);
					}

					// Update the Media Controller fragment with our selected station info
					if (mediaControllerFragment != null) {
						mediaControllerFragment.refreshUI(selectedStation, null);
					}

					// Send to phone to play the new station
					playNewStation(selectedStation);

					// Switch to NowPlaying fragment
					radioPlayerViewPager.setCurrentItem(0);
				}
			}
		}
	}

	/**
	 * Send New Station to Phone to Play
	 *
	 * @param station station to play
	 */
	private void playNewStation(final RadioPlayerWearItem station) {

		RadioplayerAndroidWearWearable.connect(this, new AimAndroidWearConnectionStatusCallback() {

			@Override
			public void onConnected(AimAndroidWear instance) {

				// The id is sent as bytes in the platform default charset, which is what
				// String.getBytes() uses.
				byte[] stationIdToSend = station.id.getBytes();
				instance.sendMessage("/play_new_station", new OnSendMessageResultListener() {

					@Override
					public void onSendMessageComplete(boolean success) {

					}
				}, stationIdToSend);
			}

			@Override
			public void onConnectionSuspended(int cause) {
			}

			@Override
			public void onConnectionFailed(ConnectionResult result) {
			}

		});
	}

	@Override
	public void onStateChanged(PlayerState state) {
		if (nowPlayingFragment != null) {
			nowPlayingFragment.updatePlayingState(state);
		}

		if (mediaControllerFragment != null) {
			mediaControllerFragment.updatePlayingState(state);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

		requestCurrentStation();
	}

	protected void requestCurrentStation() {
		// Each request builds its own connection callback; connect creates the shared connection
		// only on its first call.
		RadioplayerAndroidWearWearable.connect(this, new AimAndroidWearConnectionStatusCallback() {

			@Override
			public void onConnected(AimAndroidWear instance) {

				instance.sendMessage("/get_current_station", new OnSendMessageResultListener() {

					@Override
					public void onSendMessageComplete(boolean success) {

					}
				}, null);
			}

			@Override
			public void onConnectionSuspended(int cause) {
			}

			@Override
			public void onConnectionFailed(ConnectionResult result) {
			}

		});
	}

	private void requestPlayerStateUpdate() {
		RadioplayerAndroidWearWearable.connect(this, new AimAndroidWearConnectionStatusCallback() {

			@Override
			public void onConnected(AimAndroidWear instance) {

				// The payload is null because the path alone is the request, and the empty
				// listener ignores the result.
				instance.sendMessage("/get_player_state", new OnSendMessageResultListener() {

					@Override
					public void onSendMessageComplete(boolean success) {

					}
				}, null);
			}

			@Override
			public void onConnectionSuspended(int cause) {
			}

			@Override
			public void onConnectionFailed(ConnectionResult result) {
			}

		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// An intent with no extras is ignored. Otherwise the extras carry the station fields and
		// an int station_playing_state, which reads as 0 when absent before
		// PlayerState.getPlayerState maps it.
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}

		// Only update the UI while the activity is in the foreground
		if (RadioplayerWearableApplication.isActivityVisible()) {
			// The visibility flag is set in the base class's onResume and cleared in its onPause,
			// so an intent that arrives while paused changes nothing and the next onResume asks
			// for the station again.
			if (nowPlayingFragment != null) {

				// Update the now playing fragment UI with our new parameters
				nowPlayingFragment.refreshUI(new RadioPlayerWearItem(extras), PlayerState.getPlayerState(extras
						.getInt("station_playing_state")));
			}

			// Refresh the Media Controller fragment UI
			if (mediaControllerFragment != null) {
				mediaControllerFragment.refreshUI(new RadioPlayerWearItem(extras), PlayerState.getPlayerState(extras
						.getInt("station_playing_state")));
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Sent after super.onDestroy(); the send runs asynchronously and its result is not
		// checked.
		recordAppFinish();
	}

}

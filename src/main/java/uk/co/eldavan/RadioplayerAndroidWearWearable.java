/*
 * Wraps the shared wear connection so that a failed send opens an error screen. connect stores the
 * callback in an inherited static field, builds the single instance on the first call and returns
 * a connecting status; later calls return whatever getCurrentInstance gives for the callback.
 * sendMessage hands the parent a wrapping listener that first tells the caller's listener the
 * result and then, on failure, starts ComErrorActivity.
 */
package uk.co.eldavan;

import android.content.Context;
import android.content.Intent;

import com.renvolia.utilsandroidwear.AimAndroidWear;
import com.renvolia.utilsandroidwear.AimAndroidWearWearable;
import com.renvolia.utilsandroidwear.async.SendMessageAsyncTask;

import uk.co.eldavan.controller.activity.ComErrorActivity;

public class RadioplayerAndroidWearWearable extends AimAndroidWearWearable {

	protected RadioplayerAndroidWearWearable(Context aContext) {
		super(aContext);
	}

	public static String connect(Context aContext,
			AimAndroidWear.AimAndroidWearConnectionStatusCallback aConnectionCallback) {

		// The callback is replaced on every call, including the first, before the instance check.
		mConnectionCallback = aConnectionCallback;

		if (aimAndroidWearInstance == null) {
			aimAndroidWearInstance = new RadioplayerAndroidWearWearable(
					aContext);
			return "Connecting...";
		}

		return getCurrentInstance(aConnectionCallback);
	}

	@Override
	public void sendMessage(String path,
			final SendMessageAsyncTask.OnSendMessageResultListener aMessageSentCallback,
			byte[] message) {
		super.sendMessage(path, new SendMessageAsyncTask.OnSendMessageResultListener() {

			@Override
			public void onSendMessageComplete(boolean aSuccess) {
				aMessageSentCallback.onSendMessageComplete(aSuccess);
				if (!aSuccess) {
					Intent i = new Intent(context, ComErrorActivity.class);
					// NEW_TASK allows the start from a context that is not an activity, and
					// CLEAR_TASK removes the task's existing activities so the error screen stands
					// alone.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(i);
				}
			}
		}, message);
	}

}

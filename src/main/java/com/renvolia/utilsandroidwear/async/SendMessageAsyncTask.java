package com.renvolia.utilsandroidwear.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.wearable.DeviceLink;

/**
 * Sends one message to the other device off the main thread, then reports on the main thread
 * whether it reached a connected node.
 */
public class SendMessageAsyncTask extends AsyncTask<Void, Void, Boolean> {

    public interface OnSendMessageResultListener {
        void onSendMessageComplete(boolean success);
    }

    private final Context context;
    private final DeviceLink.Device device;
    private final String path;
    private final byte[] message;
    private final OnSendMessageResultListener listener;

    /**
     * message and listener may be null.
     */
    public SendMessageAsyncTask(Context aContext, DeviceLink.Device aDevice, String aPath, byte[] aMessage,
            OnSendMessageResultListener aListener) {
        context = aContext;
        device = aDevice;
        path = aPath;
        message = aMessage;
        listener = aListener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean sent = DeviceLink.sendMessage(context, device, path, message);
        if (!sent) {
            Log.w(getClass().getSimpleName(), "No connected node, message not sent: " + path);
        }
        return sent;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (listener != null) {
            listener.onSendMessageComplete(success);
        }
    }
}

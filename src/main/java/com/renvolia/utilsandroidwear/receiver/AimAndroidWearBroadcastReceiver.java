package com.renvolia.utilsandroidwear.receiver;

import android.content.BroadcastReceiver;

/**
 * Receives, through LocalBroadcastManager, what the listener service got from the other device.
 * A message broadcast carries MESSAGE_PATH and MESSAGE_PAYLOAD (bytes, may be absent); a data
 * broadcast carries DATA_PATH and every entry of the data item. The wearable and the handheld use
 * their own actions, so each device's receivers only get what was sent to that device.
 */
public abstract class AimAndroidWearBroadcastReceiver extends BroadcastReceiver {

    /** On the wearable: a message from the handheld. */
    public static final String MESSAGE_INTENT = "com.renvolia.utilsandroidwear.wearable.MESSAGE";
    /** On the wearable: a data item from the handheld. */
    public static final String NEW_DATA_INTENT = "com.renvolia.utilsandroidwear.wearable.NEW_DATA";
    /** On the handheld: a message from the wearable. */
    public static final String HANDHELD_MESSAGE_INTENT = "com.renvolia.utilsandroidwear.handheld.MESSAGE";
    /** On the handheld: a data item from the wearable. */
    public static final String HANDHELD_NEW_DATA_INTENT = "com.renvolia.utilsandroidwear.handheld.NEW_DATA";

    public static final String MESSAGE_PATH = "message path";
    public static final String MESSAGE_PAYLOAD = "message payload";
    public static final String DATA_PATH = "data path";
}

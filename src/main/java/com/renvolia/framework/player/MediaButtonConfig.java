package com.renvolia.framework.player;

/**
 * Which media buttons a player notification shows. Handed from AimPlayerNotification.Builder to
 * the notification; the notification layouts of the app decide their own buttons, so it carries no
 * settings of its own.
 */
public class MediaButtonConfig {
}

package com.renbera.modules.audio;

import android.media.MediaPlayer;

/**
 * The app's one media player, shared through ApplicationHandler.getMediaPlayer().
 */
public class InternalMediaPlayer extends MediaPlayer {
}

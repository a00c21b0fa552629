/*
 * When the media player reports completion, advances playback through the activity's playNext; the
 * player argument is unused.
 */
package com.brinevik.ad;

import android.media.MediaPlayer;

class PlayNextCompletionListener implements MediaPlayer.OnCompletionListener {

    final AdActivity activity;

    PlayNextCompletionListener(AdActivity adActivity) {
        activity = adActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playNext();
    }
}

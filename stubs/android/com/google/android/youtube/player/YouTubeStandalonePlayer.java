// Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer (Google-distributed jar, served by no registry).
// This host has no YouTube app: the intent simply views the video's watch page.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        // developerKey is ignored; YouTube's own intent opens its app's player.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
    }
}

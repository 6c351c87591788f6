// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (Google-distributed jar, served by no registry).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}

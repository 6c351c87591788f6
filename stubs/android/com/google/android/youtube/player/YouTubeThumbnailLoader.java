// Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader (Google-distributed jar, served by no registry).
// setVideo() shows a plain placeholder and reports the load on the main thread, like the real (asynchronous) loader,
// so a listener set right after setVideo() still hears of it.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

public class YouTubeThumbnailLoader {

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
    }

    public enum ErrorReason {
        UNKNOWN
    }

    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;
    private String videoId;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setVideo(String videoId) {
        this.videoId = videoId;
        view.setImageDrawable(new ColorDrawable(Color.DKGRAY));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onThumbnailLoaded(view, videoId);
            }
        });
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    /** Frees the loader: a load still on its way is no longer reported. */
    public void release() {
        // This only drops the listener; YouTube's loader throws if it is used after release.
        listener = null;
    }
}

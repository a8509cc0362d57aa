/*
 * Stand-in for the YouTube Android Player API's fragment. No video is played here: the fragment
 * shows an empty view, and initialize reports success on the main looper with a player that
 * records the video it is given to cue and its style.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private final RecordingPlayer mPlayer = new RecordingPlayer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Ignores the key and always succeeds; the real fragment can report failure.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerFragment.this, mPlayer, false);
            }
        });
    }

    public RecordingPlayer getPlayer() {
        return mPlayer;
    }

    public static class RecordingPlayer implements YouTubePlayer {
        private String mVideoId;
        private PlayerStyle mStyle;

        @Override
        public void cueVideo(String videoId) {
            mVideoId = videoId;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            mStyle = style;
        }

        public String getCuedVideoId() {
            return mVideoId;
        }

        public PlayerStyle getPlayerStyle() {
            return mStyle;
        }
    }
}

/*
 * Plays raw audio resources through one MediaPlayer, which is reused while live and recreated
 * after release. playResource toggles a single sound between play, pause and resume. playPlaylist
 * does the same for a list, and onCompletion walks that list by index, creating the next player
 * until the last item ends. stop releases the player but keeps the reference, so the released
 * flag, position and index shared by all methods decide whether a call resumes, restarts or
 * creates. The listener's resetImage runs whenever playback stops.
 */
package com.cynebex.client.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.ArrayList;

import unnamed.BasePresenter;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        AudioManager.OnAudioFocusChangeListener {

    private MediaPlayer mediaPlayer;
    private int position = 0;
    private boolean released = false;
    BasePresenter.ImageResetListener listener;
    /**
     * Set only by the first playPlaylist call, so later lists are ignored. onCompletion reads it,
     * and this object is registered as completion listener only by playPlaylist and onCompletion,
     * so it is non-null there.
     */
    private ArrayList<Integer> playlist;
    private final Context context;
    private int index = 0;

    public AudioPlayer(final Context context) {
        this.context = context;
    }

    /**
     * The resource is used only when a player is created, so an unreleased player keeps its own
     * sound. Each call toggles it: playing pauses and saves the position, and paused resumes from
     * it.
     */
    public void playResource(final int resource, BasePresenter.ImageResetListener listener) {
        this.listener = listener;
        try {
            if (mediaPlayer != null) {
                if (released) {
                    mediaPlayer = MediaPlayer.create(context, resource);
                    mediaPlayer.start();
                    released = false;
                } else if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    position = mediaPlayer.getCurrentPosition();
                } else if (position != 0) {
                    mediaPlayer.seekTo(position);
                    mediaPlayer.start();
                } else {
                    mediaPlayer.start();
                }
            } else {
                mediaPlayer = MediaPlayer.create(context, resource);
                mediaPlayer.start();
            }

            // Replaces any completion listener, so single-resource playback ends with stop rather
            // than advancing a playlist.
            mediaPlayer.setOnCompletionListener(mp -> stop());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public boolean isPlaying() {
        try {
            // A null player or a released one throws, which reads as not playing.
            return mediaPlayer.isPlaying();
        } catch (Exception e1) {
            return false;
        }
    }

    /**
     * The reference is kept after release, so other methods check released instead of null.
     */
    public void stop() {
        if (listener != null)
            listener.resetImage();
        if (mediaPlayer != null) {
            released = true;
            mediaPlayer.release();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                stop();
                break;

            // A short focus loss rewinds to the start instead of keeping the position. Without a
            // live player (none yet, or released by stop) there is nothing to pause or resume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer == null || released) break;
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
                break;

            case AudioManager.AUDIOFOCUS_GAIN:
                if (mediaPlayer == null || released) break;
                mediaPlayer.start();
                break;

            default:
                break;
        }
    }

    /**
     * For a three-item list, completions move index from 0 to 1 to 2; the third completion resets
     * index to 0 and leaves the player released.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null)
            listener.resetImage();
        stop();
        mp.release();

        if (index < playlist.size() - 1) {
            index++;
            mediaPlayer = MediaPlayer.create(context, playlist.get(index));
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.start();
            released = false;
        } else {
            stop();
            mp.release();
            index = 0;
        }
    }

    /**
     * Returning false makes MediaPlayer call the completion listener next, so an error ends the
     * current item as if it had finished.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: {
                String errorMsg = "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra;
                break;
            }
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
            {
                String errorMsg = "MEDIA ERROR SERVER DIED " + extra;
            }
            break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN: {
                mediaPlayer.reset();
                String errorMsg = "MEDIA ERROR UNKNOWN " + extra;
            }
            break;
        }
        return false;
    }

    public void playPlaylist(final ArrayList<Integer> playlist, BasePresenter.ImageResetListener listener) {
        this.listener = listener;
        if (this.playlist == null)
            this.playlist = playlist;
        try {
            if (mediaPlayer != null) {

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    position = mediaPlayer.getCurrentPosition();
                } else {
                    // position > 0 means a pause was recorded, so playback resumes there; index >
                    // 0 means a later item's player exists and is started as is.
                    if (position > 0) {
                        mediaPlayer.seekTo(position);

                        mediaPlayer.setOnCompletionListener(this);
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                    } else if (index > 0) {
                        mediaPlayer.setOnCompletionListener(this);

                        mediaPlayer.setOnErrorListener(this);
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer = MediaPlayer.create(context, this.playlist.get(0));

                        mediaPlayer.setOnCompletionListener(this);

                        mediaPlayer.setOnErrorListener(this);
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                    }
                }
            } else {

                mediaPlayer = MediaPlayer.create(context, this.playlist.get(0));
                mediaPlayer.setOnCompletionListener(this);

                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setLooping(false);
                mediaPlayer.start();
            }

        } catch (Exception e1) {
            // Any exception, such as isPlaying on a player released by stop, lands here and
            // restarts from the first item.
            mediaPlayer = MediaPlayer.create(context, this.playlist.get(0));
            mediaPlayer.setOnCompletionListener(this);

            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
            released = false;
        }
    }

    /**
     * True once a pause has saved a position.
     */
    public boolean isResumable() {
        return position > 0;
    }
}

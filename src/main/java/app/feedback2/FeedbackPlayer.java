/*
 * Queues voice-coach groups and plays them through one MediaPlayer at a time. Public calls post
 * onto the main-thread handler, and playNextGroup, startGroup and playItem then pass control to
 * each other by direct calls and posted tasks. Audio focus is held from a group's start until the
 * queue runs dry or release is called.
 */
package app.feedback2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Plays synthesized voice-coach groups one at a time, item after item, ducking other audio while
 * it speaks. A group waits for its start time and is dropped once its end time has passed.
 */
public class FeedbackPlayer {

    private final Context context;
    private final AudioManager audioManager;
    /**
     * The queue, current, itemIndex and mediaPlayer are read and written only in tasks run on this
     * handler, so they need no locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Queue<FeedbackGroup> queue = new ArrayDeque<>();
    private final AudioFocusRequest focusRequest;
    private MediaPlayer mediaPlayer;
    /**
     * The group that is waiting or playing; null means idle, which lets playFeedback start a new
     * group at once.
     */
    private FeedbackGroup current;
    private int itemIndex;

    public FeedbackPlayer(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Transient focus that allows ducking, so other players lower their volume instead of
        // stopping.
        this.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .build();
    }

    /** Queues a synthesized group; may be called from any thread. */
    public void playFeedback(FeedbackGroup group) {
        handler.post(() -> {
            queue.add(group);
            if (current == null) {
                playNextGroup();
            }
        });
    }

    /** Stops playback and forgets every queued group. */
    public void release() {
        handler.post(() -> {
            // Cancels pending delayed starts, item pauses and retries, so none of them fires after
            // this.
            handler.removeCallbacksAndMessages(null);
            queue.clear();
            current = null;
            releaseMediaPlayer();
            if (audioManager != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        });
    }

    private void playNextGroup() {
        current = queue.poll();
        if (current == null) {
            // The queue is empty, so focus is given back and ducked audio returns to full volume.
            if (audioManager != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
            return;
        }
        long now = System.currentTimeMillis();
        // An end time of 0 means no deadline; an expired group is skipped by going straight to the
        // next one.
        if (current.getEndTime() > 0 && now > current.getEndTime()) {
            playNextGroup();
            return;
        }
        // Example: a start time 3000 ms after now delays startGroup by 3000 ms, while a start time
        // of 0 or in the past gives a negative wait and starts at once.
        long wait = current.getStartTime() - now;
        itemIndex = 0;
        if (wait > 0) {
            handler.postDelayed(this::startGroup, wait);
        } else {
            startGroup();
        }
    }

    private void startGroup() {
        if (audioManager != null) {
            audioManager.requestAudioFocus(focusRequest);
        }
        playItem();
    }

    private void playItem() {
        if (current == null) {
            return;
        }
        if (itemIndex >= current.getItems().size()) {
            playNextGroup();
            return;
        }
        // The post-increment moves the index past this item before it plays, so later callbacks
        // continue with the following item.
        FeedbackItem item = current.getItems().get(itemIndex++);
        // An item that is not synthesized (status other than 2) or has no file is skipped with no
        // pause.
        if (item.getStatus() != 2 || item.getFileUri() == null) {
            playItem();
            return;
        }
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setDataSource(context, item.getFileUri());
            // The item's own delayMillis pause comes before the next item.
            player.setOnCompletionListener(mp -> handler.postDelayed(this::playItem, item.getDelayMillis()));
            player.setOnErrorListener((mp, what, extra) -> {
                handler.post(this::playItem);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, and the next item starts only once.
                return true;
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            // If the file cannot be opened or prepared, playback moves on to the next item.
            releaseMediaPlayer();
            handler.post(this::playItem);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

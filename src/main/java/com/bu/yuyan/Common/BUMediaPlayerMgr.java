/*
 * Wraps one shared MediaPlayer and reports its state changes to Android Handlers as messages. A
 * caller runs load with a path and its Handler: the file is prepared synchronously and each
 * registered handler gets code 100, on which a receiver such as BaseUserInfoItemView calls start.
 * start, pause and stop then post 103, 101 and 102 to the same handlers, each carrying the current
 * audio id in arg2, and finished playback calls stop itself. The audio id and audio type are
 * shared state that callers set and compare to decide whether a message concerns them.
 */
package com.bu.yuyan.Common;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bu.yuyan.Application.MyApplication;

import java.io.IOException;
import java.util.ArrayList;

public class BUMediaPlayerMgr {
    /**
     * Created eagerly; getInstance only rebuilds it if the field is null, so every caller shares
     * one player and one handler list.
     */
    private static BUMediaPlayerMgr instance = new BUMediaPlayerMgr();

    private String dataSource;

    public enum AudioType {
        eMessage, eChat, eComment
    }

    private AudioType audioType;
    MediaPlayer player;
    /**
     * Raw list; each notification loop casts its elements to Handler.
     */
    ArrayList handlers;

    boolean completed = true;
    int audioId;

    private BUMediaPlayerMgr() {
        if (player == null) {
            player = new MediaPlayer();
        }

        if (handlers == null) {
            handlers = new ArrayList();
        }
    }

    public static BUMediaPlayerMgr getInstance() {
        if (instance == null) {
            instance = new BUMediaPlayerMgr();
        }

        return instance;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    public void setAudioType(AudioType audioType) {
        this.audioType = audioType;
    }

    /**
     * Stops and resets any current playback before switching sources. The list is cleared whenever
     * a source was loaded before, and handlers are only added here, so after load the list holds
     * just the handler passed in.
     */
    public void load(String path, Handler handler) {
        if (player != null) {
            player.stop();
            player.reset();

            try {
                if (dataSource != null) {
                    handlers.clear();
                }

                dataSource = path;

                player.reset();
                boolean existingHander = false;
                for (Object obj : handlers) {
                    if ((Handler) obj == handler) {
                        existingHander = true;
                        break;
                    }
                }
                if (!existingHander) {
                    handlers.add(handler);
                }
                position = 0;
                player.setDataSource(path);
                // prepare blocks until the file is ready; if it or setDataSource throws
                // IOException, the catch skips both the 100 notifications and the completion
                // listener below.
                player.prepare();
                for (Object obj : handlers) {
                    // obtainMessage(100) sets what to 100; arg2 carries the audioId set before
                    // this call, so setAudioId must run before load for receivers to match it.
                    Message msg = ((Handler) obj).obtainMessage(100);
                    msg.arg2 = audioId;
                    ((Handler) obj).sendMessage(msg);
                }

                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                    }
                });

                // Finishing playback runs stop, so handlers get the same 102 and broadcast as
                // after a manual stop.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stop();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAudioId(int audioId) {
        if (this.audioId != audioId) {
            this.audioId = audioId;
        }
    }


    public int getAudioId() {
        return audioId;
    }


    /**
     * Re-prepares the last path given to load without notifying any handler; playback still needs
     * start.
     */
    public void reload() {
        try {
            player.reset();
            player.setDataSource(dataSource);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        for (Object obj : handlers) {
            Handler handler = (Handler) obj;

            Message msg = handler.obtainMessage();
            // 102: playback stopped
            msg.what = 102;
            // When the id is 0, arg2 keeps the 0 it had from obtainMessage.
            if(audioId!=0)
            {
                msg.arg2 = audioId;
            }

            handler.sendMessage(msg);

        }
        completed = true;
        position = 0;
        player.stop();
        // Reset after the messages are queued; sendMessage only enqueues, so handlers on this
        // thread's looper already see -1 from getAudioId when they process the 102.
        audioId = -1;
        // Both stop and start send this broadcast action through the application context.
        Intent intent=new Intent("com.bu.yuyan.stopother");
        MyApplication.getInstance().sendBroadcast(intent);

    }

    public void start() {
        // Does nothing while already playing, so repeated calls send no duplicate 103 or
        // broadcast.
        if (player != null && !player.isPlaying()) {
            player.start();
            Intent intent=new Intent("com.bu.yuyan.stopother");
            MyApplication.getInstance().sendBroadcast(intent);

            for (Object obj : handlers) {
                Handler handler = (Handler) obj;

                Message msg = handler.obtainMessage();
                // 103: playing
                msg.what = 103;
                if(audioId!=0)
                {
                    msg.arg2 = audioId;
                }
                Log.i("tag", "play" + audioId);

                // Sent 100 ms later; a receiver can re-post 103 to itself from there to poll
                // progress while playback continues.
                handler.sendMessageDelayed(msg, 100);
            }
        }
    }

    int position;

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();

            for (Object obj : handlers) {
                Handler handler = (Handler) obj;
                Message msg = handler.obtainMessage();
                // 101: paused
                msg.what = 101;
                // arg1 carries the paused position in milliseconds.
                msg.arg1 = player.getCurrentPosition();
                if(audioId!=0)
                {
                    msg.arg2 = audioId;
                }

                handler.sendMessage(msg);
            }
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }
}

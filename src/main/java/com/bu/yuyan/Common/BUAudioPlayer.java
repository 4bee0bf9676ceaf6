/*
 * Plays one audio file through a MediaPlayer and reports the end of playback to a
 * BUAudioPlayerDelegate. Play builds the source from the path plus the file name and discards any
 * earlier player first. The other controls act on the player that Play created. m_bIsPlaying is
 * the shared flag: Play and Replay set it, while Stop, natural completion, AudioPlayDone and
 * AudioPlayError clear it, and the last three also notify the delegate.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

public class BUAudioPlayer {

    private MediaPlayer mMediaPlayer;
    private boolean m_bIsPlaying;
    Context m_pContext;
    BUAudioPlayerDelegate m_pDelegate = null;
    private String m_strFileName;
    private String m_strFilePath;

    public BUAudioPlayerDelegate getM_pDelegate() {
        return m_pDelegate;
    }

    public void setM_pDelegate(BUAudioPlayerDelegate m_pDelegate) {
        this.m_pDelegate = m_pDelegate;
    }

    public BUAudioPlayer(Context argContext, String argFileName, String argFilePath)
    {
        m_pContext = argContext;
        m_strFileName = argFileName;
        m_bIsPlaying = false;
        m_strFilePath = argFilePath;
    }

    public void Play(){
        // Stops and releases the previous player, so repeated Play calls never leave two players
        // holding the audio resources.
        if(mMediaPlayer != null){
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The two strings are joined with no separator, so m_strFilePath must end with one, e.g.
        // "/sdcard/a/" + "b.mp3".
        Uri pURI = Uri.parse(m_strFilePath + m_strFileName);
        Log.i("---", "pURI.toString---" + pURI.toString());
        mMediaPlayer = MediaPlayer.create(m_pContext, pURI);
        // MediaPlayer.create returns null when the source cannot be opened or prepared; the method
        // then returns quietly with the flag cleared.
        if(mMediaPlayer == null){
            m_bIsPlaying = false;
            return;
        }
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(mediaPlayerDelegate);
        m_bIsPlaying = true;
    }

    /**
     * Needs a player from an earlier successful Play; it rewinds to the start and plays again.
     */
    public void Replay(){
        mMediaPlayer.seekTo(0);
        mMediaPlayer.start();
        m_bIsPlaying = true;

    }

    /**
     * Leaves m_bIsPlaying unchanged, so IsPlaying still reports true while paused.
     */
    public void Pause(){
        mMediaPlayer.pause();
    }

    public void Stop(){
        mMediaPlayer.stop();
        m_bIsPlaying = false;
    }

    public boolean IsPlaying(){
        return m_bIsPlaying;
    }

    /**
     * Milliseconds from MediaPlayer, widened to float; CurrentPos below uses the same unit.
     */
    public float GetDuration()
    {
        return mMediaPlayer.getDuration();
    }
    public float CurrentPos()
    {
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * Runs when playback reaches the end, clearing the flag before the delegate hears of it.
     */
    private MediaPlayer.OnCompletionListener mediaPlayerDelegate = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            m_bIsPlaying = false;
            if(m_pDelegate != null)
            {
                m_pDelegate.AudioPlayerFinished(BUAudioPlayer.this);
            }
        }
    };
    public void AudioPlayDone()
    {
        m_bIsPlaying = false;
        if(m_pDelegate != null)
        {
            m_pDelegate.AudioPlayerFinished(BUAudioPlayer.this);
        }
    }
    public void AudioPlayError(){
        m_bIsPlaying = false;
        if(m_pDelegate != null)
        {
            m_pDelegate.AudioPlayerFinished(BUAudioPlayer.this);
        }
    }
}

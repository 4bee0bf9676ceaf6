/*
 * Cuts an MP3 down to its opening 29 seconds and writes the result into a fixed YuYan/Amr folder
 * on external storage. The single instance is built eagerly, and its constructor creates that
 * folder, so m_pTempFile and m_strTempFilePath are set before any TrimMp3 call. After writing,
 * TrimMp3 stores the path of message.mp3 in that folder under the "musicPath" preference.
 */
package com.bu.yuyan.Common;

import android.os.Environment;

import com.bu.yuyan.STCUtilities.U;

import java.io.File;

public class BUAudioTrimMgr  implements CheapSoundFile.ProgressListener{
    File m_pTempFile;
    String m_strTempFilePath;


    public String getM_strTempFilePath() {
        return m_strTempFilePath;
    }

    private static BUAudioTrimMgr ourInstance = new BUAudioTrimMgr();

    public static BUAudioTrimMgr getInstance() {
        return ourInstance;
    }

    private BUAudioTrimMgr() {
        GetDownloadPathIfNeeded();
    }
    public void TrimMp3(String FileIn, String fileOut, float fadeLen) throws Exception
    {
        // The cast means FileIn must load as an MP3; any other CheapSoundFile type throws
        // ClassCastException.
        CheapMP3 pCheapFIle = (CheapMP3)CheapSoundFile.create(FileIn, this);
        File fOutput = new File(m_pTempFile + File.separator +fileOut);
        pCheapFIle.WriteFile(fOutput, 0, secondsToFrames(pCheapFIle, 29));

        U.savePreferences("musicPath", m_strTempFilePath + File.separator + "message.mp3");

    }
    /**
     * Rounds seconds to the nearest frame count: at 44100 Hz and 1152 samples per frame, 29 s
     * gives 29*44100/1152 = 1110.16, plus 0.5, truncated to 1110.
     */
    public int secondsToFrames(CheapMP3 argCheapFile,double seconds) {
        return (int)(1.0 * seconds * argCheapFile.getSampleRate() /
                argCheapFile.getSamplesPerFrame() + 0.5);
    }
    @Override
    public boolean reportProgress(double fractionComplete) {
        return true;
    }

    public void GetDownloadPathIfNeeded() {
        m_strTempFilePath = Environment.getExternalStorageDirectory().toString() + File.separator + "YuYan" + File.separator + "Amr";
        File picFileDir = new File(m_strTempFilePath);
        if (!picFileDir.exists()) {
            picFileDir.mkdirs();
        }
        m_pTempFile = new File(m_strTempFilePath);
    }
}

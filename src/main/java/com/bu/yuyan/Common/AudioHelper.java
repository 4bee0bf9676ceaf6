package com.bu.yuyan.Common;

import android.os.Environment;

import com.bu.yuyan.STCUtilities.CommonUtils;

import java.io.File;
import java.io.IOException;

/**
 * Turns a picked song into the voice of a post: the MPEG audio frames of its first 29 seconds are
 * written to Tieer/Amr/outName, and that path is stored as "musicPath".
 */
public class AudioHelper {
	private static final AudioHelper instance = new AudioHelper();

	public static AudioHelper getInstance() {
		return instance;
	}

	/** fade (seconds of fade-out) is not applied: the frames are copied as they are. */
	public void convert(String srcPath, String outName, float fade) throws IOException {
		CheapMP3 mp3 = new CheapMP3(new File(srcPath), null);
		File dir = new File(Environment.getExternalStorageDirectory(), "Tieer" + File.separator + "Amr");
		dir.mkdirs();
		File out = new File(dir, outName);
		mp3.WriteFile(out, 0, (int) (29.0 * mp3.getSampleRate() / mp3.getSamplesPerFrame() + 0.5));
		CommonUtils.saveString("musicPath", out.getAbsolutePath());
	}
}

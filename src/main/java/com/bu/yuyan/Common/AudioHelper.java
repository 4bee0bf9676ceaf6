package com.bu.yuyan.Common;

import android.os.Environment;

import com.bu.yuyan.STCUtilities.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a picked song into the voice of a post: the MPEG audio frames of its first 29 seconds are
 * written to Tieer/Amr/outName, and that path is stored as "musicPath".
 */
public class AudioHelper {
	private static final AudioHelper instance = new AudioHelper();
	private static final int[] BITRATES_V1 = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 };
	private static final int[] BITRATES_V2 = { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 };
	private static final int[] RATES = { 44100, 48000, 32000 };

	public static AudioHelper getInstance() {
		return instance;
	}

	/** fade (seconds of fade-out) is not applied: the frames are copied as they are. */
	public void convert(String srcPath, String outName, float fade) throws IOException {
		byte[] d = readAll(srcPath);
		int p = 0;
		// an ID3v2 tag: 10-byte header, then a size in four 7-bit bytes
		if (d.length > 10 && d[0] == 'I' && d[1] == 'D' && d[2] == '3') {
			p = 10 + ((d[6] & 0x7f) << 21 | (d[7] & 0x7f) << 14 | (d[8] & 0x7f) << 7 | (d[9] & 0x7f));
		}
		int start = p;
		double seconds = 0;
		while (p + 4 <= d.length && seconds < 29) {
			int h = (d[p] & 0xff) << 24 | (d[p + 1] & 0xff) << 16 | (d[p + 2] & 0xff) << 8 | (d[p + 3] & 0xff);
			int version = h >> 19 & 3, bitrateIndex = h >> 12 & 15, rateIndex = h >> 10 & 3;
			// frame sync, Layer III, a real bitrate and sample rate
			if ((h & 0xffe00000) != 0xffe00000 || (h >> 17 & 3) != 1 || version == 1 || bitrateIndex == 0
					|| bitrateIndex == 15 || rateIndex == 3) {
				break;
			}
			boolean v1 = version == 3;
			int rate = RATES[rateIndex] >> (v1 ? 0 : version == 2 ? 1 : 2);
			int bitrate = (v1 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
			p += (v1 ? 144 : 72) * bitrate / rate + (h >> 9 & 1);
			seconds += (v1 ? 1152.0 : 576.0) / rate;
		}
		if (p == start) {
			throw new IOException("not an MP3 file: " + srcPath);
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "Tieer" + File.separator + "Amr");
		dir.mkdirs();
		File out = new File(dir, outName);
		FileOutputStream os = new FileOutputStream(out);
		os.write(d, start, Math.min(p, d.length) - start);
		os.close();
		CommonUtils.saveString("musicPath", out.getAbsolutePath());
	}

	private static byte[] readAll(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}

package com.bu.yuyan.Common;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * The MPEG audio Layer III frames of an MP3 file: an ID3v2 tag is skipped, bytes between frames
 * (ID3v1 tag, junk) are passed over, and WriteFile copies a range of frames as they are.
 */
public class CheapMP3 extends CheapSoundFile {
	private static final int[] BITRATES_V1 = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 };
	private static final int[] BITRATES_V2 = { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 };
	private static final int[] RATES = { 44100, 48000, 32000 };

	private final File m_pFile;
	private long[] m_arrOffsets = new long[1024];
	private int[] m_arrLengths = new int[1024];
	private int m_iNumFrames;
	private int m_iSampleRate;
	private int m_iSamplesPerFrame;

	CheapMP3(File argFile, ProgressListener argListener) throws IOException {
		m_pFile = argFile;
		long iLength = argFile.length();
		BufferedInputStream pBuffered = new BufferedInputStream(new FileInputStream(argFile));
		DataInputStream in = new DataInputStream(pBuffered);
		try {
			long iPos = 0;
			byte[] head = new byte[10];
			pBuffered.mark(10);
			in.readFully(head);
			if (head[0] == 'I' && head[1] == 'D' && head[2] == '3') {
				// ID3v2: a 10-byte header, then the tag size in four 7-bit bytes
				int iTag = (head[6] & 0x7f) << 21 | (head[7] & 0x7f) << 14 | (head[8] & 0x7f) << 7 | (head[9] & 0x7f);
				in.skipBytes(iTag);
				iPos = 10 + iTag;
			} else {
				pBuffered.reset();
			}
			in.readFully(head, 0, 4);
			int h = (head[0] & 0xff) << 24 | (head[1] & 0xff) << 16 | (head[2] & 0xff) << 8 | (head[3] & 0xff);
			while (true) {
				int iFrameLength = frameLength(h);
				if (iFrameLength <= 0) {
					// not a frame header here: move on by one byte
					h = h << 8 | in.readUnsignedByte();
					iPos++;
					continue;
				}
				if (m_iNumFrames == 0) {
					int iVersion = h >> 19 & 3;
					m_iSampleRate = RATES[h >> 10 & 3] >> (iVersion == 3 ? 0 : iVersion == 2 ? 1 : 2);
					m_iSamplesPerFrame = iVersion == 3 ? 1152 : 576;
				}
				if (m_iNumFrames == m_arrOffsets.length) {
					m_arrOffsets = Arrays.copyOf(m_arrOffsets, m_iNumFrames * 2);
					m_arrLengths = Arrays.copyOf(m_arrLengths, m_iNumFrames * 2);
				}
				m_arrOffsets[m_iNumFrames] = iPos;
				m_arrLengths[m_iNumFrames] = iFrameLength;
				m_iNumFrames++;
				if (argListener != null && m_iNumFrames % 100 == 0 && !argListener.reportProgress((double) iPos / iLength)) {
					break;
				}
				in.skipBytes(iFrameLength - 4);
				iPos += iFrameLength;
				in.readFully(head, 0, 4);
				h = (head[0] & 0xff) << 24 | (head[1] & 0xff) << 16 | (head[2] & 0xff) << 8 | (head[3] & 0xff);
			}
		} catch (EOFException e) {
			// end of file
		} finally {
			in.close();
		}
		// a frame cut short at the end of the file is dropped
		while (m_iNumFrames > 0 && m_arrOffsets[m_iNumFrames - 1] + m_arrLengths[m_iNumFrames - 1] > iLength) {
			m_iNumFrames--;
		}
		if (m_iNumFrames == 0) {
			throw new IOException("not an MP3 file: " + argFile);
		}
	}

	/** Length in bytes of the Layer III frame with header h, or 0 when h is no such header. */
	private static int frameLength(int h) {
		int iVersion = h >> 19 & 3, iBitrate = h >> 12 & 15, iRate = h >> 10 & 3;
		if ((h & 0xffe00000) != 0xffe00000 || (h >> 17 & 3) != 1 || iVersion == 1 || iBitrate == 0 || iBitrate == 15 || iRate == 3) {
			return 0;
		}
		boolean bV1 = iVersion == 3;
		int iSampleRate = RATES[iRate] >> (bV1 ? 0 : iVersion == 2 ? 1 : 2);
		return (bV1 ? 144 : 72) * (bV1 ? BITRATES_V1 : BITRATES_V2)[iBitrate] * 1000 / iSampleRate + (h >> 9 & 1);
	}

	public int getSampleRate() {
		return m_iSampleRate;
	}

	public int getSamplesPerFrame() {
		return m_iSamplesPerFrame;
	}

	/** Copies numFrames frames from startFrame on (fewer where the file ends first) to outputFile. */
	public void WriteFile(File outputFile, int startFrame, int numFrames) throws IOException {
		int iEnd = Math.min(m_iNumFrames, startFrame + numFrames);
		RandomAccessFile in = new RandomAccessFile(m_pFile, "r");
		FileOutputStream out = new FileOutputStream(outputFile);
		try {
			byte[] buffer = new byte[2048];
			for (int i = Math.max(0, startFrame); i < iEnd; i++) {
				in.seek(m_arrOffsets[i]);
				in.readFully(buffer, 0, m_arrLengths[i]);
				out.write(buffer, 0, m_arrLengths[i]);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}

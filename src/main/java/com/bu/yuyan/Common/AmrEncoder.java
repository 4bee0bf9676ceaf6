/*
 * The constructor reads the whole RIFF file once, walking chunks until "data", and keeps only the
 * resampled samples. writeFile can then be called repeatedly: each call builds a PCM buffer, lets
 * the callback drop frames by loudness, and drives a fresh encoder to end of stream.
 */
package com.bu.yuyan.Common;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A PCM WAV file as AMR-NB input: mixed to mono and resampled to 8000 Hz, in frames of 160
 * samples (20 ms). writeFile encodes a range of frames with Android's AMR-NB encoder (MediaCodec)
 * into an .amr file ("#!AMR\n" and the encoded frames).
 */
public class AmrEncoder {
	private static final int SAMPLE_RATE = 8000;
	private static final int SAMPLES_PER_FRAME = 160;

	private final short[] m_arrSamples;
	private final AudioCallback m_pCallback;

	AmrEncoder(String argPath, AudioCallback argCallback) throws IOException {
		m_pCallback = argCallback;
		DataInputStream in = new DataInputStream(new FileInputStream(argPath));
		try {
			byte[] head = new byte[12];
			in.readFully(head);
			if (!new String(head, 0, 4, "US-ASCII").equals("RIFF") || !new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
				throw new IOException("not a WAV file: " + argPath);
			}
			int iChannels = 0, iRate = 0, iBits = 0;
			while (true) {
				byte[] chunk = new byte[8];
				in.readFully(chunk);
				String strId = new String(chunk, 0, 4, "US-ASCII");
				// Sizes are little-endian, so bytes 10 00 00 00 give 16.
				int iSize = le(chunk, 4, 4);
				if (strId.equals("fmt ")) {
					// RIFF pads odd-sized chunks with one byte, so a size of 17 reads 18 bytes and
					// the stream stays aligned on the next chunk header.
					byte[] fmt = new byte[iSize + (iSize & 1)];
					in.readFully(fmt);
					// Format tag 1 is uncompressed PCM. Channels, rate and bits per sample sit at
					// offsets 2, 4 and 14 of the fmt body.
					if (le(fmt, 0, 2) != 1) {
						throw new IOException("not PCM: " + argPath);
					}
					iChannels = le(fmt, 2, 2);
					iRate = le(fmt, 4, 4);
					iBits = le(fmt, 14, 2);
				} else if (strId.equals("data")) {
					// A data chunk that comes before fmt leaves iChannels at 0 and is rejected
					// here.
					if (iChannels == 0 || (iBits != 8 && iBits != 16)) {
						throw new IOException("unsupported WAV: " + argPath);
					}
					byte[] data = new byte[iSize];
					in.readFully(data);
					// Returning inside try still runs finally, so the stream is closed. A file
					// without a data chunk makes readFully throw EOFException.
					m_arrSamples = resample(data, iChannels, iRate, iBits / 8);
					return;
				} else {
					in.skipBytes(iSize + (iSize & 1));
				}
			}
		} finally {
			in.close();
		}
	}

	private static int le(byte[] b, int off, int n) {
		int v = 0;
		// Starts at the highest byte and shifts each lower byte in below it.
		for (int i = n - 1; i >= 0; i--) {
			v = v << 8 | (b[off + i] & 0xff);
		}
		return v;
	}

	/** Mono 16-bit samples at 8000 Hz, each the nearest input frame's channel average. */
	private static short[] resample(byte[] data, int channels, int rate, int bytes) {
		int iFrames = data.length / (channels * bytes);
		// Long arithmetic avoids overflow. For example, 44100 frames at 44100 Hz give 8000
		// samples.
		short[] out = new short[(int) ((long) iFrames * SAMPLE_RATE / rate)];
		for (int i = 0; i < out.length; i++) {
			// Takes the input frame at or before the output time, so output 3 at 16000 Hz reads
			// input frame 6.
			int p = (int) ((long) i * rate / SAMPLE_RATE) * channels * bytes;
			int sum = 0;
			for (int c = 0; c < channels; c++, p += bytes) {
				// 16-bit samples are signed low byte first. 8-bit samples are unsigned and are
				// centred and scaled, so 200 becomes 72 << 8 = 18432.
				sum += bytes == 2 ? (short) (data[p] & 0xff | data[p + 1] << 8) : ((data[p] & 0xff) - 128) << 8;
			}
			out[i] = (short) (sum / channels);
		}
		return out;
	}

	public int getSampleRate() {
		return SAMPLE_RATE;
	}

	public int getSamplesPerFrame() {
		return SAMPLES_PER_FRAME;
	}

	/** Encodes numFrames frames from startFrame on (fewer where the audio ends first), leaving out the frames the callback refuses. */
	public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
		// Only whole frames count, so 1000 samples give 6 frames and the last 40 samples are
		// dropped.
		int iEnd = Math.min(m_arrSamples.length / SAMPLES_PER_FRAME, startFrame + numFrames);
		ByteBuffer pcm = ByteBuffer.allocate(Math.max(0, iEnd - startFrame) * SAMPLES_PER_FRAME * 2);
		for (int f = Math.max(0, startFrame); f < iEnd; f++) {
			double sum = 0;
			for (int i = f * SAMPLES_PER_FRAME; i < (f + 1) * SAMPLES_PER_FRAME; i++) {
				sum += (double) m_arrSamples[i] * m_arrSamples[i];
			}
			// The callback gets the frame's RMS as a fraction of full scale, so a constant 16384
			// gives 0.5. With no callback, every frame is kept.
			if (m_pCallback == null || m_pCallback.shouldAccept(Math.sqrt(sum / SAMPLES_PER_FRAME) / 32768)) {
				for (int i = f * SAMPLES_PER_FRAME; i < (f + 1) * SAMPLES_PER_FRAME; i++) {
					pcm.put((byte) m_arrSamples[i]).put((byte) (m_arrSamples[i] >> 8));
				}
			}
		}
		byte[] input = pcm.array();
		// Refused frames leave the buffer's tail unfilled, so position rather than array length
		// marks the end.
		int iInputLength = pcm.position();

		MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_NB);
		MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, SAMPLE_RATE, 1);
		// 12200 bit/s is the highest AMR-NB mode.
		format.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
		codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		codec.start();
		FileOutputStream out = new FileOutputStream(outputFile);
		try {
			out.write("#!AMR\n".getBytes("US-ASCII"));
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			int iPos = 0;
			boolean bInputDone = false;
			while (true) {
				if (!bInputDone) {
					int iIn = codec.dequeueInputBuffer(10000);
					if (iIn >= 0) {
						ByteBuffer buffer = codec.getInputBuffer(iIn);
						int n = Math.min(buffer.remaining(), iInputLength - iPos);
						buffer.put(input, iPos, n);
						// Timestamps come from the sample offset, so byte 3200 is sample 1600, or
						// 200000 us.
						long iTimeUs = iPos / 2 * 1000000L / SAMPLE_RATE;
						iPos += n;
						// The flag rides on the buffer holding the last bytes. With empty input,
						// the first buffer is queued empty with the flag, so the loop still ends.
						bInputDone = iPos >= iInputLength;
						codec.queueInputBuffer(iIn, 0, n, iTimeUs, bInputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
					}
				}
				int iOut = codec.dequeueOutputBuffer(info, 10000);
				if (iOut >= 0) {
					// Codec config and empty buffers are released but not written.
					if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
						ByteBuffer buffer = codec.getOutputBuffer(iOut);
						byte[] frame = new byte[info.size];
						buffer.position(info.offset);
						buffer.get(frame);
						out.write(frame);
					}
					codec.releaseOutputBuffer(iOut, false);
					// The loop ends only when the encoder returns end of stream; each 10 ms
					// dequeue timeout simply loops again.
					if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						break;
					}
				}
			}
		} finally {
			// The file is closed and the codec released even when encoding throws.
			out.close();
			codec.stop();
			codec.release();
		}
	}
}

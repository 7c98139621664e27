/*
 * Records microphone audio as 16-bit mono PCM on its own thread and encodes it to MP3 through
 * MP3Recorder's static encoder. It writes the encoded bytes to recorder.filePath. The thread
 * shares isRecording and isPause with the MP3Recorder it was given: clearing isRecording ends the
 * loop, and setting isPause makes the loop stop reading. Progress reaches recorder.handler as
 * message codes: 1 started, 3 paused, 4 resumed and 2 released. Negative codes mark failures: -1
 * buffer size, -2 file, -3 start, -4 read, -5 encode, -6 write and -7 close.
 */
package com.brarenia.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class RecordThread extends Thread {
	final MP3Recorder recorder;

	RecordThread(MP3Recorder m) {
		super();
		this.recorder = m;
	}

	@Override
	public void run() {
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		int minBufferSize = AudioRecord.getMinBufferSize(recorder.sampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		if (minBufferSize < 0) {
			// initialisation error
			if (recorder.handler != null) {
				recorder.handler.sendEmptyMessage(-1);
			}
			return;
		}
		AudioRecord audioRecord = new AudioRecord(
				MediaRecorder.AudioSource.MIC, recorder.sampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
				minBufferSize * 2);
		int bufferRead = 0;
		// This buffer holds five seconds of mono samples; at 8000 Hz it is 8000 * 2 * 1 * 5 =
		// 80000 shorts.
		short[] buffer = new short[recorder.sampleRate * (16 / 8) * 1 * 5];
		// The MP3 buffer is sized from the sample buffer: at 8000 Hz it is 7200 + 80000 * 2 * 1.25
		// = 207200 bytes.
		byte[] mp3 = new byte[(int) (7200 + buffer.length * 2
				* 1 * 1.25)];

		FileOutputStream output;
		try {
			output = new FileOutputStream(new File(recorder.filePath));
		} catch (FileNotFoundException e) {
			// file could not be created
			audioRecord.release();
			if (recorder.handler != null) {
				recorder.handler.sendEmptyMessage(-2);
			}
			return;
		}

		MP3Recorder.init(recorder.sampleRate, 1,
				recorder.sampleRate, 32, 7);
		// Set before recording starts, so a caller that clears isRecording at any time from here
		// on stops the loop.
		recorder.isRecording = true;
		recorder.isPause = false;
		try {
			try {
				audioRecord.startRecording();
			} catch (IllegalStateException e) {
				// recording could not be started
				try {
					output.close();
				} catch (IOException ignored) {
				}
				if (recorder.handler != null) {
					recorder.handler
							.sendEmptyMessage(-3);
				}
				// This return still runs the outer finally, so the encoder is closed and
				// isRecording is cleared, but message 2 is not sent.
				return;
			}
			try {
				boolean isPause = false;
				// recording started
				if (recorder.handler != null) {
					recorder.handler
							.sendEmptyMessage(1);
				}

				while (recorder.isRecording) {
					// While paused, the loop keeps repeating without reading audio. It reports 3
					// only on the first pass and 4 on the first pass after resuming.
					if (this.recorder.isPause) {
						// report the pause once, then wait
						if (!isPause) {
							if (recorder.handler != null) {
								recorder.handler
										.sendEmptyMessage(3);
							}
							isPause = true;
						}
						continue;
					}
					if (isPause) {
						// recording resumed
						if (recorder.handler != null) {
							recorder.handler
									.sendEmptyMessage(4);
						}
						isPause = false;
					}
					bufferRead = audioRecord.read(buffer, 0, minBufferSize);
					if (bufferRead < 0) {
						// read error
						if (recorder.handler != null) {
							recorder.handler
									.sendEmptyMessage(-4);
						}
						break;
					} else if (bufferRead == 0) {
						continue;
					}
					int encodedSize = MP3Recorder.encode(buffer, buffer, bufferRead,
							mp3);
					if (encodedSize < 0) {
						// encode error
						if (recorder.handler != null) {
							recorder.handler
									.sendEmptyMessage(-5);
						}
						break;
					} else if (encodedSize == 0) {
						continue;
					}
					try {
						output.write(mp3, 0, encodedSize);
					} catch (IOException e) {
						// write error
						if (recorder.handler != null) {
							recorder.handler
									.sendEmptyMessage(-6);
						}
						break;
					}
				}
				// Flushing writes out the encoder's buffered tail once the loop ends, whether it
				// ended by a stop or after an error.
				int flushResult = MP3Recorder.flush(mp3);
				if (flushResult < 0 && recorder.handler != null) {
					recorder.handler.sendEmptyMessage(-5);
				}
				if (flushResult > 0) {
					try {
						output.write(mp3, 0, flushResult);
					} catch (IOException e) {
						if (recorder.handler != null) {
							recorder.handler
									.sendEmptyMessage(-6);
						}
					}
				}
				try {
					output.close();
				} catch (IOException e) {
					// close error
					if (recorder.handler != null) {
						recorder.handler
								.sendEmptyMessage(-7);
					}
				}
			} finally {
				// The recorder is stopped and released on every exit from the inner try, including
				// a thrown exception.
				audioRecord.stop();
				audioRecord.release();
			}
		} finally {
			MP3Recorder.close();
			recorder.isRecording = false;
		}
		// recorder released
		if (recorder.handler != null) {
			recorder.handler.sendEmptyMessage(2);
		}
	}
}

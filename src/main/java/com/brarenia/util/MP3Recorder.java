package com.brarenia.util;

import android.os.Handler;

import java.io.File;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * 录音为 MP3 文件：RecordThread 从麦克风（AudioRecord）读取 PCM，经这里的静态编码方法写入 filePath。
 * The encoder is LAME's Java port (jump3r); like the native library it keeps one encoder at a
 * time, opened by init and released by close.
 */
public class MP3Recorder {

	final String filePath;
	final int sampleRate;
	/** Gets RecordThread's status codes when set; null sends none. */
	Handler handler;
	volatile boolean isRecording = false;
	volatile boolean isPause = false;

	private static Lame lame;
	private static LameGlobalFlags gfp;

	public MP3Recorder(String filePath, int sampleRate) {
		this.filePath = filePath;
		this.sampleRate = sampleRate;
	}

	/**
	 * 开始录音。Does nothing while a recording is running. The file's folder is created here.
	 */
	public void start() {
		if (isRecording) {
			return;
		}
		new File(filePath).getParentFile().mkdirs();
		new RecordThread(this).start();
	}

	/**
	 * 停止录音。The thread ends its loop, flushes the encoder and closes the file.
	 */
	public void stop() {
		isRecording = false;
	}

	/**
	 * 初始化编码器。outBitrate is in kbit/s; quality runs from 0 (best) to 9 (fastest).
	 */
	static void init(int inSampleRate, int outChannel, int outSampleRate,
			int outBitrate, int quality) {
		lame = new Lame();
		GainAnalysis ga = new GainAnalysis();
		BitStream bs = new BitStream();
		Presets p = new Presets();
		QuantizePVT qupvt = new QuantizePVT();
		Quantize qu = new Quantize();
		VBRTag vbr = new VBRTag();
		Version ver = new Version();
		ID3Tag id3 = new ID3Tag();
		Reservoir rv = new Reservoir();
		Takehiro tak = new Takehiro();
		MPGLib mpg = new MPGLib();
		Interface intf = new Interface();
		Common common = new Common();
		lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
		bs.setModules(ga, mpg, ver, vbr);
		id3.setModules(bs, ver);
		p.setModules(lame);
		qu.setModules(bs, rv, qupvt, tak);
		qupvt.setModules(tak, rv, lame.enc.psy);
		rv.setModules(bs);
		tak.setModules(qupvt);
		vbr.setModules(lame, bs, ver);
		mpg.setModules(intf, common);
		intf.setModules(vbr, common);

		gfp = lame.lame_init();
		gfp.in_samplerate = inSampleRate;
		gfp.num_channels = outChannel;
		gfp.out_samplerate = outSampleRate;
		gfp.brate = outBitrate;
		gfp.quality = quality;
		gfp.write_id3tag_automatic = false;
		lame.lame_init_params(gfp);
	}

	/**
	 * 编码 samples 个采样，返回写入 mp3buf 的字节数，负数表示出错。
	 */
	static int encode(short[] bufferLeft, short[] bufferRight, int samples,
			byte[] mp3buf) {
		int[] left = new int[samples];
		int[] right = new int[samples];
		// The encoder takes 32-bit samples, so each 16-bit one goes to the high half.
		for (int i = 0; i < samples; i++) {
			left[i] = bufferLeft[i] << 16;
			right[i] = bufferRight[i] << 16;
		}
		return lame.lame_encode_buffer_int(gfp, left, right, samples, mp3buf,
				0, mp3buf.length);
	}

	/**
	 * 写出编码器中剩余的帧，返回字节数。
	 */
	static int flush(byte[] mp3buf) {
		return lame.lame_encode_flush(gfp, mp3buf, 0, mp3buf.length);
	}

	static void close() {
		lame.lame_close(gfp);
		lame = null;
		gfp = null;
	}
}

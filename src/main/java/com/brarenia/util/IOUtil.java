package com.brarenia.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流和文件的读取：文本内容、上传用的编码内容、缓存目录。
 */
public class IOUtil {

	/**
	 * The cache folder for files that another app writes, such as the camera's photo: the
	 * external one, or the app's own while no external storage is mounted.
	 */
	public static File getCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		return dir != null ? dir : context.getCacheDir();
	}

	/**
	 * 读取文件内容并 base64 编码，作为上传的 "file" 参数。Null when the file can't be read.
	 */
	public static String getEncodedFileContent(File file) {
		try {
			return Base64.encodeToString(readBytes(new FileInputStream(file)), Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 读取流中全部文本（UTF-8）并关闭流。Null when reading fails.
	 */
	public static String getInputContent(InputStream is) {
		try {
			return new String(readBytes(is), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static byte[] readBytes(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}
		return out.toByteArray();
	}
}

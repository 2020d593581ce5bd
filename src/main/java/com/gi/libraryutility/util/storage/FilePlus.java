package com.gi.libraryutility.util.storage;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for files under the external storage directory (the SD card).
 */
public class FilePlus {

	public static final int SD_OK = 0;

	/**
	 * SD_OK when the external storage is mounted, -1 otherwise.
	 */
	public static int getStateSD() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return SD_OK;
		return -1;
	}

	/**
	 * The JSON object held by the file at relativePath under the external storage directory,
	 * or null when there is no such file.
	 */
	public static JSONObject readContentJsonFileExternal(String relativePath)
			throws IOException, JSONException {
		File file = new File(Environment.getExternalStorageDirectory(), relativePath);
		if (!file.exists())
			return null;

		byte[] content = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(content);
		} finally {
			in.close();
		}
		return new JSONObject(new String(content, "UTF-8"));
	}

	/**
	 * Writes content to the file at relativePath under the external storage directory,
	 * making its folders first.
	 */
	public static void writeFileExternal(String relativePath, String content) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), relativePath);
		file.getParentFile().mkdirs();

		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			out.write(content);
		} finally {
			out.close();
		}
	}
}

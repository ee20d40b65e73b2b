/*
 * Reads a text asset as UTF-8 and splits its lines, in order, into consecutive groups of n, each
 * held in a FileObject whose lines are read back by index.
 */
package com.welbelio.learnkoreanyoutube;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AssetFileReader {

	public static class FileObject {
		List<String> strs = new ArrayList<String>();

		/**
		 * Throws IndexOutOfBoundsException for an index past this group's line count, which can
		 * happen on a short final group.
		 */
		public String getStr(int i) {
			return strs.get(i);
		}
	}

	// reads the asset as UTF-8, every n lines one FileObject
	public static List<FileObject> getFileObjects(Context context, String assetName, int n) {
		List<FileObject> list = new ArrayList<FileObject>();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName), "UTF-8"));
			FileObject obj = null;
			String line;
			while ((line = br.readLine()) != null) {
				// A group starts on the first line and whenever the current one is full; 7 lines
				// with n = 3 give groups of 3, 3 and 1. With n of 0 or less the size check never
				// matches, so every line lands in one group. An empty asset gives an empty list.
				if (obj == null || obj.strs.size() == n) {
					obj = new FileObject();
					list.add(obj);
				}
				obj.strs.add(line);
			}
			br.close();
		} catch (IOException e) {
			// I/O failures are rethrown unchecked, so callers handle no checked exception.
			throw new RuntimeException(e);
		}
		return list;
	}
}

package com.cyveren.lib.cache2;

import com.cyveren.lib.util.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Serialized objects, one file per key in a directory, on top of the byte-level cache. Entries
 * never expire: favourites, search history and analytics stay until they are removed.
 */
public class DiskCache extends com.cyveren.lib.cache.DiskCache {
	private final String dir;

	public DiskCache(String dir) {
		super(dir);
		this.dir = dir;
	}

	public void putObject(String key, Object value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			files.remove(key);
			writeBytes(key, bytes.toByteArray());
		} catch (IOException e) {
			AppLogger.logThrowable(e);
		}
	}

	/**
	 * Read from the file itself, so the byte cache's age limit does not apply.
	 */
	public Object get(String key) throws IOException, ClassNotFoundException {
		FileInputStream fileIn = new FileInputStream(dir + key);
		try {
			ObjectInputStream in = new ObjectInputStream(fileIn);
			return in.readObject();
		} finally {
			fileIn.close();
		}
	}

	/**
	 * null when the entry is missing or unreadable.
	 */
	public Object getOrNull(String key) {
		try {
			return get(key);
		} catch (Exception e) {
			return null;
		}
	}

	public void remove(String key) {
		deleteFile(new File(dir + key));
	}

	public ArrayList listEntries() {
		return getEntries();
	}

	public ArrayList<String> getEntries() {
		return new ArrayList<String>(files);
	}

	public void clear() {
		clearAll();
	}
}

/*
 * Stores files in one directory and keeps an in-memory list of their names in step as files are
 * written or deleted. Writes go either through writeBytes in one call, or through openForWrite,
 * then writing to the stream, then finishWrite to keep or discard the file. readBytes drops files
 * older than maxAge. Names are appended to cacheDir without a separator, so the directory string
 * must end in a slash.
 */
package com.cyveren.lib.cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class DiskCache {
	/**
	 * Filled from the directory at construction; files added later by other instances are not
	 * seen.
	 */
	public List<String> files = new ArrayList<String>();
	private String cacheDir;
	/**
	 * Seven days in milliseconds (7 × 86,400,000).
	 */
	private long maxAge = 604800000;

	public DiskCache(String dir) {
		cacheDir = dir;
		File file = new File(cacheDir);
		if (!file.exists()) {
			// mkdir creates only the last level. If the parent is missing, the list call returns
			// null and files stays empty.
			file.mkdir();
		}
		String[] filesName = file.list();
		if(filesName != null){
			for (int i = 0; i < filesName.length; i++)
				files.add(filesName[i]);
		}

	}

	private static boolean isExpired(File file, long timeout) {
		long now = System.currentTimeMillis();
        // A null file counts as expired. With the seven-day maxAge, a file modified eight days ago
        // is expired.
        return file == null || (file.lastModified() + timeout) < now;

    }
	public void clearAll() {

		// Deletes only names in the list; files the list does not know about stay.
		for (int i = 0; i < files.size(); i++) {
			String fileName = files.get(i);
			String filePath = cacheDir + fileName;
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
		}
		files.clear();
	}

	public void deleteFile(File file) {
		if (file.exists()) {
			file.delete();
			files.remove(file.getName());
		}
	}

	/**
	 * Ends an openForWrite session. It closes the stream, then records the name if keep is true,
	 * or deletes the partial file if keep is false.
	 */
	public void finishWrite(String name, OutputStream stream, boolean keep)
			throws IOException {
		String filePath = cacheDir + name;
		if (stream != null) {
			if (stream instanceof FileOutputStream) {
				((FileOutputStream) stream).flush();
			}
			stream.close();
		}
		if (keep) {

			files.add(name);
		} else {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}
	public void writeBytes(String name, byte[] datas) throws IOException {
		DataOutputStream out = null;
		try {
			String filePath = cacheDir + name;
			File file = new File(filePath);
			File dir = file.getParentFile();
			if(dir != null && dir.exists() == false) {
			  dir.mkdirs();
			}
			// Any existing file is replaced, and the name is listed once even on repeat writes.
			if (file.exists()) {
				file.delete();
			}

			file.createNewFile();
			String fileName = file.getName();
			if (fileName != null && !files.contains(fileName)) {
				files.add(fileName);
			}
			out = new DataOutputStream(new FileOutputStream(file));
			out.write(datas);
			out.flush();
		} catch (Exception e) {
			throw e;
		} finally {
			if(out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public boolean contains(String name) {
		return files.contains(name);
	}
	public OutputStream openForWrite(String name) throws IOException {
		OutputStream stream = null;
		String filePath = cacheDir + name;
		File file = new File(filePath);
		File dir = file.getParentFile();
		if(dir != null && dir.exists() == false) {
		  dir.mkdirs();
		}
		// An existing file yields null, so a name is written at most once through this path until
		// it is deleted.
		if (file.exists())
			return stream;


		RandomAccessFile randomfile = new RandomAccessFile(file, "rw");
		FileChannel fc = randomfile.getChannel();
		// another writer holds the file
		boolean locked = false;
		try {
			// If tryLock throws, the finally block still closes the channel and the file before
			// the exception leaves this method.
			locked = fc.tryLock() != null;
		} finally {
			if (!locked) {
				fc.close();
				randomfile.close();
			}
		}
		if (!locked) {
			return null;
		}
		if (!file.exists()) {
			file.createNewFile();
		}
		// Closing the channel releases the lock before a plain output stream is opened on the
		// file.
		fc.close();
		randomfile.close();

		stream = new DataOutputStream(new FileOutputStream(file));

		return stream;
	}

	public byte[] readBytes(String name) {
		DataInputStream in = null;
		try {
			String filePath = cacheDir + name;

			File file = new File(filePath);
			if (file.exists()) {
				// Expired files are deleted and reported as missing. A missing file, or any
				// exception or Error, also gives null.
				if(isExpired(file, maxAge)){
					deleteFile(file);
					return null;
				}
				in = new DataInputStream(new FileInputStream(file));
				byte[] b = new byte[in.available()];
				in.read(b);
				return b;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}

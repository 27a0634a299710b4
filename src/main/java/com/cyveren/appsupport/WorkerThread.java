/*
 * Runs ApkDownloader.download on its own thread, off the caller's thread.
 */
package com.cyveren.appsupport;

class WorkerThread extends Thread {
	private final ApkDownloader downloader;

	WorkerThread(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		downloader.download();
	}
}

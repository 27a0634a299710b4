/*
 * Feeds queued NetTasks into a fixed thread pool from its own thread. The loop polls the
 * TaskQueue, runs each task on the pool, and waits on this object when nothing is pending until
 * DispatcherRegistry notifies it after an enqueue. Once stopped, it clears the queue and shuts the
 * pool down.
 */
package com.cyveren.lib.loader;

import com.cyveren.lib.util.AppLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskDispatcher implements Runnable {
	boolean stopped = true;
	TaskQueue queue = new TaskQueue();
	private ExecutorService pool;

	public TaskDispatcher(final int maxThread) {
		pool = Executors.newFixedThreadPool(maxThread);
	}

	public void enqueue(final NetTask task) {
		queue.enqueue(task);
	}

	@Override
	public void run() {
		while (!stopped) {
			NetTask task = queue.poll();
			if (task != null) {
				pool.execute(task);
			} else {
				synchronized (this) {
					try {
						wait();
					} catch (final InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (stopped) {
			queue.clear();
			pool.shutdown();
			AppLogger.error("ConnectorQueueManager : Pool has shutdown");
		}
	}
}

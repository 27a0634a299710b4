/*
 * Routes each NetTask to one of three static TaskDispatchers by type: DownloadTask to a
 * single-thread pool, BackgroundTask to a secondary three-thread pool, and everything else to a
 * default three-thread pool. Dispatching starts a stopped dispatcher's thread, queues the task,
 * then notifies the dispatcher so its waiting loop picks the task up.
 */
package com.cyveren.lib.loader;

public class DispatcherRegistry {
	private static TaskDispatcher defaultDispatcher = new TaskDispatcher(3);
	private static TaskDispatcher secondaryDispatcher = new TaskDispatcher(3);
	private static TaskDispatcher singleDispatcher = new TaskDispatcher(1);

	static void dispatch(final NetTask task) {
		final TaskDispatcher dispatcher = selectDispatcher(task);
		// Dispatchers begin in the stopped state, so the first task sent to each one launches its
		// thread here.
		if (dispatcher.stopped)
			wakeDispatcher(dispatcher);
		dispatcher.enqueue(task);
		synchronized (dispatcher) {
			dispatcher.notify();
		}
	}

	public static void wakeDispatcher(final TaskDispatcher dispatcher) {
		if (dispatcher != null && !dispatcher.stopped) {
			synchronized (dispatcher) {
				dispatcher.notify();
			}
		} else {
			dispatcher.stopped = false;
			new Thread(dispatcher).start();
		}
	}

	static void cancel(final NetTask task) {
		final TaskDispatcher dispatcher = selectDispatcher(task);
		if(dispatcher != null)
			dispatcher.queue.remove(task);
	}

	private static TaskDispatcher selectDispatcher(final NetTask task) {
		if (task instanceof DownloadTask)
			return singleDispatcher;
		else if (task instanceof BackgroundTask)
			return secondaryDispatcher;
		else
			return defaultDispatcher;
	}
}

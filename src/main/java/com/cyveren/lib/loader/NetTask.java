/*
 * Base of queued network work: submit routes it through DispatcherRegistry, priority orders it in
 * TaskQueue, and run sets state 2 after execute returns.
 */
package com.cyveren.lib.loader;

public abstract class NetTask implements Runnable {
	public long queuedAt;
	int priority = 0;
	int state = 0; // 0 = not started, 1 = taken from the queue, 2 = complete

	public void submit() {
		DispatcherRegistry.dispatch(this);
	}

	public void setPriority(final int priority) {
		this.priority = priority;
	};

	public abstract void execute();

	@Override
	public final void run() {
		execute();
		state = 2;
	}
}

/*
 * Priority list of pending NetTasks, guarded by the list's own lock. enqueue inserts a task before
 * the first one whose priority is not higher, so higher priorities come first and a new task goes
 * ahead of equal ones: priorities 5, 3, 3 plus a new 3 give 5, new 3, 3, 3. poll takes the first
 * task in state 0, marks it 1 and removes it.
 */
package com.cyveren.lib.loader;

import java.util.ArrayList;

public class TaskQueue {
	private ArrayList tasks = new ArrayList();

	private void removeFinished() {
		synchronized (tasks) {
			final ArrayList completedTask = new ArrayList();
			for (int i = 0; i < tasks.size(); i++) {
				final NetTask task = (NetTask) tasks.get(i);
				if (task.state == 2)
					completedTask.add(task);
			}
			tasks.removeAll(completedTask);
		}
	}

	public NetTask poll() {
		NetTask res = null;
		synchronized (tasks) {
			for (int i = 0; i < tasks.size(); i++) {
				final NetTask task = (NetTask) tasks.get(i);
				if (task.state == 0) {
					res = task;
					res.state = 1;
					tasks.remove(task);
					break;
				}
			}
		}
		return res;
	}

	void enqueue(final NetTask task) {
		synchronized (tasks) {
			task.queuedAt = System.currentTimeMillis();
			if (!tasks.isEmpty()) {
				// A queued task that has not started is removed first, so it is placed again
				// rather than listed twice.
				if (tasks.contains(task) && task.state == 0)
					tasks.remove(task);
				for (int i = 0; i < tasks.size(); i++) {
					final NetTask existTask = (NetTask) tasks.get(i);
					if (task.priority >= existTask.priority) {
						tasks.add(i, task);
						return;
					}
				}
				tasks.add(task);
				removeFinished();
			} else {
				tasks.add(task);
			}
		}
	}

	public void clear() {
		synchronized (tasks) {
			tasks.clear();
		}
	}

	void remove(final NetTask task) {
		synchronized (tasks) {
			tasks.remove(task);
		}
	}
}

/*
 * Helpers for worker loops that continue while a wait returns true, whether the wait is on a
 * semaphore or a pause between steps.
 */
package app.util;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Blocking waits that report an interrupt or a time-out as false instead of throwing.
 */
public abstract class ThreadUtil {

	public static boolean acquire(Semaphore semaphore) {
		try {
			semaphore.acquire();
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	public static boolean tryAcquire(Semaphore semaphore, long timeoutMs) {
		try {
			// False covers both a timeout and an interrupt, and the caller cannot tell them apart.
			return semaphore.tryAcquire(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			return false;
		}
	}

	/**
	 * Sleeps the given thread's caller for ms milliseconds; false when interrupted.
	 */
	public static boolean delay(Thread thread, int ms) {
		try {
			Thread.sleep(ms);
			// After a normal sleep this checks the given thread, which need not be the thread that
			// slept.
			return !thread.isInterrupted();
		} catch (InterruptedException e) {
			return false;
		}
	}
}

package app.listeners;

import java.util.LinkedList;
import java.util.concurrent.Semaphore;

/**
 * The message channel of the map package work: messages wait here until a map screen shows them,
 * so those sent while no map screen is open are shown later.
 */
public class ProgressListener {
	/** One permit per waiting message. */
	public Semaphore available = new Semaphore(0);
	private LinkedList<String> texts = new LinkedList<String>();
	private LinkedList<Boolean> durations = new LinkedList<Boolean>();

	/**
	 * @param text the message
	 * @param longDuration true to show it for the long toast duration
	 */
	public synchronized void showMessage(String text, boolean longDuration) {
		texts.add(text);
		durations.add(longDuration);
		available.release();
	}

	/**
	 * Takes the oldest message; a permit of available must be held.
	 */
	public synchronized String takeText() {
		return texts.removeFirst();
	}

	/**
	 * Takes the duration flag of the message last taken by takeText.
	 */
	public synchronized boolean takeDuration() {
		return durations.removeFirst();
	}
}

/*
 * Queues messages between the package work and the map screen: showMessage appends and releases
 * one permit, and a consumer acquires a permit and then calls take to remove the oldest message.
 */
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
	private LinkedList<Message> messages = new LinkedList<Message>();

	public static class Message {
		public final String text;
		public final boolean longDuration;

		Message(String text, boolean longDuration) {
			this.text = text;
			this.longDuration = longDuration;
		}
	}

	/**
	 * @param text the message
	 * @param longDuration true to show it for the long toast duration
	 */
	public synchronized void showMessage(String text, boolean longDuration) {
		// The message is added before the permit is released, so a thread that wins the permit
		// always finds a message to take.
		messages.add(new Message(text, longDuration));
		available.release();
	}

	/**
	 * Takes the oldest message; a permit of available must be held.
	 */
	public synchronized Message take() {
		// Without a held permit the list can be empty, and removeFirst then throws
		// NoSuchElementException.
		return messages.removeFirst();
	}
}

/*
 * Routes named events to registered observers. register adds an observer to a per-name set, so
 * registering the same observer twice keeps only one entry. postEvent queues delivery onto the
 * main thread's looper, and an event name that was never registered is dropped without queuing
 * anything.
 */
package de.beldario.agricola.service.event;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EventWhiteBoard {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, Set<IEventObserver>> observers = new HashMap<>();

	public void register(String eventName, IEventObserver observer) {

		observers.computeIfAbsent(eventName, k -> new HashSet<>()).add(observer);
	}

	public void unregister(String eventName, IEventObserver observer) {
		Set<IEventObserver> set = observers.get(eventName);
		if (set == null)
			return;
		// An emptied set stays in the map, so later posts for this name still queue a runnable
		// that calls nobody.
		set.remove(observer);
	}

	public void postEvent(String eventName, Object data) {
		Set<IEventObserver> set = observers.get(eventName);
		if (set == null)
			return;
		// The set is read when the queued runnable runs, not when it is posted, so observers added
		// or removed in between are affected; HashSet gives no defined call order.
		mainHandler.post(() -> set.forEach(o -> o.event(eventName, data)));
	}
}

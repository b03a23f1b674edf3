/*
 * Callback that EventWhiteBoard invokes on the main thread with each posted event's name and data.
 */
package de.beldario.agricola.service.event;

public interface IEventObserver {

	public void event(String eventName, Object data);
}

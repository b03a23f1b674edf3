package de.beldario.agricola.service.tracking;

/**
 * @brief Interface for GPSService state observation.
 * 
 */
public interface IGPSServiceObserver {

	/**
	 * Called when GPSService state changes. It carries no data, so observers must query the state
	 * themselves.
	 */
	public void serviceStateChanged();

}

package de.beldario.agricola.mvp.common;

/**
 * This interface can be implemented by components that need to allow/reject back-navigation.
 */
public interface INavigationRejectAble
{

	/**
	 * Returns if the component allows navigation from its parent host.
	 *
	 * @return True if back-navigation is possible, otherwise false.
	 */
	boolean allowsNavigation();

}

package de.beldario.agricola.custom.navigation;

import android.content.Context;

/**
 * Interface, mit dem Klasse die Erlaubnis der Navigation bestimmen kann.
 * Wird als "Wache" durch AgricolaNavigationMenuItem in deren OnClick-Event geprüft
 */
public interface INavigationGuard {
	
	/**
	 * Bestimme, ob Navigation erlaubt wird oder nicht
	 * @return ob Navigation erlaubt wird
	 */
	boolean allowNavigation();
	
	/**
	 * Lässt Klasse, die Navigation nicht erlaubt, eine entsprechende Fehlermeldung anzeigen
	 * @param context Context
	 */
	void showError(Context context);

}

/*
 * Holds an injected navigation context service and no other code.
 */
package de.beldario.agricola.mvp.measure.utility;

import de.beldario.agricola.service.INavigationContextService;

import javax.inject.Inject;

public class UtilityNavigationHelper {

    @Inject
    INavigationContextService navigationContextService;

}

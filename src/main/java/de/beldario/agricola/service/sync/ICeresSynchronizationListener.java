/*
 * Callback that receives the ResponseStatus once a synchronization finishes.
 */
package de.beldario.agricola.service.sync;

import de.beldario.agricola.service.ResponseStatus;

public interface ICeresSynchronizationListener {

    void finished(ResponseStatus responseStatus);
}

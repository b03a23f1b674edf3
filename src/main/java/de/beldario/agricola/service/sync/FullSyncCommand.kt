/*
 * Holds a sync listener, cancel and token-refresh flags; cancellability follows
 * Revision.initialSyncCompleted().
 */
package de.beldario.agricola.service.sync

import de.beldario.agricola.model.Revision

class FullSyncCommand(var listener: ICeresSynchronizationListener, var canceled: Boolean = false) {

    var tokenRefreshed: Boolean = false

    private val isCancelAble: Boolean
        get() = Revision.initialSyncCompleted()

}

/*
 * A pair of callbacks that report whether tracking permission was granted or refused.
 */
package de.beldario.agricola.util

interface ITrackingPermissionHandler {

    fun onSuccess()

    fun onReject()

}

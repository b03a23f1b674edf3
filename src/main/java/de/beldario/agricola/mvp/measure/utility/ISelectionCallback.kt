/*
 * Callback that the utility adapters invoke with the UID string of a tapped row.
 */
package de.beldario.agricola.mvp.measure.utility

interface ISelectionCallback {
    fun handleUtilitySelection(utilityId: String?)
}

/*
 * Notified by an ISelectionProvider, which passes itself, when its selection changes.
 */
package de.beldario.agricola.mvp.measure.section

interface ISelectionCallback {
    
    fun selectionChanged(provider: ISelectionProvider)
}

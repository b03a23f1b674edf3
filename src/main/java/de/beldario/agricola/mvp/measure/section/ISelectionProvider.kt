/*
 * Lets callbacks register to be told when this provider's selection changes.
 */
package de.beldario.agricola.mvp.measure.section

interface ISelectionProvider {
    
    fun register(callback: ISelectionCallback)
}

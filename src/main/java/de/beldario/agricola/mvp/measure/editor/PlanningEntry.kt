/*
 * Holds a unit type, an amount and the unit it was entered in.
 */
package de.beldario.agricola.mvp.measure.editor

class PlanningEntry(var unitType: Int, var amount: Double, var inputUnit: String)

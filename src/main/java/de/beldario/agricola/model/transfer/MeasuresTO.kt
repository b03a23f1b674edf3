/*
 * Pairs measures with deleted-entity markers; only the measures default to empty.
 */
package de.beldario.agricola.model.transfer

class MeasuresTO(val measures: Collection<MeasureTO> = listOf(), val deleted: Collection<DeletedEntity>)

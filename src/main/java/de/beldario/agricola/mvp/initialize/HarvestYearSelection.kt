/*
 * Picks the harvest year to use from the offered years. An empty list returns the requested year,
 * and a single option always wins. Otherwise it keeps the request if offered, else takes the
 * nearest later year, else the nearest earlier one. Example: options 1, 3, 5 with request 4 give
 * 5, and request 6 gives 5.
 */
package de.beldario.agricola.mvp.initialize

object HarvestYearSelection {
    fun selectHarvestYear(options: List<Int>, harvestYear: Int): Int {
        return if(options.isEmpty()) {
            harvestYear
        } else if(options.size == 1) {
            options.first()
        } else {
            if(!options.contains(harvestYear)) {
                val nextYear = options.filter { it > harvestYear }.sorted()
                if(nextYear.isNotEmpty()) {
                    nextYear.first()
                } else {
                    val previousYear = options.filter { it < harvestYear }.sorted().apply { toString() }
                    if(previousYear.isNotEmpty()) previousYear.last() else harvestYear
                }
            } else harvestYear
        }
    }
}

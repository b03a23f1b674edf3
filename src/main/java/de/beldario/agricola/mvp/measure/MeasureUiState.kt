/*
 * Holds the display fields of a measure and sorts lists by ascending status, then by start date
 * with the earliest first.
 */
package de.beldario.agricola.mvp.measure

import de.beldario.agricola.model.domain.Measure
import de.beldario.agricola.util.DateUtil

class MeasureUiState(val name: String, val start: String, val status: Int, val measure: Measure) {

    companion object {
        fun sortByStatus(measureUiStates: List<MeasureUiState>): List<MeasureUiState> {
            return measureUiStates.sortedWith { o1, o2 -> compareMeasureUI(o1, o2) }
        }

        internal fun compareMeasureUI(o1: MeasureUiState, o2: MeasureUiState): Int {
            val statusCompare = o1.status.compareTo(o2.status)
            // Dates are compared only when the statuses are equal.
            return if (statusCompare != 0) statusCompare else compareDate(o1, o2)
        }

        /**
         * Parses both start strings with DateUtil and orders the earlier date first; equal dates
         * give 0.
         */
        private fun compareDate(o1: MeasureUiState, o2: MeasureUiState): Int {
            val d1 = DateUtil.toDate(o1.start)
            val d2 = DateUtil.toDate(o2.start)

            return when {
                (d1.before(d2)) -> -1
                (d2.before(d1)) -> 1
                else -> 0
            }
        }
    }
}

/*
 * While tracking is active, repeatedly counts how many cultivation steps of the current measure
 * have recorded tracking time, and sends that count to the tracking master on the main thread.
 * start stores the master and launches a polling loop on GlobalScope. Each pass snapshots the
 * recorder's time table plus the open record and copies the entries. It then feeds them to a
 * MeasureTrackingPostprocessor, whose callback builds a CultivationAccessStatus. The master and
 * the active flag are shared companion state. stop clears active, and the loop holding the newest
 * generation clears master when it exits.
 */
package de.beldario.agricola.service.tracking

import de.beldario.agricola.model.domain.Measure
import de.beldario.agricola.model.domain.MeasureStep
import de.beldario.agricola.model.measureTracking.MeasureTrackingTimeRecord
import de.beldario.agricola.service.EntityInsertHelper

import java.util.stream.Collectors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CultivationAccessWatcher {

    /**
     * hitCount is the number of hit steps; cultivationCount adds the unhit steps that are still
     * selectable.
     */
    class CultivationAccessStatus (val hitCount: Int, val cultivationCount: Int, val measure: Measure?)

    companion object {

        internal var master: TrackingMaster? = null
        internal var active = false
        /**
         * Each watch() increments this. An older loop sees a mismatch and exits without clearing
         * master, so a restart is not undone.
         */
        private var watchGeneration = 0

        fun start(master: TrackingMaster) {
            this.master = master
            this.active = true
            watch()
        }

        private fun watch() {
            // Polls every 15 ms on GlobalScope until stop() clears the flag or a newer watch starts.
            val generation = ++watchGeneration
            GlobalScope.launch {
                while (true) {
                    delay(15)
                    fetchProcessedCultivations()
                    // The fetch runs before the exit check, so one more pass happens after stop().
                    if (!active || generation != watchGeneration) {
                        if (generation == watchGeneration) {
                            master = null
                        }
                        break
                    }
                }
            }
        }

        internal fun fetchProcessedCultivations() {
            val trackingMaster = master
            if (trackingMaster != null) {
                val timeTable = prepareTimeTable(trackingMaster)
                val currentMeasure = trackingMaster.currentMeasure
                processTimeTable(timeTable, currentMeasure)
            }
        }

        private fun prepareTimeTable(master: TrackingMaster): ArrayList<MeasureTrackingTimeRecord> {
            val timeTable = ArrayList<MeasureTrackingTimeRecord>()
            val trackingTimeRecorder = master.trackingDataRecorder.trackingTimeRecorder

            // setEnd() is called on the open record before it is added, so it enters the snapshot
            // with an end set.
            trackingTimeRecorder?.currentTimeRecord?.setEnd()
            val recordedTimeTable = trackingTimeRecorder?.timeTable
            if (recordedTimeTable != null) {
                timeTable.addAll(recordedTimeTable)
                val currentTimeRecord = trackingTimeRecorder.currentTimeRecord
                if (currentTimeRecord != null) {
                    timeTable.add(currentTimeRecord)
                }
            }

            return timeTable
        }

        private fun processTimeTable(timeTable: List<MeasureTrackingTimeRecord>, currentMeasure: Measure?) {
            if (currentMeasure == null) {
                return
            }
            val postprocessor = MeasureTrackingPostprocessor(currentMeasure) {
                measure,
                cultivations,
                postprocessor
                ->
                val status = fetchProcessedCultivations(measure, cultivations)
                // Notifies only when the counter is dirty. The flag is reset before posting to the
                // main dispatcher, so one change is dispatched once.
                if (postprocessor.isCounterDirty) {
                    postprocessor.isCounterDirty = false
                    GlobalScope.launch(Dispatchers.Main) {
                        notify(status)
                    }
                }
            }

            val copy = copy(timeTable)
            postprocessor.postProcess(copy, null)
        }

        private fun copy(timeTable: List<MeasureTrackingTimeRecord>): List<MeasureTrackingTimeRecord> {
            return timeTable.stream().map { copyEntry(it) }.collect(Collectors.toList())
        }

        internal fun copyEntry(entry: MeasureTrackingTimeRecord): MeasureTrackingTimeRecord {
            return entry.toDTO().fromDTO()
        }

        internal fun notify(cultivationAccessStatus: CultivationAccessStatus) {
            master?.dispatchCultivationAccessStatus(cultivationAccessStatus)
        }

        // Splits the cultivation steps into those already hit by tracking and the remaining selectable ones
        private fun fetchProcessedCultivations(
            currentMeasure: Measure?,
            cultivationMap: Map<String, List<MeasureTrackingTimeRecord>>
        ): CultivationAccessStatus {

            // Steps with no cultivation or named WORLD are dropped. The rest are split by whether
            // their cultivation uid is a key of cultivationMap.
            val cultivationSteps = currentMeasure?.measureSteps?.stream()
                ?.filter { measureStep -> measureStep.cultivation != null && measureStep.cultivationName != "WORLD" }
                ?.collect(
                    Collectors.partitioningBy<MeasureStep> { measureStep -> cultivationMap[measureStep.cultivation?.uid] != null })

            val hitCounter: Int = cultivationSteps?.get(true)?.size ?: 0

            // An unhit step is selectable if its raw revision is nonzero or it is not isIgnoreUdm.
            // Example: 3 hit steps and 2 such unhit steps give hitCount 3 and cultivationCount 5.
            val numSelectableItems = cultivationSteps?.get(false)
                ?.filter { measureStep -> (EntityInsertHelper.fetchRevisionRaw(measureStep) != 0L || !measureStep.isIgnoreUdm) }
                ?.count() ?: 0

            return CultivationAccessStatus(hitCounter, hitCounter + numSelectableItems, currentMeasure)
        }

        fun stop() {
            active = false
        }
    }
}

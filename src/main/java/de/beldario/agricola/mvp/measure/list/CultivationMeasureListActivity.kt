/*
 * Shared measure list whose presenter is built from the launching intent.
 */
package de.beldario.agricola.mvp.measure.list

class CultivationMeasureListActivity : MeasureListCommonActivity() {
    override fun createPresenter(): MeasureListCommonPresenter = CultivationMeasureListPresenter(intent)
}

/*
 * Shared measure list screen backed by an AllMeasuresListPresenter.
 */
package de.beldario.agricola.mvp.measure.list

class AllMeasuresListActivity : MeasureListCommonActivity() {
    override fun createPresenter(): MeasureListCommonPresenter = AllMeasuresListPresenter()
}

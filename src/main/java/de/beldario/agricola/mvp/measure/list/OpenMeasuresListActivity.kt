/*
 * Hosts the open measures list by creating an OpenMeasureListPresenter and answering true to
 * staticHeader.
 */
package de.beldario.agricola.mvp.measure.list

class OpenMeasuresListActivity : MeasureListCommonActivity() {
    override fun createPresenter(): MeasureListCommonPresenter {
        return OpenMeasureListPresenter()
    }

    protected override fun staticHeader(): Boolean {
        return true
    }
}

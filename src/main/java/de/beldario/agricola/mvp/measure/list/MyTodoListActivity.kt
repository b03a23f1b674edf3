/*
 * Shows the to-do list by supplying a MyTodoListPresenter as its presenter.
 */
package de.beldario.agricola.mvp.measure.list

class MyTodoListActivity : MeasureListCommonActivity() {
    override fun createPresenter(): MeasureListCommonPresenter {
        return MyTodoListPresenter()
    }
}

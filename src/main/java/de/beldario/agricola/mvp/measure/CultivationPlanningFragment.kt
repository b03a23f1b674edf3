/*
 * Renders one cultivation's resource rows into the cultivatenResources LinearLayout, in absolute
 * or relative mode set by the constructor flag. setArguments must run before the view is created,
 * because update force-unwraps cultivation and resources. update uses the fragment's attached view
 * when there is one. Otherwise it falls back to the passed root, which onCreateView supplies
 * before the view is attached.
 */
package de.beldario.agricola.mvp.measure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import de.beldario.agricola.R
import de.beldario.agricola.custom.keyboard.NumberInputDialog
import de.beldario.agricola.model.domain.Cultivation
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor
import de.beldario.agricola.mvp.measure.editor.ResourceProto

class CultivationPlanningFragment(
    private val numberInputDialog: NumberInputDialog,
    private val absolute: Boolean
) :
    Fragment() {

    /**
     * This is set together with resources and cultivation in setArguments.
     */
    var measureEditor: IMeasureEditor? = null
    private var resources: List<ResourceProto>? = null
    private var cultivation: Cultivation? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = inflater.inflate(
            R.layout.cultivation_planning_fragment,
            container,
            false
        )
        update(fragmentView)
        return fragmentView
    }

    fun update(rootView: View?) {
        // Inside onCreateView, view is still null, so rootView is used; later calls pass null and
        // need the view to be attached.
        val v = view ?: rootView!!
        val cultivatenResources = v.findViewById<View>(
            R.id.cultivatenResources
        ) as LinearLayout
        // Each update renders the rows again from the current resources into the same container.
        rowRenderer.render(cultivation!!, resources!!, cultivatenResources)
    }

    fun setArguments(
        resources: List<ResourceProto>,
        cultivation: Cultivation,
        measureEditor: IMeasureEditor
    ) {
        this.resources = resources
        this.cultivation = cultivation
        this.measureEditor = measureEditor
    }

    /**
     * The getter builds a new renderer on every access, so each update uses a fresh one with the
     * same layout, mode and dialog.
     */
    private val rowRenderer: CultivationPlanningRowRenderer
        get() = CultivationPlanningRowRenderer(
            this,
            R.layout.cultivation_planning_resource_row,
            absolute,
            numberInputDialog
        )
}

/*
 * Shows measure types in an expandable list built by MeasureTypeGroup.build from
 * MeasureSubTypeHelper.getMeasureTypeInfo(). A child click checks that row and passes its sub-type
 * info to measureEditor. The fragment is both a selection provider and a callback. After its own
 * selection it notifies every registered callback. When another provider reports a change, it
 * unchecks the row it last checked. measureEditor must be assigned before a child is clicked,
 * because the click path dereferences it with !!.
 */
package de.beldario.agricola.mvp.measure.section

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView

import androidx.fragment.app.Fragment

import de.beldario.agricola.R
import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor
import de.beldario.agricola.mvp.measure.type.ExpandableListAdapter
import de.beldario.agricola.mvp.measure.type.MeasureTypeGroup
import de.beldario.agricola.util.Helper
import de.beldario.agricola.util.Privilege

class MeasureTypeSelectionFragment : Fragment(), ISelectionProvider,  ISelectionCallback {

    var measureEditor: IMeasureEditor? = null
    /**
     * Remembers the list and flat index of the last row this fragment checked, so
     * clearLocalSelection can uncheck it later.
     */
    var selection: SelectionHolder? = null
    private val selectionCallbacks: MutableList<ISelectionCallback> = ArrayList()
    lateinit var adapter: ExpandableListAdapter

    class SelectionHolder(val parent: ExpandableListView, val index: Int)

    /**
     * Runs when another provider reports a selection, so this list drops its own checked row.
     */
    override fun selectionChanged(provider: ISelectionProvider) {
        this.clearLocalSelection()
    }

    private fun clearLocalSelection() {
        // With no earlier selection nothing happens. The holder is kept after unchecking, so a
        // repeat call unchecks the same index again.
        selection?.let { it.parent.setItemChecked(it.index, false) }
    }

    override fun register(callback: ISelectionCallback) {
        this.selectionCallbacks.add(callback)
    }

    private fun fireSelectionChange() {
        selectionCallbacks.forEach { it.selectionChanged(this) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.measure_type_selection_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lv = view.findViewById<ExpandableListView>(R.id.listView)
        adapter = ExpandableListAdapter(
            activity as Activity,
            MeasureTypeGroup.build(MeasureSubTypeHelper.getMeasureTypeInfo())
        )
        lv.setAdapter(adapter)
        lv.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(
                parent: ExpandableListView,
                v: View,
                groupPosition: Int,
                childPosition: Int,
                id: Long
            ): Boolean {
                // In read-only mode the click is ignored. Returning false leaves the list's
                // default click handling in place.
                if (Privilege.isReadOnly()) {
                    return false
                }
                // If a sub-type is already set (greater than 0), the change runs only from the
                // warning's confirmation callback. A null measureEditor throws here.
                if (measureEditor?.getMeasureSubType()!! > 0) {
                    Helper.showChangeMeasureTypeWarning(context) {
                        selectMeasureType(parent, groupPosition, childPosition)
                    }
                    return false
                }
                selectMeasureType(parent, groupPosition, childPosition)
                return false
            }
        })
    }

    private fun selectMeasureType(
        parent: ExpandableListView,
        groupPosition: Int,
        childPosition: Int
    ) {
        // setItemChecked takes a flat position that counts both group headers and visible
        // children. For example, if group 0 is expanded with 3 children, group 1's header is at
        // index 4, so child 1 of group 1 maps to index 6.
        val index = parent.getFlatListPosition(
            ExpandableListView.getPackedPositionForChild(
                groupPosition, childPosition
            )
        )
        parent.setItemChecked(index, true)
        this.selection = SelectionHolder(parent, index)
        val subTypeInfo = adapter.getChild(groupPosition, childPosition)
        // The editor's fixed name is reset before the new sub-type is applied.
        this.measureEditor!!.resetFixedName()
        measureEditor!!.setMeasureSubType(subTypeInfo as MeasureSubTypeHelper.MeasureSubTypeInfo)

        // Callbacks are notified only after the editor holds the new sub-type.
        this.fireSelectionChange()
    }
}

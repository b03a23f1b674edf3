/*
 * Shows the stored, non-deleted measure templates as a selectable list and, when a row is tapped,
 * copies that template into the attached measure editor. onViewCreated loads the templates, wraps
 * each with its resolved subtype info and hands them to the inner adapter, which tracks one
 * selected row index. A tap first notifies every registered callback, then applies the template to
 * the editor. As a callback itself, the fragment clears its highlighted row whenever a provider it
 * is registered with reports a change.
 */
package de.beldario.agricola.mvp.measure.section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.beldario.agricola.R
import de.beldario.agricola.model.TemplateStorage
import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper
import de.beldario.agricola.model.domain.Utility
import de.beldario.agricola.model.transfer.MeasureTemplateTO
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor
import de.beldario.agricola.mvp.measure.type.MeasureTypeGroup
import de.beldario.agricola.util.QueryHelper

class MeasureTemplateSelectionFragment : Fragment(), ISelectionProvider, ISelectionCallback {
    
    /**
     * Null until setMeasureEditor is called; while null, tapping a row still updates the selection
     * and fires the callbacks, but nothing is applied.
     */
    private var measureEditor: IMeasureEditor? = null
    
    /**
     * Assigned in onViewCreated; a selectionChanged call before then throws, since
     * clearLocalSelection reads this property.
     */
    lateinit var adapter: MeasureTemplatesAdapter
    
    /**
     * Notified in registration order by fireSelectionChange; a callback registered twice is called
     * twice.
     */
    private val selectionCallbacks = mutableListOf<ISelectionCallback>()
    
    /**
     * Pairs a stored template with the subtype info it resolved to; label comes from that info,
     * name from the template's optional name attribute.
     */
    data class MeasureTemplateWrapper(
        val template: MeasureTemplateTO,
        val subTypeInfo: MeasureSubTypeHelper.MeasureSubTypeInfo,
        val label: String,
        val name: String?
    ) {
        
    }
    
    /**
     * Clears this list's highlight no matter which provider fired; the argument is not inspected.
     */
    override fun selectionChanged(provider: ISelectionProvider) {
        this.clearLocalSelection()
    }
    
    private fun clearLocalSelection() {
        this.adapter.clearSelection()
    }
    
    override fun register(callback: ISelectionCallback) {
        this.selectionCallbacks.add(callback)
    }
    
    fun fireSelectionChange() {
        // Each callback receives this fragment as the provider.
        this.selectionCallbacks.forEach {
            it.selectionChanged(this)
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.measure_tyemplate_selection_fragment, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val measureTypeGroups =
            MeasureTypeGroup.build(MeasureSubTypeHelper.getMeasureTypeInfo())
        
        val storedTemplates = TemplateStorage.load().filter { template -> !template.deleted }
        
        // Templates that wrapTemplate cannot resolve are left out of the list rather than shown
        // without a label.
        val templates = storedTemplates.mapNotNull {
            this.wrapTemplate(it, measureTypeGroups)
        }
        
        
        val recyclerView = view.findViewById<RecyclerView>(R.id.templateRecyclerView)
        recyclerView.setHasFixedSize(true)
        
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        
        val newAdapter = MeasureTemplatesAdapter(templates)
        recyclerView.adapter = newAdapter
        // Kept so that selectionChanged can reach clearSelection later.
        this.adapter = newAdapter
        
    }
    
    private fun wrapTemplate(
        template: MeasureTemplateTO,
        typeGroups: List<MeasureTypeGroup>
    ): MeasureTemplateWrapper? {
        // Attributes are looked up by name, and only the first match for each name counts.
        val type = template.attributes.firstOrNull { it.name == "type" }
        val subType = template.attributes.firstOrNull { it.name == "subtype" }
        val name = template.attributes.firstOrNull { it.name == "name" }
        
        // A template lacking either the type or the subtype attribute cannot be matched and is
        // left out.
        if (type == null || subType == null) return null
        
        return try {
            // Numeric values are expected as Double and truncated to Int, e.g. 47.0 becomes 47;
            // any other value type gives -1.
            var typeId = (type.value as? Double)?.toInt() ?: -1
            var subTypeValue = (subType.value as? Double)?.toInt() ?: -1
            
            if (typeId == 15 && subTypeValue == 49) {
                // type 15 / subtype 49 is mapped to type 13 / subtype 47
                typeId = 13;
                subTypeValue = 47
            }
            
            // The first group with a matching type id wins; if none matches, or it has no such
            // subtype, the result is null and the template is dropped.
            val typeGroup = typeGroups.firstOrNull { it.measureTypeInfo.typeId == typeId }
            
            val measureSubTypeInfo =
                typeGroup?.subTypes?.firstOrNull { it.subType == subTypeValue }
                    ?: return null
            
            val label = measureSubTypeInfo.label
            // A name attribute that is missing or not a String gives null, which the adapter shows
            // as an empty name.
            val templateLabel = (name?.value as? String)
            
            MeasureTemplateWrapper(template, measureSubTypeInfo, label, templateLabel)
        } catch (throwable: Throwable) {
            null
        }
        
        
    }
    
    private fun applyMeasureTemplate(templateWrapper: MeasureTemplateWrapper) {
        // Nothing is applied when no editor is set.
        this.measureEditor?.let { editor ->
            editor.setFixedName(templateWrapper.name)
            editor.setMeasureSubType(templateWrapper.subTypeInfo)
            // Every utility already on the editor's measure steps is removed first, so only the
            // template's resources remain; toList copies each step's resources so removeUtility
            // may change them while the loop runs.
            editor.getMeasureSteps()?.forEach { measureStep ->
                measureStep.resources.toList().forEach { resource ->
                    this.measureEditor?.removeUtility(resource.utility!!)
                }
            }
            // Template resources whose UID does not resolve to a Utility are skipped.
            templateWrapper.template.resources.forEach { resource ->
                
                QueryHelper.byUID(Utility::class.java, resource.utility)?.let { utility ->
                    val amountPerHectare =
                        (resource.attributes.firstOrNull { it.name == "amountPerHectare" }?.value as? Double)
                            ?: 0.0
                    
                    // A missing or non-Double amountPerHectare is set as 0.0.
                    this.measureEditor?.setPlanningAmountForUtility(utility, amountPerHectare)
                    
                    val inputUnit = resource.attributes.firstOrNull {
                        it.name == "inputUnit"
                    }?.value as? String ?: ""
                    
                    // A missing or non-String inputUnit is passed as an empty string.
                    this.measureEditor?.setPlanningUnit(utility, inputUnit)
                }
            }
        }
    }
    
    fun setMeasureEditor(measureEditor: IMeasureEditor?) {
        this.measureEditor = measureEditor
    }
    
    fun getMeasureEditor(): IMeasureEditor? {
        return this.measureEditor
    }
    
    /**
     * Describes a [RecyclerView.Adapter] that presents a list of [MeasureTemplateWrapper] objects as items for a
     * [RecyclerView].
     */
    inner class MeasureTemplatesAdapter(
        private val templateDataSet: List<MeasureTemplateWrapper>
    ) :
        RecyclerView.Adapter<MeasureTemplatesAdapter.TemplateViewHolder>() {
        
        /**
         * Adapter position of the highlighted row, or null when none is selected; at most one row
         * is highlighted.
         */
        var selection: Int? = null
        
        
        /**
         * Creates and instantiates an [TemplateViewHolder] with a Row Layout
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            TemplateViewHolder {
            
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.listrow_template,
                    parent,
                    false
                )
            
            return TemplateViewHolder(view)
        }
        
        /**
         * Binds a view holder to the data at the given position
         */
        override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
            holder.type.text = this.templateDataSet[position].label
            holder.name.text = this.templateDataSet[position].name ?: ""
            
            // The listener keeps the position from this bind; e.g. with row 2 selected, tapping
            // row 5 sets selection to 5, rebinds row 2 so it repaints unselected, and repaints row
            // 5 directly.
            holder.view.setOnClickListener {
                val currentSelection = this.selection
                this.selection = position
                
                currentSelection?.let {
                    this.notifyItemChanged(it)
                }
                
                this@MeasureTemplatesAdapter.handleSelection(position, holder)
                
                // Callbacks are told before the template is applied, so they react before the
                // editor changes.
                this@MeasureTemplateSelectionFragment.fireSelectionChange()
                this@MeasureTemplateSelectionFragment.applyMeasureTemplate(templateDataSet[position])
            }
            
            // Painting on every bind is needed because a recycled holder may still carry an
            // earlier row's colors.
            handleSelection(position, holder)
        }
        
        private fun handleSelection(position: Int, holder: TemplateViewHolder) {
            // Unselected rows get the header background; the selected row is inverted, with an
            // FFPrimary background and weiss text.
            if (null == this.selection || position != this.selection) {
                holder.view.setBackgroundColor(this.getColor(R.color.table_header_bg))
                holder.type.setTextColor(this.getColor(R.color.FFPrimary))
                holder.name.setTextColor(this.getColor(R.color.FFGrey))
            } else {
                holder.view.setBackgroundColor(this.getColor(R.color.FFPrimary))
                holder.type.setTextColor(this.getColor(R.color.weiss))
                holder.name.setTextColor(this.getColor(R.color.weiss))
            }
        }
        
        private fun getColor(color: Int): Int {
            // Needs the fragment to be attached to an activity; the !! throws otherwise.
            return ContextCompat.getColor(this@MeasureTemplateSelectionFragment.activity!!.applicationContext, color)
        }
        
        /**
         * Returns the length of the dataset
         */
        override fun getItemCount(): Int {
            return this.templateDataSet.count()
        }
        
        /**
         * Describes an template view and metadata about its place within the [RecyclerView].
         */
        inner class TemplateViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val type: CheckedTextView = view.findViewById(R.id.measureSuperType)
            val name: TextView = view.findViewById(R.id.templateName)
        }
        
        /**
         * Redraws only the previously selected row, and does nothing visible when no row was
         * selected.
         */
        fun clearSelection() {
            val currentSelection = this.selection
            this.selection = null;
            currentSelection?.let {
                this.notifyItemChanged(it)
            }
        }
    }
    
}

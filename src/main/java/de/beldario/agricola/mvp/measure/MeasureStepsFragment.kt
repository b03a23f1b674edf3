/*
 * Lists the measure steps of an IMeasureEditor in a RecyclerView, one row per step with its
 * cultivation name, time, area and materials. An editor has to be handed in through setArguments
 * or setEditor; without one, update shows an empty list and the warning. update reads the steps on
 * a background coroutine and passes them to addMeasureSteps on the main thread, which keeps only
 * steps with an area, sorts them by cultivation name and installs a StepsAdapter. Tapping a row
 * with materials opens CultivationPlanningActivity, and the completed button flips the step in
 * place and asks the host to refresh. Several paths cast the host activity to
 * CreateMeasureActivity.
 */
package de.beldario.agricola.mvp.measure

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.beldario.agricola.R
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.databinding.MeasureStepsBinding
import de.beldario.agricola.model.AppLog
import de.beldario.agricola.model.Globals
import de.beldario.agricola.model.domain.unittype.UnitTypeHelper
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor
import de.beldario.agricola.mvp.measure.editor.MeasureProtoHelper
import de.beldario.agricola.mvp.measure.editor.MeasureStepProto
import de.beldario.agricola.mvp.measure.editor.ResourceProto
import de.beldario.agricola.mvp.measure.utility.SubRegionHelper
import de.beldario.agricola.service.INavigationContextService
import de.beldario.agricola.util.Helper
import de.beldario.agricola.util.Privilege
import de.beldario.agricola.util.TranslationHelper

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.apache.commons.lang.StringUtils

class MeasureStepsFragment : Fragment() {
    private lateinit var binding: MeasureStepsBinding

    /**
     * Neither setter triggers a redraw, so a newly set editor shows up only at the next update,
     * such as the one in onResume.
     */
    private var measureEditor: IMeasureEditor? = null

    /**
     * Filled by the inject call in onCreateView, so it is ready before any row is bound or tapped.
     */
    @Inject
    lateinit var navigationContextService: INavigationContextService

    /**
     * Does the same as setEditor but also logs the editor; it overloads the framework
     * setArguments(Bundle) by parameter type.
     */
    fun setArguments(measureEditor: IMeasureEditor) {
        AppLog.log("Set MeasureEditor $measureEditor")
        this@MeasureStepsFragment.measureEditor = measureEditor
    }

    fun setEditor(measureEditor: IMeasureEditor) {
        this@MeasureStepsFragment.measureEditor = measureEditor
    }

    /**
     * Inflates through the fragment's own layoutInflater and does not attach to container; binding
     * must exist before onResume touches the warning view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MeasureStepsBinding.inflate(layoutInflater)
        val view = binding.root
        AgricolaApplication.component().inject(this)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Clicking the warning moves the host pager back to page 0.
        binding.measureStepsWarning.setOnClickListener {
            (activity as CreateMeasureActivity).viewPager.setCurrentItem(0)
        }
        // Reloads on every resume so that edits made in the planning activity or other pages show
        // up.
        update()
    }

    fun addMeasureSteps(measureSteps: List<MeasureStepProto>?) {
        // Returns quietly when the view is gone, for example when the coroutine from update
        // finishes after the view was destroyed.
        val fragmentView = view ?: return
        val recyclerView = fragmentView.findViewById<RecyclerView>(R.id.measureStepListView)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.removeAllViews()
        // Null and empty both show the warning; a non-empty list whose steps all lack an area
        // yields an empty list with the warning hidden.
        if (measureSteps.isNullOrEmpty()) {
            recyclerView.adapter = StepsAdapter(ArrayList())
            showWarning()
            return
        }
        hideWarning()
        // The comparison is on trimmed extracted names with case-sensitive String.compareTo, so
        // "Zwiebel" sorts before "apfel" because 'Z' has a lower code than 'a'.
        val result = measureSteps.filter { it.hasArea() }
            .sortedWith { step1: MeasureStepProto, step2: MeasureStepProto ->
                StringUtils.trimToEmpty(
                    Helper.extractCultivationName(step1.cultivationName)
                ).compareTo(
                    StringUtils.trimToEmpty(
                        Helper.extractCultivationName(
                            step2.cultivationName
                        )
                    )
                )
            }
        recyclerView.adapter = StepsAdapter(result)
    }

    private fun hideWarning() {
        updateWarningVisibility(View.GONE)
    }

    private fun showWarning() {
        updateWarningVisibility(View.VISIBLE)
    }

    private fun updateWarningVisibility(visibility: Int) {
        binding.measureStepsWarning.visibility = visibility
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this result code refreshes the host; the request code is not checked, so any
        // started activity returning it has the same effect.
        if (resultCode == Globals.RESULT_MEASURE_EDIT) {
            (activity as CreateMeasureActivity).updateFragments()
        }
    }

    fun update() {
        AppLog.log("Load measure steps..")
        // The outer coroutine runs on the default dispatcher so reading measureSteps stays off the
        // main thread; the inner launch returns to Main because addMeasureSteps touches views.
        GlobalScope.launch {
            AppLog.log("Loading measure steps async..")
            val measureSteps = measureEditor?.measureSteps ?: ArrayList()
            GlobalScope.launch(Dispatchers.Main) {
                addMeasureSteps(measureSteps)
            }
        }
    }

    /**
     * Inner so rows can reach the fragment's layoutInflater, activity, measureEditor and
     * navigationContextService.
     */
    inner class StepsAdapter(private val steps: List<MeasureStepProto>) :
        RecyclerView.Adapter<StepViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
            val layoutView = layoutInflater.inflate(R.layout.measure_step_row, parent, false)
            return StepViewHolder(layoutView)
        }

        override fun getItemCount(): Int {
            return steps.size
        }

        override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
            val measureStep = steps[position]
            // Recycled holders keep their old listener, so the else branch clears it for steps
            // without materials or in read-only mode.
            if (measureStep.materials.isNotEmpty() && !Privilege.isReadOnly()) {
                holder.itemView.setOnClickListener {
                    val intent = Intent(activity, CultivationPlanningActivity::class.java)
                    // The step is registered under its uid before the activity starts, and the
                    // same uid goes in the extra; the result comes back to onActivityResult.
                    navigationContextService.register(measureStep, measureStep.uid)
                    intent.putExtra("MEASURE_STEP_UID", measureStep.uid)
                    startActivityForResult(intent, 99)
                }
            } else {
                holder.itemView.setOnClickListener(null)
            }
            configureName(measureStep, holder)
            configureInfo(measureStep, holder)
            configureCompletedSwitch(measureStep, holder)
            renderResources(measureStep, holder)
        }

        private fun configureName(measureStep: MeasureStepProto, holder: StepViewHolder) {
            holder.txtName.text = measureStep.cultivationName
        }

        private fun configureInfo(measureStep: MeasureStepProto, holder: StepViewHolder) {
            val time = measureStep.duration
            val txt =
                if (measureStep.completed) {
                    AgricolaApplication.getContext().getString(R.string.recordedtime)
                } else {
                    AgricolaApplication.getContext().getString(R.string.scheduledtime)
                }
            // "0.00" always prints two decimals in the default locale's symbols, so an area of 1.5
            // shows as "1.50 ha", or "1,50 ha" with a comma-decimal locale.
            val symbols = DecimalFormatSymbols(Locale.getDefault())
            val decimalFormatter = DecimalFormat("0.00", symbols)
            val strTime = Helper.formatMSasTime(time)
            holder.info.text =
                txt + " " + strTime + ", " + decimalFormatter.format(
                    Helper.round(
                        measureStep.cultivationArea,
                        2
                    )
                ) + " ha"
        }

        private fun renderResources(measureStep: MeasureStepProto, holder: StepViewHolder) {
            measureStep.cultivationArea
            val resourceList = measureStep.materials
            // Cleared first because a recycled holder still holds the resource rows of the step it
            // showed before.
            holder.resourceContainer.removeAllViews()
            // Sorts the step's own material list in place
            resourceList.sortWith { resource1: ResourceProto, resource2: ResourceProto ->
                resource1.utilityName.compareTo(resource2.utilityName)
            }
            resourceList.forEach {
                renderResource(
                    it,
                    holder
                )
            }
        }

        private fun renderResource(resource: ResourceProto, holder: StepViewHolder) {
            val resourceView =
                layoutInflater.inflate(
                    R.layout.measure_step_resource_row,
                    holder.resourceContainer,
                    false
                )
            val resourceAmountView = resourceView.findViewById<TextView>(R.id.resource_amount)
            val amount = resource.amount

            // Any failure while resolving the unit or formatting is swallowed, leaving the amount
            // view with whatever text the row layout gives it.
            try {
                val inputUnit = resource.inputUnit
                val unit = UnitTypeHelper().getUnitFactorObj(inputUnit).name
                resourceAmountView.text = roundAndFormat(amount) + " " + unit + "/ha"
            } catch (e: Throwable) {
            }

            val resourceNameView = resourceView.findViewById<TextView>(R.id.resource_name)

            // Throws if the material has no utility, which aborts binding of this row.
            val utility = resource.utility!!
            resourceNameView.text = SubRegionHelper.addSubRegion(
                TranslationHelper.getTranslation(
                    utility.javaClass,
                    utility.name
                ), utility
            )
            holder.resourceContainer.addView(resourceView)
        }

        private fun roundAndFormat(number: Double): String {
            // Uses the default locale with grouping and the format's default half-even rounding on
            // the exact binary value, so 1234.5 gives "1,234.5" in English and 1.005 gives "1",
            // since BigDecimal(1.005) is slightly below 1.005.
            val numberFormat = NumberFormat.getInstance()
            numberFormat.maximumFractionDigits = 2
            return numberFormat.format(BigDecimal(number))
        }

        private fun configureCompletedSwitch(measureStep: MeasureStepProto, holder: StepViewHolder) {
            updateCompleteButtonBackground(measureStep, holder)
            if (!Privilege.isReadOnly()) {
                // The step is changed in place; the measure's state is recomputed only when the
                // editor holds a measure, and the row is redrawn without rebinding.
                holder.completedButton.setOnClickListener {
                    measureStep.completed = !measureStep.completed
                    measureEditor?.measure?.let {
                        MeasureProtoHelper.updateState(it)
                        (activity as CreateMeasureActivity).updateSections()
                    }
                    updateCompleteButtonBackground(measureStep, holder)
                    // Redrawn so the label switches between recorded and scheduled time.
                    configureInfo(measureStep, holder)
                    (activity as CreateMeasureActivity).updateActions()
                }
            }
        }

        private fun updateCompleteButtonBackground(measureStep: MeasureStepProto, holder: StepViewHolder) {
            // Throws if the fragment is no longer attached to a context.
            val context = context!!
            val completedBackground = ContextCompat.getDrawable(context, R.drawable.completed_4)
            val incompleteBackground = ContextCompat.getDrawable(context, R.drawable.incomplete_4)
            val buttonBackground = if (!measureStep.completed) incompleteBackground else completedBackground
            holder.completedButton.background = buttonBackground
        }
    }

    /**
     * Each lookup is forced non-null, so constructing a holder throws if the row layout lacks one
     * of these ids.
     */
    class StepViewHolder(stepRowView: View) : RecyclerView.ViewHolder(stepRowView) {
        val txtName = stepRowView.findViewById<TextView>(R.id.field_name)!!
        val info = stepRowView.findViewById<TextView>(R.id.field_info)!!
        val resourceContainer = stepRowView.findViewById<LinearLayout>(R.id.resourceContainer)!!
        val completedButton = stepRowView.findViewById<Button>(R.id.completeSwitch)!!
    }
}

/*
 * Rebuilds the parent layout with one row per distinct material of the measure editor. Each row
 * shows the material's planning-entry amount, the name of its unit and its translated name with
 * the sub-region added. A zero amount is colored as a warning and any other amount in the primary
 * color.
 */
package de.beldario.agricola.mvp.measure

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import de.beldario.agricola.R
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.domain.Utility
import de.beldario.agricola.model.domain.unittype.UnitTypeHelper
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor
import de.beldario.agricola.mvp.measure.editor.PlanningEntry
import de.beldario.agricola.mvp.measure.utility.SubRegionHelper
import de.beldario.agricola.util.Helper
import de.beldario.agricola.util.TranslationHelper

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The planning data row renderer.
 */
class PlanningDataRowRenderer(private val measureEditor: IMeasureEditor, private val parent: LinearLayout) {

    /**
     * The inflater comes from the application context, not from an activity.
     */
    private val inflater: LayoutInflater = AgricolaApplication.getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val unitTypeHelper: UnitTypeHelper = UnitTypeHelper()

    fun update() {
        parent.removeAllViews()
        // distinct relies on the materials' equals, so repeated materials produce only one row.
        measureEditor.materials.stream()
            .distinct()
            .forEach { renderRow(it) }
    }

    private fun renderRow(m: Utility) {
        val layout: LinearLayout = inflater.inflate(R.layout.planningdatarow, parent, false) as LinearLayout
        bindView(layout, m)
        parent.addView(layout)
    }

    private fun bindView(layout: LinearLayout, m: Utility) {
        val amountEdit: TextView = layout.findViewById(R.id.amount)
        val unitEdit: TextView = layout.findViewById(R.id.unit)
        val nameEdit: TextView = layout.findViewById(R.id.utilityname)
        // Every listed material must have a planning entry; a missing entry throws at this point.
        val pe: PlanningEntry = measureEditor.getPlanningEntry(m)!!
        val amount: Double = pe.amount
        updateAmountColor(amountEdit, amount)
        amountEdit.text = roundAndFormat(amount)
        unitEdit.text = unitTypeHelper.getUnitFactorObj(pe.inputUnit).name
        nameEdit.text = SubRegionHelper.addSubRegion(
            TranslationHelper.getTranslation(
                m.javaClass,
                m.name
            ),
            m
        )
    }
    
    private fun roundAndFormat(amount: Double): String {
        // Rounds to five places first, then formats with two, for example 1.23456789 becomes
        // 1.23457 and is shown as "1.23" (with the locale's separator).
        val d = Helper.round(amount, 5)
        val df = DecimalFormat("0.00")
        df.decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.getDefault())
        return df.format(d)
    }

    /**
     * Only exactly 0.0 (or null) gets the warning color; negative amounts are colored as valid.
     */
    private fun updateAmountColor(amountTV: TextView, amount: Double?) {
        if (amount == null || amount == 0.0) markWarning(amountTV) else markValid(amountTV)
    }

    private fun markWarning(tv: TextView) {
        tv.setTextColor(ContextCompat.getColor(AgricolaApplication.getContext(), R.color.FFWarning))
    }

    private fun markValid(tv: TextView) {
        tv.setTextColor(ContextCompat.getColor(AgricolaApplication.getContext(), R.color.FFPrimary))
    }
}

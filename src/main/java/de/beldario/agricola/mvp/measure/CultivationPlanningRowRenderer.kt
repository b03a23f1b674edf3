/*
 * Builds one row per resource of a cultivation, showing the translated utility name, the amount
 * and its unit, and lets the user edit the amount through a custom number dialog. Each
 * ResourceProto keeps its amount per hectare. In absolute mode the row shows that amount
 * multiplied by cultivation.area, and edits are divided by the area again before they are stored.
 * After each accepted edit the resource is marked changed, the fragment's measure editor
 * recalculates its planning amounts and the hosting activity refreshes the partner fragment.
 */
package de.beldario.agricola.mvp.measure

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import de.beldario.agricola.R
import de.beldario.agricola.custom.keyboard.IKeyboadValueProvider
import de.beldario.agricola.custom.keyboard.NumberInputDialog
import de.beldario.agricola.model.AppLog
import de.beldario.agricola.model.domain.Cultivation
import de.beldario.agricola.model.domain.Utility
import de.beldario.agricola.model.domain.unittype.UnitTypeHelper
import de.beldario.agricola.mvp.measure.editor.ResourceProto
import de.beldario.agricola.util.TranslationHelper

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class CultivationPlanningRowRenderer(
    private val fragment: CultivationPlanningFragment,
    private val rowResourceId: Int,
    private val isAbsolute: Boolean,
    private val numberInputDialog: NumberInputDialog
) {
    /**
     * Three fixed decimals, so for example 1.5 is shown as "1.500".
     */
    private val format: DecimalFormat = DecimalFormat("0.000")
    private val unitTypeHelper = UnitTypeHelper()

    init {
        // Uses the separator symbols of the device locale, so the decimal point matches the user's
        // region.
        format.decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.getDefault())
    }

    /**
     * Clears the old rows first so a re-render does not duplicate them; rows appear in list order.
     */
    fun render(cultivation: Cultivation, resources: List<ResourceProto>, parent: LinearLayout) {
        parent.removeAllViews()
        resources.forEach { resource: ResourceProto -> render(resource, cultivation, parent) }
    }

    private fun render(rp: ResourceProto, cultivation: Cultivation, parent: LinearLayout) {
        parent.addView(inflateRow(parent, rp, cultivation))
    }

    private fun inflateRow(parent: LinearLayout, rp: ResourceProto, cultivation: Cultivation): View {
        // The row is not attached here (attachToRoot false) because render adds it with addView
        // afterwards.
        val layout: View = layoutInflater.inflate(rowResourceId, parent, false)
        val amountEdit: TextView = layout.findViewById(R.id.resource_amount)
        updateAmountTextField(rp, cultivation, amountEdit)
        val nameEdit: TextView = layout.findViewById(R.id.resource_name)
        // Requires each resource to carry a utility; a null utility throws at this point.
        val utility: Utility = rp.utility!!
        nameEdit.text = TranslationHelper.getTranslation(utility.javaClass, utility.name)
        val unitEdit: TextView = layout.findViewById(R.id.resource_unit)
        unitEdit.text = getUnit(rp)
        configureAmountView(rp, cultivation, amountEdit)
        return layout
    }

    /**
     * In per-hectare mode the unit gets "/ha" appended, for example "kg" becomes "kg/ha".
     */
    private fun getUnit(rp: ResourceProto): String {
        val unit: String = unitTypeHelper.getUnitFactorObj(rp.inputUnit).name
        return if (isAbsolute) unit else "$unit/ha"
    }

    private fun updateAmountTextField(rp: ResourceProto, cultivation: Cultivation, amountEdit: TextView) {
        amountEdit.text = roundAndFormat(getAmountModel(rp, cultivation))
    }

    /**
     * rp.amount is stored per hectare. With an area of 2.5 and rp.amount 4.0, absolute mode shows
     * 10.0 and per-hectare mode shows 4.0.
     */
    private fun getAmountModel(rp: ResourceProto, cultivation: Cultivation): Double {
        return if (!isAbsolute) rp.amount else rp.amount * cultivation.area
    }

    private fun configureAmountView(rp: ResourceProto, cultivation: Cultivation, amountEdit: TextView) {
        // Keeps the system keyboard hidden so that only the number dialog edits the value.
        amountEdit.showSoftInputOnFocus = false
        // Each tap creates a new provider bound to this row's resource, cultivation and text view.
        amountEdit.setOnClickListener {
            numberInputDialog.show(
                CultivationAmountValueProvider(
                    rp,
                    cultivation,
                    amountEdit
                )
            )
        }
    }

    /**
     * Connects the number dialog to one row: it reads and writes the amount in the row's display
     * mode, and apply refreshes the row's text.
     */
    private inner class CultivationAmountValueProvider(
        private val rp: ResourceProto,
        private val cultivation: Cultivation,
        private val amountEdit: TextView
    ) : IKeyboadValueProvider {

        override fun getInputUnit(): String {
            return rp.inputUnit
        }

        /**
         * Does nothing, so the dialog cannot change the resource's unit.
         */
        override fun setInputUnit(unitType: String) {}
        override fun getValue(): Double {
            return getAmountModel(rp, cultivation)
        }

        /**
         * A negative amount is ignored and leaves the model unchanged.
         */
        override fun setValue(amount: Double) {
            if (amount < 0) {
                return
            }
            try {
                // utility is the provider's own getUtility(), which falls back to a new Utility
                // when rp.utility is null.
                updateAmountModel(rp, cultivation, amount, utility)
                AppLog.log("Set amount for utility " + utility.name + ", " + utility.uid + "   amount: " + amount)
            } catch (ex: Throwable) {
            }
        }

        override fun getUtility(): Utility {
            return rp.utility ?: Utility()
        }

        /**
         * A zero or negative stored amount is shown in red. The text is then reformatted from the
         * model, so it shows the converted and stored value.
         */
        override fun apply() {
            if (getAmountModel(rp, cultivation) <= 0) {
                amountEdit.setTextColor(Color.RED)
            } else {
                amountEdit.setTextColor(Color.BLACK)
            }
            updateAmountTextField(rp, cultivation, amountEdit)
        }
    }

    /**
     * Converts back to per hectare: entering 10 in absolute mode with an area of 2.5 stores 4.0.
     * The model is updated before the editor's totals and the partner fragment are refreshed, so
     * both see the new amount.
     */
    private fun updateAmountModel(rp: ResourceProto, cultivation: Cultivation, amount: Double, m: Utility) {
        if (!isAbsolute) {
            rp.amount = amount
        } else {
            rp.amount = amount / cultivation.area
        }
        rp.isChanged = true
        updatePlanningAmountFromResources(m)
        notifyPartnerFragment()
    }

    /**
     * Has no effect while the fragment has no measure editor.
     */
    private fun updatePlanningAmountFromResources(m: Utility) {
        if (fragment.measureEditor != null) {
            fragment.measureEditor!!.updatePlanningAmountFromResources(m)
        }
    }

    /**
     * Passes the opposite of this renderer's mode to the activity's updateFragment.
     */
    private fun notifyPartnerFragment() {
        // update partner fragment
        val cultivationPlanningActivity = fragment.activity as CultivationPlanningActivity?
        cultivationPlanningActivity!!.updateFragment(!isAbsolute)
    }

    /**
     * Looked up at each use; requireActivity throws if the fragment is not attached to an
     * activity.
     */
    private val layoutInflater: LayoutInflater
        private get() = fragment.requireActivity().layoutInflater

    private fun roundAndFormat(amount: Double): String {
        return format.format(amount)
    }
}

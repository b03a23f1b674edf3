/*
 * Binds each distinct material of a measure editor to a row showing its name, type, planned amount
 * per hectare and unit. Tapping the amount hands a per-row AmountValueProvider to the activity's
 * number dialog. The provider reads the planning entry from the editor, writes the amount or unit
 * back through it and repaints the row. Each successful write sets changed, which the activity
 * reads when the user goes back.
 */
package de.beldario.agricola.mvp.measure.planning

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.beldario.agricola.custom.EllipsizingTextView
import de.beldario.agricola.custom.keyboard.IKeyboadValueProvider
import de.beldario.agricola.databinding.EditPlanningRowBinding
import de.beldario.agricola.model.AppLog
import de.beldario.agricola.model.domain.Utility
import de.beldario.agricola.model.domain.unittype.UnitTypeHelper
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor
import de.beldario.agricola.util.TranslationHelper
import java.text.DecimalFormat

class EditPlanningAdapter(val context: EditPlanningActivity, editor: IMeasureEditor) : RecyclerView.Adapter<EditPlanningAdapter.ItemHolder>() {

    private val items: List<Utility>
    val editor: IMeasureEditor
    val unitTypeHelper = UnitTypeHelper()
    /**
     * Prints two to five decimals: 1.5 gives 1.50, 2 gives 2.00, and 0.123456 gives 0.12346.
     */
    val format = DecimalFormat("0.00###")
    var changed = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = EditPlanningRowBinding.inflate(layoutInflater, parent, false)
        return ItemHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val utility = items[position]
        // A new listener on each bind captures this position's utility and replaces the one left
        // on a recycled holder.
        holder.editAmount.setOnClickListener {
            val provider: IKeyboadValueProvider = AmountValueProvider(holder.editAmount, holder.txtUnit, utility)
            context.openDialog(provider)
        }
        val entry = editor.getPlanningEntry(utility)
        var amount: Double = entry.amount
        // Zero or negative amounts show as 0.00 in red, so -3 shows 0.00. Black is set otherwise
        // so that a recycled row does not stay red.
        if (amount <= 0) {
            holder.editAmount.apply { setTextColor(Color.RED) }
            amount = 0.0
        } else {
            holder.editAmount.setTextColor(Color.BLACK)
        }
        holder.txtName.text = TranslationHelper.getTranslation(utility.javaClass, utility.name)
        holder.txtUnit.text = unitTypeHelper.getUnitFactorObj(entry.inputUnit).name + "/ha"
        holder.txtType.text = utility.i18Nname
        holder.editAmount.text = format.format(amount)
    }

    private fun changeAmount(utility: Utility, amount: Double?) {
        editor.setPlanningAmountForUtility(utility, amount)
    }

    private fun changePlanningUnit(utility: Utility, inputUnit: String) {
        editor.setPlanningUnit(utility, inputUnit)
    }

    class ItemHolder(binding: EditPlanningRowBinding) : RecyclerView.ViewHolder(binding.root) {
        val txtName: EllipsizingTextView
        val txtType: TextView
        val editAmount: TextView
        val txtUnit: TextView

        init {
            txtName = binding.fieldName
            editAmount = binding.fieldAmount
            txtType = binding.fieldType
            txtUnit = binding.fieldUnit
            // Stops the system keyboard, so values come only from the number dialog.
            editAmount.setShowSoftInputOnFocus(false)
        }
    }

    /**
     * Bridges the number dialog and the editor for one utility and for its row's amount and unit
     * views.
     */
    private inner class AmountValueProvider( private val amountView: TextView,  private val unitView: TextView,  private val utility: Utility) : IKeyboadValueProvider {
        override fun setInputUnit(inputUnit: String) {
            val unit = unitTypeHelper.getUnitFactorObj(inputUnit)
            changePlanningUnit(utility, inputUnit)
            unitView.text = unit.name + "/ha"
            changed = true
        }

        override fun getInputUnit(): String {
            return editor.getPlanningEntry(utility).inputUnit
        }

        override fun getValue(): Double {
            val plannedAmountFor = editor.getPlannedAmountFor(utility)
            // A missing planned amount is offered to the dialog as 0.0.
            return if (plannedAmountFor == null) 0.0 else plannedAmountFor
        }

        override fun setValue(amount: Double) {
            try {
                changeAmount(utility, amount)
                // Set only when changeAmount returns without throwing.
                changed = true
                AppLog.log("Set planning amount for utility " + utility.name + ", " + utility.uid + "   amount: " + amount)
            } catch (ex: Throwable) {
            }
        }

        override fun apply() {
            // Rereads the stored amount so the row shows what the editor holds. Unlike binding, a
            // negative amount is printed as it is, in red.
            val amount = editor.getPlannedAmountFor(utility)
            amountView.text = format.format(amount)
            if (amount <= 0) {
                amountView.setTextColor(Color.RED)
            } else {
                amountView.setTextColor(Color.BLACK)
            }
        }

        override fun getUtility(): Utility {
            return utility
        }
    }

    init {
        this.editor = editor
        // Duplicates are dropped so each utility gets one row, and the list stays fixed for the
        // adapter's lifetime.
        items = editor.materials.distinct()
    }
}

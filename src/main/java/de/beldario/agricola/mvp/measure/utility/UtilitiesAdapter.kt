/*
 * Binds each row of a utilities cursor to a single name view and reports a tapped row's UID to
 * selectionCallback. The class is open, and buildText is the hook for row text. A subclass can
 * override it to compose the label from other columns of the same cursor, which is passed along
 * with the TRANSLATION value.
 */
package de.beldario.agricola.mvp.measure.utility

import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.beldario.agricola.databinding.ListviewUtilityRowBinding

open class UtilitiesAdapter(cursor: Cursor, private var selectionCallback: ISelectionCallback?) :
    CursorRecyclerAdapter<UtilitiesAdapter.ItemHolder>(cursor) {

    class ItemHolder(binding: ListviewUtilityRowBinding) : RecyclerView.ViewHolder(binding.root) {
        val txtName: TextView = binding.utilityName
    }

    val translationHelper: TranslationHelper = TranslationHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val bind : ListviewUtilityRowBinding = ListviewUtilityRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemHolder(bind)
    }

    override fun onBindViewHolderCursor(holder: ItemHolder?, cursor: Cursor?) {
      cursor?.let {
            val rawName = it.getString(it.getColumnIndex("TRANSLATION"))
            // A missing UID column throws IllegalArgumentException here, while TRANSLATION is read
            // with plain getColumnIndex.
            val rawId = it.getString(it.getColumnIndexOrThrow("UID"))
            holder?.txtName?.text = buildText(rawName, cursor)
            // The listener is reset on each bind, so a recycled row reports the UID of the row
            // currently shown in it.
            holder?.itemView?.setOnClickListener { selectionCallback?.handleUtilitySelection(rawId) }
        }
    }

    /**
     * By default the text is the translated TRANSLATION value, with null mapped to an empty
     * string. The cursor argument is ignored here.
     */
    protected open fun buildText(input: String?, cursor: Cursor) : String? {
        val translation = translationHelper.applyTranslation(input)
        return translation ?: ""
    }

}

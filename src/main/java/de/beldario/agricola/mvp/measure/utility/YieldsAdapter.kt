/*
 * Binds each row of a yields cursor to two views, the yield name and the crop name, each passed
 * through TranslationHelper. Tapping a row reports that row's UID to selectionCallback. Apart from
 * its columns and views, it follows the same bind flow as AgentsAdapter.
 */
package de.beldario.agricola.mvp.measure.utility

import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.beldario.agricola.databinding.ListviewYieldRowBinding

class YieldsAdapter(cursor: Cursor, private var selectionCallback: ISelectionCallback?) : CursorRecyclerAdapter<YieldsAdapter.ItemHolder>(cursor) {

    class ItemHolder(item: ListviewYieldRowBinding) : RecyclerView.ViewHolder(item.root) {
        val txtYieldName: TextView = item.yieldName
        val txtCropName: TextView = item.cropName
    }

    val translationHelper: TranslationHelper = TranslationHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val bind = ListviewYieldRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return ItemHolder(bind)
    }

    override fun onBindViewHolderCursor(holder: ItemHolder?, cursor: Cursor?) {
        cursor?.let {
            // YIELD_NAME and CROP_NAME are each translated on their own; a null result is shown as
            // an empty string.
            val rawName = cursor.getString(cursor.getColumnIndex("YIELD_NAME"))
            // UID is the only column read with getColumnIndexOrThrow, so a cursor lacking it fails
            // with IllegalArgumentException.
            val rawId = cursor.getString(cursor.getColumnIndexOrThrow("UID"))
            holder?.txtYieldName?.setText(translationHelper.applyTranslation(rawName) ?: "")
            val rawCropName = cursor.getString(cursor.getColumnIndex("CROP_NAME"))
            holder?.txtCropName?.setText(translationHelper.applyTranslation(rawCropName) ?: "")
            // The listener captures this bind's rawId and is replaced on each rebind, so a
            // recycled view never reports an earlier row's id.
            holder?.itemView?.setOnClickListener { selectionCallback?.handleUtilitySelection(rawId) }
        }
    }
}

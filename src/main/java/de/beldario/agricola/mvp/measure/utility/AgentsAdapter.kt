/*
 * Binds each row of an agents cursor to a name view and an approval-number view, running both
 * values through TranslationHelper. Tapping a row reports that row's UID to selectionCallback. A
 * null callback makes taps do nothing. CursorRecyclerAdapter supplies the cursor to
 * onBindViewHolderCursor.
 */
package de.beldario.agricola.mvp.measure.utility

import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.beldario.agricola.databinding.ListviewAgentRowBinding

class AgentsAdapter(cursor: Cursor, private var selectionCallback: ISelectionCallback?) :
    CursorRecyclerAdapter<AgentsAdapter.ItemHolder>(cursor) {

    class ItemHolder(item: ListviewAgentRowBinding) : RecyclerView.ViewHolder(item.getRoot()) {
        val txtName: TextView = item.agentName
        val txtApprovalNumber: TextView = item.approvalNumber
    }

    val translationHelper: TranslationHelper = TranslationHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val bind : ListviewAgentRowBinding  = ListviewAgentRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false )
        return ItemHolder(bind)
    }

    override fun onBindViewHolderCursor(holder: ItemHolder?, cursor: Cursor?) {
        cursor?.let {
                val rawName = cursor.getString(cursor.getColumnIndex("TRANSLATION"))
                // UID is read with getColumnIndexOrThrow, so a cursor without that column raises
                // IllegalArgumentException instead of binding a row without an id.
                val rawId = cursor.getString(cursor.getColumnIndexOrThrow("UID"))
                holder?.txtName?.setText(translationHelper.applyTranslation(rawName) ?: "")
                // The listener captures this bind's rawId and is replaced on every rebind, so a
                // recycled view reports its current row.
                holder?.itemView?.setOnClickListener { selectionCallback?.handleUtilitySelection(rawId) }
                // A value such as "X###1" becomes "X, Parallelimport" through applyTranslation; a
                // null result is shown as an empty string.
                val rawApprovalNumber = cursor.getString(cursor.getColumnIndex("APPROVAL_NUMBER_AND_FLAG"))
                holder?.txtApprovalNumber?.setText(translationHelper.applyTranslation(rawApprovalNumber) ?: "")
          }
    }
}

/*
 * Shows the current measure's agent notes as a list with one editable row per note, sorted by
 * agent name, and writes each edit straight back into that note object. The notes come from the
 * measure editor held by the injected navigation service, so injection in onCreate has to run
 * before the list is built. Rows are disabled when Privilege reports read-only. Pressing back sets
 * a result code for the calling screen.
 */
package de.beldario.agricola.mvp.measure.comment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.beldario.agricola.R
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.custom.action.ITitleBarConfig
import de.beldario.agricola.custom.action.SnapToolbar
import de.beldario.agricola.model.Globals
import de.beldario.agricola.mvp.AgricolaMvpBaseActivity
import de.beldario.agricola.mvp.measure.editor.AgentNoteProto
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor
import de.beldario.agricola.service.INavigationContextService
import de.beldario.agricola.util.Privilege
import javax.inject.Inject

class CropProtectionCommentActivity :
    AgricolaMvpBaseActivity<ICommentView, CropProtectionCommentPresenter>(), ICommentView, ITitleBarConfig {

    /**
     * Does nothing; note text is bound row by row in the adapter instead.
     */
    override fun setComment(comment: String) {}

    inner class CommentsAdapter(
            private val notes: List<AgentNoteProto>): RecyclerView.Adapter<CommentsAdapter.CommentsViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.agent_comment_row, parent, false)
            return CommentsViewHolder(view)
        }

        override fun onBindViewHolder(holder: CommentsViewHolder, position: Int) {
            val item = notes[position]
            // A note with no agent shows an empty title, as the sort in onCreate tolerates a null
            // agent.
            holder.title.text = item.agent?.name
            // a recycled holder must stop writing into the note it showed before
            holder.watcher?.let { holder.note.removeTextChangedListener(it) }
            // The text is set while no watcher is attached, so filling a row neither writes back
            // nor marks the note changed.
            holder.note.setText(item.note)
            holder.note.isEnabled = !isReadOnly
            // The watcher holds this row's own note object, so typing changes that note, and its
            // setter then calls markChanged.
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(content: Editable) {
                    item.note = content.toString()
                }
            }
            holder.note.addTextChangedListener(watcher)
            holder.watcher = watcher
        }

        override fun getItemCount(): Int {
            return notes.size
        }

        inner class CommentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var title: TextView = itemView.findViewById(R.id.agent_name)
            var note: EditText = itemView.findViewById(R.id.agent_comment)
            /**
             * The listener now attached to note, kept so the next bind can remove it before
             * showing another note.
             */
            internal var watcher: TextWatcher? = null
        }

    }

    @Inject
    lateinit var navigationContextService: INavigationContextService

    /**
     * Looked up on each access, so it always follows the navigation service's current editor.
     */
    internal val measureEditor: IMeasureEditor
        get() = navigationContextService.currentMeasureEditor
    internal val agentNotes: List<AgentNoteProto>
        get() = measureEditor.measure.agentNotes
    private val isReadOnly: Boolean
        get() = Privilege.isReadOnly()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_measure_cropprotectioncomment)
        // Has to come before agentNotes is read below, because that getter uses the lateinit
        // navigationContextService.
        AgricolaApplication.component().inject(this)

        configureToolbar()

        // sortedBy returns a new list holding the same note objects, so edits still reach the
        // measure; nulls sort first, so agents "B", none and "A" give none, "A", "B".
        val adapter: RecyclerView.Adapter<CommentsAdapter.CommentsViewHolder> = CommentsAdapter(
            agentNotes.sortedBy { agentNoteProto -> agentNoteProto.agent?.name }
        )

        val recyclerView: RecyclerView = findViewById(R.id.agent_comments_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter
    }

    override fun onBackPressed() {
        // Set before super so the result is in place when the activity finishes.
        this.setResult(Globals.RESULT_MEASURE_EDIT)
        super.onBackPressed()
    }

    private fun configureToolbar() {
        val title = getString(R.string.psm_activity_title)
        val titleBar = SnapToolbar(this, title, "", false, false)
        setSupportActionBar(titleBar.toolbar)
    }

    override fun createPresenter(): CropProtectionCommentPresenter {
        return CropProtectionCommentPresenter()
    }
}

/*
 * Lists the planning entries of the current measure editor and lets the user change each amount or
 * unit through one shared number-input dialog. onCreate builds the dialog and injects the
 * navigation service. It closes the screen when no editor is current, and otherwise installs the
 * toolbar and the EditPlanningAdapter. Rows call openDialog with a value provider, and on back the
 * adapter's changed flag decides whether the edit result is set.
 */
package de.beldario.agricola.mvp.measure.planning

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import de.beldario.agricola.R
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.custom.action.ITitleBarConfig
import de.beldario.agricola.custom.action.SnapToolbar
import de.beldario.agricola.custom.keyboard.IKeyboadValueProvider
import de.beldario.agricola.custom.keyboard.NumberInputDialog
import de.beldario.agricola.databinding.EditPlanningActivityBinding
import de.beldario.agricola.model.Globals
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor
import de.beldario.agricola.service.INavigationContextService
import javax.inject.Inject

class EditPlanningActivity : AppCompatActivity(), ITitleBarConfig {

    private lateinit var binding: EditPlanningActivityBinding

    private var adapter: EditPlanningAdapter? = null
    private lateinit var numberInputDialog: NumberInputDialog

    @Inject
    lateinit var navigationContextService: INavigationContextService

    /**
     * Read anew from the navigation service on every access, so the service must be injected
     * before the first read.
     */
    private val measureEditor: IMeasureEditor?
        get() = navigationContextService.currentMeasureEditor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditPlanningActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureDialog()
        // Must run before the null check below, because reading measureEditor touches the lateinit
        // service and would throw if it were still unset.
        AgricolaApplication.component().inject(this)
        if (measureEditor == null) {
            finish()
            return
        }
        // Keeps the system keyboard closed, since amounts are typed in the number dialog instead.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val toolbar = SnapToolbar(this, R.string.einsatzmengen, -1, false, false)
        setSupportActionBar(toolbar.toolbar)
        configureMeasureSteps()
    }

    private fun configureMeasureSteps() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.utilitiesRecyclerView.apply {
            this.layoutManager = layoutManager
            // onCreate returns before this call when the editor is null. The adapter is also kept
            // in the field so onBackPressed can read its changed flag.
            this@EditPlanningActivity.adapter = EditPlanningAdapter(this@EditPlanningActivity, measureEditor!!)
            this.adapter = this@EditPlanningActivity.adapter
        }
    }

    /**
     * The one dialog serves every row, and the provider passed in decides which utility is read
     * and written.
     */
    fun openDialog(keyboadValueProvider: IKeyboadValueProvider) {
        numberInputDialog.show(keyboadValueProvider)
    }

    private fun configureDialog() {
        val dialog = NumberInputDialog(this)
        numberInputDialog = dialog
        numberInputDialog.setUnitEditable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window!!.setBackgroundDrawableResource(R.drawable.number_dialog_shape)
        dialog.setContentView(R.layout.number_input_dialog)
    }

    override fun onBackPressed() {
        // Result code 99 tells the caller that planning amounts or units were changed
        if (adapter!!.changed) {
            this.setResult(Globals.RESULT_MEASURE_EDIT)
        }
        super.onBackPressed()
    }
}

/*
 * Shows two pager pages for planning the resource amounts of one measure step: absolute at index 0
 * and relative at index 1, with two switch buttons that move the pager and are recolored when the
 * page changes. The order in onCreate matters. Injection in bind must come before the editor and
 * step are read from the navigation context service. The number dialog must exist before the
 * fragments are built, because both fragments share it. The step is found by the MEASURE_STEP_UID
 * intent extra, and its Material resources and its cultivation go to both fragments.
 * updateFragment marks the screen as changed, and onBackPressed then reports RESULT_MEASURE_EDIT.
 */
package de.beldario.agricola.mvp.measure

import android.os.Bundle
import android.view.Window
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import de.beldario.agricola.R
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.custom.action.ITitleBarConfig
import de.beldario.agricola.custom.action.SnapToolbar
import de.beldario.agricola.custom.keyboard.NumberInputDialog
import de.beldario.agricola.databinding.ActivityCultivationPlanningBinding
import de.beldario.agricola.model.Globals
import de.beldario.agricola.model.domain.Material
import de.beldario.agricola.mvp.measure.editor.IMeasureEditor
import de.beldario.agricola.mvp.measure.editor.MeasureStepProto
import de.beldario.agricola.service.INavigationContextService

import javax.inject.Inject

class CultivationPlanningActivity : AppCompatActivity(), ITitleBarConfig {
    lateinit var binding: ActivityCultivationPlanningBinding
    /**
     * Only updateFragment sets this, and only onBackPressed reads it.
     */
    var changed = false

    @Inject
    lateinit var navigationContextService: INavigationContextService

    /**
     * These lateinit fields are all set during onCreate, so reaching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var measureStep: MeasureStepProto
    private lateinit var absoluteFragment: CultivationPlanningFragment
    private lateinit var relativeFragment: CultivationPlanningFragment
    private lateinit var measureEditor: IMeasureEditor
    private lateinit var dialog: NumberInputDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCultivationPlanningBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind()
        configureToolbar()
        resolveMeasureEditor()
        resolveMeasureStep()
        setupNumberInput()
        configurePager()
    }

    private fun onSwitchToAbsolute() {
        binding.cultivationPlanningPager.currentItem = 0
    }

    private fun onSwitchToRelative() {
        binding.cultivationPlanningPager.currentItem = 1
    }


    private fun setupNumberInput() {
        // A single dialog instance is passed to both fragments and on to their row renderers.
        dialog = NumberInputDialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.drawable.number_dialog_shape)
    }

    private fun bind() {
        // This must run before resolveMeasureEditor, which reads the injected
        // navigationContextService.
        AgricolaApplication.component().inject(this)
        binding.planningSwitchAbsolute.setOnClickListener { onSwitchToAbsolute() }
        binding.planningSwitchRelative.setOnClickListener { onSwitchToRelative() }
    }

    private fun configureToolbar() {
        val snapBar = SnapToolbar(this, R.string.einsatzmengen, -1, false, false)
        setSupportActionBar(snapBar.toolbar)
    }

    private fun resolveMeasureEditor() {
        this.measureEditor = navigationContextService.currentMeasureEditor

    }

    private fun resolveMeasureStep() {
        // If the resolved object is not a MeasureStepProto, the cast throws ClassCastException.
        measureStep = navigationContextService.resolve(intent.getStringExtra("MEASURE_STEP_UID")) as MeasureStepProto
    }

    private fun configurePager() {
        initFragments()

        // With only two pages, a limit of 2 keeps both fragments' views alive, so update can reach
        // the view of the page not shown.
        binding.cultivationPlanningPager.offscreenPageLimit = 2
        binding.cultivationPlanningPager.adapter = PlaningPagerAdapter(supportFragmentManager)
        binding.cultivationPlanningPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    updateButtons(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })

        // Setting currentItem to 0 while it is already 0 does not fire onPageSelected, so the
        // first button state is applied here by hand.
        updateButtons(0)
        binding.cultivationPlanningPager.currentItem = 0
    }

    private fun initFragments() {

        // Only resources whose utility is a Material are planned here.
        val materials = measureStep.resources.filter { r -> r.utility is Material }

        // The two fragments get the same list, cultivation and editor, and differ only in the
        // absolute flag.
        absoluteFragment = CultivationPlanningFragment(dialog, true)
        absoluteFragment.setArguments(
            materials,
            measureStep.cultivation,
            measureEditor
        )
        relativeFragment = CultivationPlanningFragment(dialog, false)
        relativeFragment.setArguments(
            materials,
            measureStep.cultivation,
            measureEditor
        )
    }

    /**
     * This refreshes only the chosen page through update(null), which depends on that fragment's
     * view already existing.
     */
    fun updateFragment(absolute: Boolean) {
        changed = true

        if (absolute)
            absoluteFragment.update(null)
        else
            relativeFragment.update(null)


    }


    private inner class PlaningPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int {
            return 2
        }

        /**
         * Returns the instances built in initFragments instead of new ones, and any index other
         * than 1 gives the absolute page.
         */
        override fun getItem(index: Int): Fragment {
            return if (index == 1) relativeFragment else absoluteFragment
        }
    }

    private fun updateButtons(
        position: Int
    ) {
        // Position 0 marks the absolute button active, and any other position marks the relative
        // one.
        if (position == 0)
            updateButtonColors(
                binding.planningSwitchAbsolute,
                binding.planningSwitchRelative
            )
        else
            updateButtonColors(
                binding.planningSwitchRelative,
                binding.planningSwitchAbsolute
            )
    }

    private fun updateButtonColors(
        primary: Button,
        secondary: Button
    ) {

        primary.background =
            ContextCompat.getDrawable(this, R.drawable.fragment_switch_active_shape)
        primary.setTextColor(ContextCompat.getColor(this, R.color.weiss))

        secondary.background =
            ContextCompat.getDrawable(this, R.drawable.fragment_switch_inactive_shape)
        secondary.setTextColor(ContextCompat.getColor(this, R.color.FFPrimary))
    }

    override fun onBackPressed() {
        // Without a change, no result is set here, so the activity keeps its default result.
        if (changed) {
            setResult(Globals.RESULT_MEASURE_EDIT)
        }
        super.onBackPressed()

    }
}

/*
 * Lists measures, either all of them or only those scoped to one cultivation whose UID arrives in
 * the launch intent. The presenter is told about onResume and onPause and asks for a reload
 * through updateList. The reload runs the cursor query on the IO dispatcher, then binds the cursor
 * to an expandable sticky-header list on the main thread. Swipe-to-refresh starts a full
 * synchronization and stops the spinner in its callback. Taps on measures go through
 * NavigationHelper, which either opens an existing measure or starts tracking one.
 */
package de.beldario.agricola.mvp.measure.list

import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.beldario.agricola.R
import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.custom.action.ITitleBarConfig
import de.beldario.agricola.custom.action.SnapToolbar
import de.beldario.agricola.model.EntityFactory
import de.beldario.agricola.model.EntityHelper
import de.beldario.agricola.model.domain.Cultivation
import de.beldario.agricola.model.domain.Measure
import de.beldario.agricola.model.domain.Person
import de.beldario.agricola.model.domain.Resource
import de.beldario.agricola.mvp.AgricolaMvpBaseActivity
import de.beldario.agricola.mvp.common.NavigationHelper
import de.beldario.agricola.service.sync.SynchronizationTrigger
import de.beldario.agricola.util.Helper
import de.beldario.agricola.util.QueryHelper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView

abstract class MeasureListCommonActivity :
    AgricolaMvpBaseActivity<IMeasureListCommonView, MeasureListCommonPresenter>(),
    IMeasureListCommonView, ITitleBarConfig {
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    @Inject
    lateinit var synchronizationTrigger: SynchronizationTrigger
    private var snap: SnapToolbar? = null
    private var naviLink: TextView? = null
    private val navigationHelper: NavigationHelper = NavigationHelper()
    private var cultivation: Cultivation? = null
    /**
     * Cursor currently bound to the list, kept so that the previous one can be closed once a new
     * one replaces it.
     */
    private var measureCursor: Cursor? = null
    /**
     * When a cultivation UID is passed but matches no stored cultivation, the screen finishes
     * before any layout setup runs; without an extra, it shows all measures and hides
     * the navigation link.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val extra = intent.getStringExtra("CULTIVATION_UID")
        if (extra != null) {
            cultivation = QueryHelper.byUID(Cultivation::class.java, extra)
            if (cultivation == null) {
                // super.onCreate must still run before finish, since Android rejects an activity
                // whose onCreate skips the superclass call.
                super.onCreate(savedInstanceState)
                finish()
                return
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.measures_list_main)
        // Must come before the refresh listener can fire, because that listener reads the lateinit
        // synchronizationTrigger.
        inject()
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout!!.setOnRefreshListener {
            synchronizationTrigger.fullSync { _ ->
                swipeRefreshLayout!!.isRefreshing = false
            }
        }
        configureToolbar()
    }

    fun inject() {
        // navigationHelper is built by its field initializer rather than by the injector, so its
        // own dependencies are filled in here.
        AgricolaApplication.component().inject(navigationHelper)
        AgricolaApplication.component().inject(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun updateList() {
        loadMeasures()
    }

    private fun configureToolbar() {
        // The title comes from the presenter, which must therefore be available before this runs
        // from onCreate.
        snap = SnapToolbar(this, presenter.toolBarTitle, "", false, false)
        setSupportActionBar(snap!!.toolbar)
        naviLink = findViewById(R.id.naviLink)
        if (cultivation != null) {
            naviLink!!.visibility = View.VISIBLE
        }
        // The listener is set even without a cultivation; in that case a click does nothing
        // because the let block is skipped.
        naviLink!!.setOnClickListener {
            cultivation?.let {
                Helper.navigateToLocation(this, it.center)
            }
        }
    }

    fun callMeasure(measure: Measure?) {
        if (measure != null) {
            navigationHelper.navigateToExistingMeasure(measure, this)
        }
    }

    /**
     * Counts the measures known for the current identity that share this measure's UID. For
     * example, two matching entries give a count of 2, and tracking starts at once. With a count
     * of 0, tracking starts only if a Person exists for the identity; otherwise the user is asked
     * through showAddMyselfQuestion.
     */
    fun startMeasure(measure: Measure?) {
        if (measure != null) {
            val identityId = AgricolaApplication.instance!!.properties
                .getIdentity()
            var alreadyContributed = 0
            val known = QueryHelper.getMeasuresByIdentity(identityId)
            for (foreign in known) {
                if (foreign.getUid() == measure.getUid()) {
                    // A measure with the same UID already exists for this identity
                    alreadyContributed++
                }
            }
            if (alreadyContributed == 0) {
                val identity = Person.findByIdentityId(identityId)
                if (identity != null) {
                    navigationHelper.trackMeasure(measure, this)
                } else {
                    Helper.showAddMyselfQuestion(this, measure, identity)
                }
            } else {
                // and also allow multiple contributions of person
                navigationHelper.trackMeasure(measure, this)
            }
        }
    }

    /**
     * When a person is given, creates and saves one Resource with that person as its utility, then
     * adds that same resource to each step and saves each step. Tracking starts whether or not a
     * person was given.
     */
    fun continueCancel(measure: Measure, me: Person?) {
        if (me != null) {
            val userResource = EntityFactory.create(Resource::class.java)
            if (userResource != null) {
                userResource.save()
                userResource.utility = me
                // load all the steps and add the user resource
                val steps = measure.measureSteps
                for (step in steps) {
                    step.addResource(userResource)
                    step.save()
                }
            }
        }
        navigationHelper.trackMeasure(measure, this)
    }

    private fun loadMeasures() {
        swipeRefreshLayout?.isRefreshing = true

        val stickyExpList = findViewById<ExpandableStickyListHeadersListView>(R.id.stickyMeasureList)
        // Any exception thrown in the coroutine is logged under the tag "OSS" instead of crashing
        // the activity.
        lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
            Log.e("OSS", "Coroutine exception: ${exception.message}", exception)
        }) {
            val cursor = withContext(Dispatchers.IO) {
                // The query runs off the main thread, and only the finished cursor is handed back
                // for adapter creation.
                presenter.getCursor(EntityHelper.includeSubClasses(Measure::class.java))
            }
            // Ahora es seguro crear y asignar el adaptador en el hilo principal
            val adapter = MeasureListCommonCursorAdapter(
                this@MeasureListCommonActivity,
                cursor,
                true,
                presenter
            )
            stickyExpList?.apply {
                emptyView = findViewById(android.R.id.empty)
                setAdapter(adapter)
                // The old cursor is closed only after the list has been moved to the new adapter,
                // and only if it is a different object. This keeps the cursor in use from ever
                // being closed.
                val previousCursor = measureCursor
                measureCursor = cursor
                if (previousCursor !== cursor) previousCursor?.close()
            } ?: return@launch
            // Actualiza la UI en el hilo principal
            withContext(Dispatchers.Main) {
                swipeRefreshLayout?.isRefreshing = false
            }

            // Configuración del header click en el StickyList
            if (!staticHeader()) {
                // Clicking a header toggles its group between collapsed and expanded. Subclasses
                // that return true from staticHeader get no such listener.
                stickyExpList.setOnHeaderClickListener { _, _, _, headerId, _ ->
                    if (stickyExpList.isHeaderCollapsed(headerId)) {
                        stickyExpList.expand(headerId)
                    } else {
                        stickyExpList.collapse(headerId)
                    }
                }
            }
        }
    }

    fun exitCancel() {}
    /**
     * Defaults to false, which lets loadMeasures make the headers collapsible.
     */
    protected open fun staticHeader(): Boolean {
        return false
    }
}

/*
 * Shows the harvest year's cultivations in an embedded list fragment so the user can pick the ones
 * a measure applies to. onCreate registers this activity as the fragment's element provider, sets
 * up the toolbar and asks the presenter to init; if init fails, the activity finishes. The rows
 * are CultivationElement wrappers built from a database query plus a crop-name map. The fragment's
 * select, unselect and isSelected calls unwrap the Cultivation and hand it to the presenter. On
 * back, a result code is set only if the presenter reports a change.
 */
package de.beldario.agricola.mvp.measure;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.custom.ToolbarProperties;
import de.beldario.agricola.custom.action.SnapToolbar;
import de.beldario.agricola.databinding.CultivationListViewBinding;
import de.beldario.agricola.model.CultivationCropTuple;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.mvp.cultivation.CultivationListFragment;
import de.beldario.agricola.mvp.cultivation.ICultivationElement;
import de.beldario.agricola.mvp.cultivation.ICultivationElementDelegate;
import de.beldario.agricola.util.AsyncBridge;
import de.beldario.agricola.util.Helper;
import de.beldario.agricola.util.Privilege;
import de.beldario.agricola.util.QueryHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.Unit;

import org.apache.commons.lang.StringUtils;

public class CultivationsChooserActivity extends MvpActivity<ICultivationChooserView, CultivationChooserPresenter> implements ICultivationChooserView, ICultivationElementDelegate {
    /**
     * Looked up in onCreate; every list call goes through it, so it must be set before
     * updateCultivations runs.
     */
    private CultivationListFragment cultivationListFragment;
    public CultivationsChooserActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CultivationListViewBinding binding = CultivationListViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The cast requires the fragment with this id to be a CultivationListFragment; registering
        // this activity as provider lets the fragment call back into select, unselect and
        // isSelected.
        this.cultivationListFragment = (CultivationListFragment)this.getSupportFragmentManager().findFragmentById(R.id.cultivationListFragment);
        this.cultivationListFragment.setCultivationElementProvider(this);
        this.cultivationListFragment.enableSwipeToRefresh(false);
        this.configureToolbar();
        // finish only schedules closing, so the lines after this if still run.
        if (!this.getPresenter().init()) {
            this.finish();
        }

        this.updateCultivations();
    }

    private boolean isReadOnly() {
        return Privilege.Companion.isReadOnly();
    }

    /**
     * Builds the rows in three steps: a map from cultivation uid to crop name for the harvest
     * year, that year's cultivations, and one CultivationElement per cultivation carrying its crop
     * and the presenter's computed distance. A cultivation with no map entry gets a null crop; if
     * a uid occurs in several tuples, the last one put into the map wins.
     */
    private void updateCultivations() {
        int harvestYear = Helper.getHarvestYear();
        Collection<CultivationCropTuple> tuples = QueryHelper.getCultivationCropTuples(harvestYear);
        final Map<String, String> cultivationCropTuplesAsMap = new HashMap();
        tuples.forEach((tuple) -> {
            cultivationCropTuplesAsMap.put(tuple.getCultivationId(), tuple.getCropName());
        });

        // The year is bound as a string parameter and sorting happens in SQL, so the fragment
        // receives rows in ascending name order.
        List<Cultivation> cultivations = QueryHelper.findWithQuery(Cultivation.class, "SELECT * FROM Cultivation WHERE YEAR=? ORDER BY name ASC", new String[]{String.valueOf(harvestYear)});
        List<CultivationElement> filteredElements = cultivations.stream().map((cultivation) -> {
            return this.new CultivationElement(cultivation.getUid(), cultivation.getName(), cultivation.getNumber(), cultivationCropTuplesAsMap.get(cultivation.getUid()), this.getPresenter().calculateDistance(cultivation), cultivation);
        }).collect(Collectors.toList());
        // read-only users only see the cultivations that are already selected
        List<CultivationElement> cultivationElements = isReadOnly() ? filteredElements.stream().filter(this::isSelected).collect(Collectors.toList())
                : filteredElements;

        this.cultivationListFragment.deployList(cultivationElements);
    }

    /**
     * Called by the list fragment through the delegate interface; the cast means only
     * CultivationElement instances built here can be passed in.
     */
    public boolean isSelected(ICultivationElement element) {
        return this.getPresenter().isSelected(((CultivationsChooserActivity.CultivationElement)element).getCultivation());
    }

    /**
     * Asks the presenter to unselect only when the cultivation is currently selected, so a second
     * unselect does nothing.
     */
    public void unselect(ICultivationElement element, boolean refresh) {
        Cultivation cultivation = ((CultivationsChooserActivity.CultivationElement)element).getCultivation();
        if (!this.getPresenter().isSelected(cultivation)) {
        } else {
            this.getPresenter().unselect(cultivation, refresh);
        }
    }

    /**
     * Returns false without touching the presenter when the cultivation is already selected, and
     * true after selecting it; refresh is passed through unchanged.
     */
    public boolean select(ICultivationElement element, boolean refresh) {
        Cultivation cultivation = ((CultivationsChooserActivity.CultivationElement)element).getCultivation();
        if (this.getPresenter().isSelected(cultivation)) {
            return false;
        } else {
            this.getPresenter().select(cultivation, refresh);
            return true;
        }
    }

    /**
     * Runs the presenter's updateTime through AsyncBridge; the lambda returns Unit.INSTANCE
     * because the runner takes a Kotlin function returning Unit.
     */
    public void postEditHook() {
        AsyncBridge.Runner.runAsync(() -> {
            this.getPresenter().updateTime();
            return Unit.INSTANCE;
        });
    }

    /**
     * Distance clicks have no effect on this screen.
     */
    public void handleDistanceClicked(ICultivationElement element) {
    }

    /**
     * The presenter is built by hand and given its dependencies from the application component
     * before it is returned to the MVP base class.
     */
    public CultivationChooserPresenter createPresenter() {
        CultivationChooserPresenter cultivationChooserPresenter = new CultivationChooserPresenter();
        AgricolaApplication.component().inject(cultivationChooserPresenter);
        return cultivationChooserPresenter;
    }

    private void configureToolbar() {
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.header);
        // Read-only users get the title for viewing the selection, others the title for choosing.
        ToolbarProperties toolbarProperties = new ToolbarProperties(toolbar, isReadOnly() ? R.string.anbau_selected : R.string.anbau_auswaehlen);
        toolbarProperties.setInfo(false);
        toolbarProperties.setLeft_arrow(true);
        SnapToolbar snapToolbar = new SnapToolbar();
        this.setSupportActionBar(snapToolbar.getToolbar(toolbarProperties));
    }

    /**
     * setResult must come before super, which finishes the activity; without a change the default
     * result is kept.
     */
    public void onBackPressed() {
        if (this.getPresenter().isChanged()) {
            this.setResult(Globals.RESULT_MEASURE_EDIT);
        }

        super.onBackPressed();
    }

    public boolean supportCropSelection() {
        return true;
    }

    /**
     * Row model for the list fragment. uid, name and number are trimmed, and null becomes an empty
     * string. sortName is the trimmed result of Helper.extractCultivationName on the untrimmed
     * name. It is an inner class because getCrop needs the activity's resources.
     */
    public class CultivationElement implements ICultivationElement {
        private final String uid;
        private final String name;
        private final String number;
        private final String crop;
        private final double size;
        private final String sortName;
        private final double distance;
        private final Cultivation cultivation;

        CultivationElement(String uid, String name, String number, String crop, double distance, Cultivation cultivation) {
            this.uid = StringUtils.trimToEmpty(uid);
            this.name = StringUtils.trimToEmpty(name);
            this.number = StringUtils.trimToEmpty(number);
            this.crop = crop;
            this.distance = distance;
            this.sortName = StringUtils.trimToEmpty(Helper.extractCultivationName(name));
            this.cultivation = cultivation;
            // cultivation must not be null, since its area is read here.
            this.size = cultivation.getArea();
        }

        public String getUID() {
            return this.uid;
        }

        public String getName() {
            return this.name;
        }

        public String getSortName() {
            return this.sortName;
        }

        public String getNumber() {
            return this.number;
        }

        public double getDistance() {
            return this.distance;
        }

        public String getCrop() {
            // A cultivation without a crop in the harvest-year map shows the no_crop text instead
            // of null.
            return this.crop == null ? CultivationsChooserActivity.this.getResources().getString(R.string.no_crop) : this.crop;
        }

        public double getSize() {
            return this.size;
        }

        public Cultivation getCultivation() {
            return this.cultivation;
        }

        /**
         * Rows built here are never section headers.
         */
        public boolean isSectionHeader() {
            return false;
        }
    }
}

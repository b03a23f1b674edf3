/*
 * Builds a new measure the way a user would, starting from the map's stop-tracking button. Each
 * section row of the editor opens its chooser, a pick is made there, and back hands the result to
 * the editor. Amounts are typed on the keypad dialog and the measure is saved. The test then
 * checks the local store, the fixture server and a reopened editor. The fertilizer rate of 2.5 per
 * hectare must be multiplied into each of the two field steps by that field's area, and the posted
 * diesel rate must keep its own input unit.
 */
package de.beldario.agricola.mvp.measure;

import static de.beldario.agricola.mvp.measure.EditorScreens.amount;
import static de.beldario.agricola.mvp.measure.EditorScreens.amountRow;
import static de.beldario.agricola.mvp.measure.EditorScreens.chooseType;
import static de.beldario.agricola.mvp.measure.EditorScreens.click;
import static de.beldario.agricola.mvp.measure.EditorScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Fertilizer;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.model.domain.MeasureTypes.Fertilizing;
import de.beldario.agricola.model.domain.Resource;
import de.beldario.agricola.model.domain.unittype.UnitTypeHelper;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.measure.planning.EditPlanningActivity;
import de.beldario.agricola.mvp.measure.type.MeasuretypeChooserActivity;
import de.beldario.agricola.mvp.measure.utility.FertilizerDetailsActivity;
import de.beldario.agricola.mvp.measure.utility.ToggleUtilityDetailsActivity;
import de.beldario.agricola.mvp.measure.utility.UtilityDetailsActivity;
import de.beldario.agricola.util.QueryHelper;

/**
 * A new measure built through its rows, saved, stored with one step per field, and posted;
 * Opened again, its amounts keep their units.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateMeasureTest {

    /**
     * Utility id of the diesel entry in the synced data, matched against the "utility" attribute
     * of the posted resources.
     */
    private static final String DIESEL = "a140466c-1dea-5c67-b936-07d4cfd3cce1";

    @Rule
    public AppFixture app = new AppFixture();

    private EditorScreens ui;

    @Test
    public void newMeasureThroughRowsIsStoredAndPosted() throws Exception {
        // signInAndSync returns the intent the map is started with; here the editor is started by
        // stopping tracking.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, app.signInAndSync()).setup().get();
        maps.findViewById(R.id.stopTrackingButton).performClick();
        ui = new EditorScreens(app.awaitStarted(CreateMeasureActivity.class));

        MeasuretypeChooserActivity types = ui.row(R.string.verfahren, MeasuretypeChooserActivity.class);
        // Picks the type and subtype by id from the chooser's expandable list; the fertilizer row
        // used below depends on this choice.
        chooseType(types, 4, 22);
        ui.back(types);
        Activity fields = ui.row(R.string.arbeitsorte, CultivationsChooserActivity.class);
        click(fields, "1-0 Am Bach");
        click(fields, "2-0 Lange Breite");
        ui.back(fields);
        Activity fertilizers = ui.row(R.string.duengemittel, FertilizerDetailsActivity.class);
        click(fertilizers, "Kalkammonsalpeter 27");
        ui.back(fertilizers);
        Activity materials = ui.row(R.string.betriebshilfsmittel, UtilityDetailsActivity.class);
        click(materials, "Diesel");
        ui.back(materials);
        Activity machines = ui.row(R.string.maschine, ToggleUtilityDetailsActivity.class);
        ((EditText) machines.findViewById(R.id.filterfooter)).setText("Traktor");
        click(machines, "Traktor Fendt 724");
        ui.back(machines);
        Activity planning = ui.row(R.string.einsatzmengenprohektar, EditPlanningActivity.class);
        // A material just added has no amount yet and shows zero in its own unit.
        assertEquals("0.00 l/ha", amount(planning, "Diesel"));
        amountRow(planning, "Kalkammonsalpeter 27").findViewById(R.id.field_amount).performClick();
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView amount = pad.findViewById(R.id.amount);
        // Two commas make "2,5," an invalid number, which the keypad marks with red text.
        press(pad, R.id.input_2, R.id.comma, R.id.input_5, R.id.comma);
        assertEquals("2,5,", amount.getText().toString());
        assertEquals(Color.RED, amount.getCurrentTextColor());
        // Delete removes the last character, leaving "2,5", and the text turns black again.
        press(pad, R.id.delete);
        assertEquals(Color.BLACK, amount.getCurrentTextColor());
        press(pad, R.id.ok);
        amountRow(planning, "Diesel").findViewById(R.id.field_amount).performClick();
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.input_3, R.id.comma, R.id.input_2, R.id.ok);
        ui.back(planning);
        // The uid is read before saving because the editor finishes once the save succeeds.
        String uid = ui.editor.measureEditor.getUid();
        ui.save();

        assertTrue(ui.editor.isFinishing());
        Measure measure = QueryHelper.byUID(Measure.class, uid);
        assertTrue(measure instanceof Fertilizing);
        List<MeasureStep> steps = measure.getMeasureSteps();
        // The editor makes one step per chosen field: two fields were picked, so there are two
        // steps.
        assertEquals(2, steps.size());
        for (MeasureStep step : steps) {
            Resource resource = step.getResources().stream().filter(r -> r.getUtility() instanceof Fertilizer).findFirst().get();
            assertEquals(2.5, resource.getAmountPerHectare(), 1e-9);
            // The per-step amount is the rate times the field's area, e.g. 2.5 on the 4.27 ha
            // Lange Breite gives 10.675.
            assertEquals(2.5 * step.getCultivation().getArea(), resource.getAmount(), 1e-9);
        }
        String account = app.server.user("anna").get("accountId").getAsString();
        // Posting happens asynchronously, so the test waits until the server holds the measure
        // with both steps.
        AppFixture.await(() -> app.server.measures(account).stream().anyMatch(m -> m.get("id").getAsString().equals(uid)
                && m.getAsJsonArray("steps").size() == 2), "measure posted");
        // The first posted step's resources are searched for the one whose utility attribute is
        // the diesel id.
        JsonObject diesel = app.server.measures(account).stream().filter(m -> m.get("id").getAsString().equals(uid)).findFirst().get()
                .getAsJsonArray("steps").get(0).getAsJsonObject().getAsJsonArray("resources").asList().stream()
                .map(JsonElement::getAsJsonObject).filter(r -> r.get("utility").getAsString().equals(DIESEL)).findFirst().get();
        // amountPerHectare, followed by the name of the unit resolved from inputUnit, must read
        // "3.2 l", the value typed as "3,2" on the keypad.
        assertEquals("3.2 l", EditMeasureTest.attribute(diesel, "amountPerHectare") + " "
                + new UnitTypeHelper().getUnitFactorObj(EditMeasureTest.attribute(diesel, "inputUnit")).getName());

        // Opened again, each material keeps its own unit, not one of a machine with the same row id.
        EditorScreens again = new EditorScreens(new Intent(RuntimeEnvironment.getApplication(), CreateMeasureActivity.class)
                .putExtra("MEASURE_UID", uid));
        // Reopening by MEASURE_UID loads the stored measure, whose amounts show with two decimals,
        // so 2.5 reads "2.50 kg/ha".
        Activity amounts = again.row(R.string.einsatzmengenprohektar, EditPlanningActivity.class);
        assertEquals("2.50 kg/ha", amount(amounts, "Kalkammonsalpeter 27"));
        assertEquals("3.20 l/ha", amount(amounts, "Diesel"));
    }
}

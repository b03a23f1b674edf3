/*
 * Opens the synced measure, taps one field's step, and on that step's planning screen replaces the
 * fertilizer amount, which is shown there as an absolute figure for the field. After saving, the
 * changed step must hold the typed total divided by the field's area, while the other step keeps
 * its former per-hectare rate.
 */
package de.beldario.agricola.mvp.measure;

import static de.beldario.agricola.mvp.measure.EditorScreens.press;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Fertilizer;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.model.domain.Resource;
import de.beldario.agricola.util.QueryHelper;

/** From a step, an absolute amount for one field is stored per hectare (divided by its area). */
@RunWith(RobolectricTestRunner.class)
public class CultivationPlanningTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void absoluteAmountBecomesPerHectare() throws Exception {
        app.signInAndSync();
        EditorScreens ui = new EditorScreens(new Intent(RuntimeEnvironment.getApplication(), CreateMeasureActivity.class)
                .putExtra("MEASURE_UID", EditMeasureTest.KAS));

        ui.step("2-0 Lange Breite").performClick();
        CultivationPlanningActivity planning = ui.started(CultivationPlanningActivity.class);
        // Tapping the amount opens the keypad dialog, whose text field holds the current absolute
        // amount.
        planning.findViewById(R.id.resource_amount).performClick();
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText amount = pad.findViewById(R.id.amount);
        assertEquals("8,540", amount.getText().toString()); // 2.0 per ha on 4.27 ha
        // The cursor goes to the end so that each delete removes one trailing character; five
        // deletes clear "8,540".
        amount.setSelection(amount.length());
        press(pad, R.id.delete, R.id.delete, R.id.delete, R.id.delete, R.id.delete);
        // Types 17,08, which on 4.27 ha is stored as 17.08 / 4.27 = 4.0 per hectare.
        press(pad, R.id.input_1, R.id.input_7, R.id.comma, R.id.input_0, R.id.input_8, R.id.ok);
        ui.back(planning);
        ui.save();

        for (MeasureStep step : QueryHelper.byUID(Measure.class, EditMeasureTest.KAS).getMeasureSteps()) {
            Resource fertilizer = step.getResources().stream().filter(r -> r.getUtility() instanceof Fertilizer).findFirst().get();
            boolean changed = step.getCultivation().getName().equals("2-0 Lange Breite");
            assertEquals(changed ? 17.08 / 4.27 : 2.0, fertilizer.getAmountPerHectare(), 1e-9);
            // The untouched field of 3.57 ha keeps 2.0 per hectare and so 7.14 in total.
            assertEquals(changed ? 17.08 : 2.0 * 3.57, fertilizer.getAmount(), 1e-9);
        }
    }
}

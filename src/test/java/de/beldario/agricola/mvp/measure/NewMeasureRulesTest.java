/*
 * Runs one new measure, opened from the map's drawer entry, through the editor's rules. Save is
 * tried first with a field but no type, then with a type but no field, and both times the editor
 * stays open and shows the same toast. Choosing synced templates swaps the type, materials and
 * section rows. Choosing a different type for a set one waits for confirmation. Back alone does
 * not leave the editor, while cancel closes it once its dialog is confirmed.
 */
package de.beldario.agricola.mvp.measure;

import static de.beldario.agricola.mvp.measure.EditorScreens.chooseType;
import static de.beldario.agricola.mvp.measure.EditorScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.mvp.map.MapsActivity;
import de.beldario.agricola.mvp.measure.type.MeasuretypeChooserActivity;

/**
 * Rules of a new measure: save refused without a type or without a work location; a synced template sets type,
 * materials and rows; changing a set type warns; back refused; cancel asks.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMeasureRulesTest {

    @Rule
    public AppFixture app = new AppFixture();

    private EditorScreens ui;

    @Test
    public void saveRefusedWithoutTypeOrWorkLocation() throws Exception {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, app.signInAndSync()).setup().get();
        ListView drawer = maps.findViewById(R.id.left_drawer);
        // Drawer items are built from the adapter, and the one whose text is the new-measure entry
        // is clicked.
        for (int i = 0; i < drawer.getCount(); i++) {
            View item = drawer.getAdapter().getView(i, null, drawer);
            if (EditorScreens.find(item, maps.getString(R.string.neuemassnahme)) != null) {
                item.performClick();
            }
        }
        ui = new EditorScreens(app.awaitStarted(CreateMeasureActivity.class));

        // Adds the field; with no type chosen yet, save must be refused.
        toggleField("1-0 Am Bach");
        assertSaveRefused();
        // The template sets the type, and toggling the field again removes it, so save is refused
        // for lack of a work location.
        template("KAS 1. Gabe");
        toggleField("1-0 Am Bach");
        assertSaveRefused();

        // Adds the field back so that the template's materials can be seen on its step.
        toggleField("1-0 Am Bach");
        assertEquals("Kalkammonsalpeter 27", ui.editor.measureEditor.getMeasureSteps().get(0).getResources().get(0).getUtilityName());
        // The fertilizing template has no plant-protection row.
        assertNull(ui.section(R.string.pflanzenschutzmittel));
        template("Herbizid Frühjahr");
        assertEquals(10, ui.editor.measureEditor.getMeasureType());
        // The second template leaves the step without resources but adds the plant-protection row.
        assertTrue(ui.editor.measureEditor.getMeasureSteps().get(0).getResources().isEmpty());
        assertNotNull(ui.section(R.string.pflanzenschutzmittel));
        MeasuretypeChooserActivity types = ui.row(R.string.verfahren, MeasuretypeChooserActivity.class);
        chooseType(types, 4, 22);
        assertEquals(10, ui.editor.measureEditor.getMeasureType()); // a set type changes only when the warning is confirmed
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFixture.await(() -> ui.editor.measureEditor.getMeasureType() == 4, "type changed");
        ui.back(types);

        ui.editor.onBackPressed();
        assertFalse(ui.editor.isFinishing());
        ui.editor.cancelButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Finishing follows the confirmed dialog asynchronously, hence the wait.
        AppFixture.await(ui.editor::isFinishing, "cancelled");
    }

    /**
     * Opens the field chooser and taps the field, which adds it if absent and removes it if
     * present.
     */
    private void toggleField(String name) {
        Activity fields = ui.row(R.string.arbeitsorte, CultivationsChooserActivity.class);
        click(fields, name);
        ui.back(fields);
    }

    /**
     * Picks a template by its visible name in the type chooser.
     */
    private void template(String name) {
        Activity types = ui.row(R.string.verfahren, MeasuretypeChooserActivity.class);
        click(types, name);
        ui.back(types);
    }

    private void assertSaveRefused() throws InterruptedException {
        // Each call therefore takes more than five seconds.
        Thread.sleep(5100); // the app shows at most one toast in five seconds
        ui.save();
        assertFalse(ui.editor.isFinishing());
        // Reads the toast's text from the text field of its custom view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(ui.editor.getString(R.string.mindestensEinArbeitsort), toast.getText().toString());
    }
}

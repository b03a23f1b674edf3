/*
 * Opens a synced measure in the editor and checks that its type is shown and cannot be changed. It
 * also checks that several switch and status controls show the background set in code, and that
 * the save button's tick is drawn large enough. It then edits the comment, completes one of the
 * two steps and saves. Finally it checks the stored measure and the copy the fixture server
 * receives. The static helpers kas, showsOwnBackground and attribute are shared with the other
 * editor tests in this package.
 */
package de.beldario.agricola.mvp.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.MeasureStep;
import de.beldario.agricola.mvp.measure.comment.CommentActivity;
import de.beldario.agricola.util.QueryHelper;

/** A synced measure opened by MEASURE_UID keeps its type; its comment is changed, a step completed, saved. */
@RunWith(RobolectricTestRunner.class)
public class EditMeasureTest {

    /** anna's planned "KAS 1. Gabe" on 2-0 Lange Breite and 3-0 Kirchacker. */
    static final String KAS = "e914b8ae-99ef-5549-b9fb-fe6d7a91495c";

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void existingMeasureEditedAndSaved() throws Exception {
        app.signInAndSync();
        EditorScreens ui = new EditorScreens(kas());

        TextView type = ui.section(R.string.verfahren).findViewById(R.id.measureSectionContent);
        assertEquals(ui.editor.getString(R.string.MineralischeDuengung), type.getText().toString());
        // For a stored measure, a tap on the type row starts no chooser; the editor shows a
        // refusal dialog instead.
        ui.section(R.string.verfahren).performClick();
        assertNull(shadowOf(ui.editor).getNextStartedActivityForResult());
        assertEquals(ui.editor.getString(R.string.change_measure_type_refused_warning),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The page switch, the period screen's status buttons and the save button's tick show.
        showsOwnBackground(ui.editor.findViewById(R.id.measureSwitchCommon));
        showsOwnBackground(ui.editor.findViewById(R.id.measureSwitchSteps));
        // The period screen is opened only to check its status buttons and is then left with back.
        DateChooserActivity period = ui.row(R.string.zeitraum, DateChooserActivity.class);
        for (int status : new int[] {R.id.planned, R.id.inProgress, R.id.finished}) {
            showsOwnBackground(period.findViewById(status));
        }
        ui.back(period);
        float[] tick = new float[1];
        // A Canvas subclass records the text size of the last drawText call, here the tick drawn
        // on the save button.
        ui.editor.getSnapButtonFragment().getView().findViewById(R.id.mainButton).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                tick[0] = paint.getTextSize();
            }
        });
        assertTrue(tick[0] >= 24);        // px on this mdpi screen

        CommentActivity comment = ui.row(R.string.comment, CommentActivity.class);
        // A positive height shows that the comment field was laid out.
        assertTrue(comment.findViewById(R.id.measure_comment).getHeight() > 0);
        ((EditText) comment.findViewById(R.id.measure_comment)).setText("Nach dem Regen");
        ui.back(comment);
        View completed = ui.step("2-0 Lange Breite").findViewById(R.id.completeSwitch);
        // Checked before and after the click, so both states of the switch keep their own
        // background.
        showsOwnBackground(completed);
        completed.performClick();
        showsOwnBackground(completed);
        ui.save();

        Measure measure = QueryHelper.byUID(Measure.class, KAS);
        assertEquals("Nach dem Regen", measure.getComment());
        for (MeasureStep step : measure.getMeasureSteps()) {
            // Only the step on the changed field is completed; the other stays as synced.
            assertEquals(step.getCultivation().getName().equals("2-0 Lange Breite"), step.getCompleted());
        }
        String account = app.server.user("anna").get("accountId").getAsString();
        // The edit reaches the server asynchronously, so the test waits for the posted comment
        // attribute.
        AppFixture.await(() -> app.server.measures(account).stream().anyMatch(m -> m.get("id").getAsString().equals(KAS)
                && attribute(m, "comment").equals("Nach dem Regen")), "edit posted");
    }

    /**
     * Editor intent that opens the stored measure by uid instead of starting a new one.
     */
    static Intent kas() {
        return new Intent(RuntimeEnvironment.getApplication(), CreateMeasureActivity.class).putExtra("MEASURE_UID", KAS);
    }

    /** The background the code set shows untinted, and a text on it has another colour. */
    static void showsOwnBackground(View view) {
        // A non-null tint list would recolour the background that the code set.
        assertNull(view.getBackgroundTintList());
        // Only a GradientDrawable exposes a fill colour to compare; for other backgrounds, the
        // tint check alone applies.
        if (view.getBackground() instanceof GradientDrawable) {
            assertNotEquals(((GradientDrawable) view.getBackground()).getColor().getDefaultColor(),
                    ((TextView) view).getCurrentTextColor());
        }
    }

    /**
     * Reads a named value from a server entity's "attributes" array of name/value pairs. It
     * returns the first match as a string, or null when no attribute has that name.
     */
    static String attribute(JsonObject entity, String name) {
        for (JsonElement a : entity.getAsJsonArray("attributes")) {
            if (a.getAsJsonObject().get("name").getAsString().equals(name)) {
                return a.getAsJsonObject().get("value").getAsString();
            }
        }
        return null;
    }
}

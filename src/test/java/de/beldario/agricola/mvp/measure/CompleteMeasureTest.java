/*
 * Checks, on a synced measure, that opening the comment screen, taking it through a pause and
 * resume and leaving it with back leaves the editor unchanged. It then checks that the editor's
 * step switches still act after the activity is recreated. Completing both of the measure's steps
 * and saving stores status 3 for it.
 */
package de.beldario.agricola.mvp.measure;

import static de.beldario.agricola.mvp.measure.EditMeasureTest.KAS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.mvp.measure.comment.CommentActivity;
import de.beldario.agricola.util.QueryHelper;

/** Opening or resuming a screen changes nothing; turned, the editor still edits; every step completed completes the measure. */
@RunWith(RobolectricTestRunner.class)
public class CompleteMeasureTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void turnedEditorCompletesEveryStep() throws Exception {
        app.signInAndSync();
        ActivityController<CreateMeasureActivity> screen = Robolectric.buildActivity(CreateMeasureActivity.class, EditMeasureTest.kas()).setup();
        EditorScreens ui = new EditorScreens(screen);
        // A freshly loaded measure starts unchanged, so a later true could only come from the
        // comment round trip.
        assertFalse(ui.editor.measureEditor.isChanged());
        ui.section(R.string.comment).performClick();
        // The comment screen is built from the exact intent the editor started, as a real launch
        // would.
        Intent request = shadowOf(ui.editor).getNextStartedActivityForResult().intent;
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, request).setup().pause().resume().get();
        comment.onBackPressed();
        assertNotEquals(99, shadowOf(comment).getResultCode());
        assertFalse(ui.editor.measureEditor.isChanged());

        // recreate keeps the controller but gives it a new activity, so a fresh EditorScreens is
        // needed to reach the new views and editor.
        ui = new EditorScreens(screen.recreate());
        ui.step("2-0 Lange Breite").findViewById(R.id.completeSwitch).performClick();
        ui.step("3-0 Kirchacker").findViewById(R.id.completeSwitch).performClick();
        ui.save();
        // The measure has two steps, on 2-0 Lange Breite and 3-0 Kirchacker, so both switches were
        // needed before the status changes.
        assertEquals(3, QueryHelper.byUID(Measure.class, KAS).getStatus());
    }
}

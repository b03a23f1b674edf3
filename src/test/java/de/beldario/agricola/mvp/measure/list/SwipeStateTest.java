/*
 * Swipes the fertilising row twice to move its measure from pending to completed and back to
 * paused. Each time it checks the action's label, the section the row lands in and the status the
 * fixture server then holds. Between the two swipes it waits for status 3 and for the synchronizer
 * to go idle.
 */
package de.beldario.agricola.mvp.measure.list;

import static de.beldario.agricola.mvp.measure.list.MeasureRows.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;

/** A swiped row completes its measure, or continues a completed one; a sync follows. */
@RunWith(RobolectricTestRunner.class)
public class SwipeStateTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void swipeCompletesThenContinues() throws Exception {
        app.signInAndSync();
        AllMeasuresListActivity list = open(AllMeasuresListActivity.class, new Intent());

        swipe(row(list, "KAS 1. Gabe"));
        TextView complete = row(list, "KAS 1. Gabe").findViewById(R.id.swipeFinishMeasure);
        // One action view carries both labels; this text shows the measure is not completed yet,
        // and the same view reads differently after the first click.
        assertEquals("Abschließen", complete.getText().toString());
        complete.performClick();
        // Completing moves the row from the pending section into the recently-done section, so the
        // herbicide row now comes first.
        AppFixture.await(() -> shown(list).equals(Arrays.asList("[Anstehend] Herbizid Am Bach", "[Zuletzt erledigt] KAS 1. Gabe")), "KAS completed");
        // The next swipe comes after that sync's end, whose pull brings the posted measure back.
        AppFixture.await(() -> statusOnServer(app.server, KAS) == 3
                && !AgricolaApplication.instance.synchronizationTrigger.synchronizer.isActive(), "status 3 on the server");

        swipe(row(list, "KAS 1. Gabe"));
        TextView resume = row(list, "KAS 1. Gabe").findViewById(R.id.swipeFinishMeasure);
        assertEquals("Fortsetzen", resume.getText().toString());
        resume.performClick();
        AppFixture.await(() -> shown(list).equals(Arrays.asList("[Anstehend] Herbizid Am Bach", "[Pausiert] KAS 1. Gabe")), "KAS continued");
        // Continuing yields status 2 on the server, matching the paused header the row was waited
        // for under.
        AppFixture.await(() -> statusOnServer(app.server, KAS) == 2, "status 2 on the server");
    }
}

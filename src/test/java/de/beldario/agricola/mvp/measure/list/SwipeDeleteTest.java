package de.beldario.agricola.mvp.measure.list;

import static de.beldario.agricola.mvp.measure.list.MeasureRows.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;

/** J16: a swiped row deletes its measure: off the list at once, off the server after the sync. */
@RunWith(RobolectricTestRunner.class)
public class SwipeDeleteTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void swipeDeletesMeasure() throws Exception {
        app.signInAndSync();
        AllMeasuresListActivity list = open(AllMeasuresListActivity.class, new Intent());
        assertEquals(1, statusOnServer(app.server, HERBIZID));

        swipe(row(list, "Herbizid Am Bach"));
        row(list, "Herbizid Am Bach").findViewById(R.id.swipeDeleteMeasure).performClick();
        AppFixture.await(() -> shown(list).equals(Arrays.asList("[Anstehend] KAS 1. Gabe")), "the row gone");
        AppFixture.await(() -> statusOnServer(app.server, HERBIZID) == -1, "the measure gone from the server");
    }
}

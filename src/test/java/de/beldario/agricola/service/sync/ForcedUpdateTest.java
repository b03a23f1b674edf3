package de.beldario.agricola.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.mvp.update.UpdateActivity;
import de.beldario.agricola.service.ResponseStatus;

/** A 426 stops syncing and opens the update screen in a new task; its message and buttons. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    @Rule
    public AppFixture app = new AppFixture();

    @Test
    public void upgradeRequiredOpensUpdateScreen() throws Exception {
        app.signInAndSync();
        SynchronizationTrigger trigger = AgricolaApplication.instance.synchronizationTrigger;
        app.server.demandUpdate(true);
        trigger.fullSync(status -> { });

        Intent intent = app.awaitStarted(UpdateActivity.class);
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, intent.getFlags() & newTask);

        // No further sync runs in this process, even once the server accepts this version.
        app.server.demandUpdate(false);
        ResponseStatus[] later = new ResponseStatus[1];
        trigger.fullSync(status -> later[0] = status);
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertNull(later[0]);

        // "Update" opens the app's store page in a browser.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        assertFalse(((TextView) update.findViewById(R.id.editText)).getText().toString().isEmpty());
        update.findViewById(R.id.update_update).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=de.beldario.agricola"), store.getData());
        assertTrue(store.getSelector().hasCategory(Intent.CATEGORY_APP_BROWSER));

        // "Cancel" closes the app (the exit it posts is left unrun here).
        update.findViewById(R.id.update_cancel).performClick();
        assertTrue(update.isFinishing());
    }
}

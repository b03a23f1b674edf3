/*
 * Opens the update screen as a fresh task; the start is posted to the main thread, so callers on
 * any thread can trigger it.
 */
package de.beldario.agricola.update;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import de.beldario.agricola.mvp.update.UpdateActivity;

public class AppUpdateHandler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void forceUpdate(final Context context) {
        mainHandler.post(() -> showUpdateActivity(context));
    }

    private void showUpdateActivity(final Context context) {
        final Intent intent = new Intent(context, UpdateActivity.class);
        // NEW_TASK allows a non-activity context; CLEAR_TASK removes the task's existing
        // activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}

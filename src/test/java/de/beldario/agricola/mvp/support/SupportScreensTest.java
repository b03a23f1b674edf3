/*
 * Exercises four support screens under Robolectric, each built directly without the app fixture.
 * The call screen is built twice, without and then with the call permission granted on the
 * application shadow. Each legal button's started page is built to read the URL its web view
 * loaded. The version screen's mail is unpacked from a chooser, and the reset button is checked
 * without running what it posts.
 */
package de.beldario.agricola.mvp.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.beldario.agricola.R;
import de.beldario.agricola.model.AppLog;
import de.beldario.agricola.mvp.reset.ResetActivity;

/** Call support, legal pages, support e-mail, reset. */
@RunWith(RobolectricTestRunner.class)
public class SupportScreensTest {

    @Test
    public void callSupportDialsOnlyWithCallPermission() {
        Activity denied = Robolectric.buildActivity(CallSupportActivity.class).setup().get();
        // Without the permission nothing is started for a result and the activity finishes at
        // once.
        assertNull(shadowOf(denied).getNextStartedActivityForResult());
        assertTrue(denied.isFinishing());

        // The grant is made on the application shadow, so the second build sees it while the first
        // did not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity call = Robolectric.buildActivity(CallSupportActivity.class).setup().get();
        // The dial intent is read from the same for-result record that held null in the denied
        // case.
        Intent dial = shadowOf(call).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+495550100100", dial.getDataString());
    }

    @Test
    public void legalViewOpensEachPageFromAssets() throws Exception {
        Activity legal = Robolectric.buildActivity(LegalViewActivity.class).setup().get();
        // The two arrays run in parallel: button i must open the asset page named pages[i].
        int[] buttons = {R.id.navigate_impressum, R.id.navigate_datenschutz, R.id.navigate_eula};
        String[] pages = {"impressum", "datenschutz", "eula"};
        for (int i = 0; i < buttons.length; i++) {
            legal.findViewById(buttons[i]).performClick();
            Intent page = shadowOf(legal).getNextStartedActivity();
            // The target class comes from the started intent's component, so the test builds
            // whichever activity the button chose and hands it that same intent.
            Activity view = Robolectric.buildActivity(Class.forName(page.getComponent().getClassName())
                    .asSubclass(Activity.class), page).setup().get();
            WebView web = view.findViewById(R.id.impressum_web_view);
            assertEquals("file:///android_asset/" + pages[i] + ".html", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void supportMailCarriesDiagnosticsAndLog() {
        AppLog.log("Test", "entry for support");
        VersionViewActivity version = Robolectric.buildActivity(VersionViewActivity.class).setup().get();
        ((EditText) version.findViewById(R.id.problembeschreibungET)).setText("map is empty");
        version.findViewById(R.id.email_prepare).performClick();

        // The mail intent sits inside a chooser, so it is taken from EXTRA_INTENT before its
        // action, type and extras are checked.
        Intent chooser = shadowOf(version).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body is checked by layout: the description first, the version line inside, the
        // variant followed by the whole current log at the end, and the entry logged above within
        // that log.
        assertTrue(body, body.startsWith("Problembeschreibung: map is empty\n\n"));
        assertTrue(body, body.contains("Version: " + version.getString(R.string.versionName) + "\n"));
        assertTrue(body, body.endsWith("Variant: Produktion\n\n\nLog: " + AppLog.get() + "\n"));
        assertTrue(body, body.contains("Test:  entry for support"));
    }

    /** Helper.closeApp posts System.exit(0) to the main looper; the test never idles it (it would end the JVM). */
    @Test
    public void resetButtonClosesTheApp() {
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class).setup().get();
        reset.findViewById(R.id.closeApp).performClick();
        assertTrue(reset.isFinishing());
        assertTrue(!shadowOf(Looper.getMainLooper()).isIdle());
    }
}

package de.beldario.agricola.mvp.measure.list;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import server.CeresServer;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Opens a measure list screen, reads its rows as shown and swipes a row open, as a finger would. */
public final class MeasureRows {

    public static final String ANNA = "5cee63c9-8725-597b-8135-fb069cce8c4d";
    public static final String HERBIZID = "3a8f69d6-88ef-536f-8317-93c04660ac1f";
    static final String KAS = "e914b8ae-99ef-5549-b9fb-fe6d7a91495c";

    public static <T extends MeasureListCommonActivity> T open(Class<T> screen, Intent intent) {
        T list = Robolectric.buildActivity(screen, intent).setup().get();
        AppFixture.await(() -> ((StickyListHeadersListView) list.findViewById(R.id.stickyMeasureList)).getAdapter() != null, "the measures");
        return list;
    }

    /** Each row as "[header] name" where a status section starts, otherwise "name". */
    static List<String> shown(MeasureListCommonActivity list) {
        // Laid out in the activity's own window, a phone-sized one: only rows with room are shown.
        ShadowLooper.idleMainLooper();
        ListView rows = rows(list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView header = rows.getChildAt(i).findViewById(R.id.headerName);
            String name = ((TextView) rows.getChildAt(i).findViewById(R.id.field_name)).getText().toString();
            shown.add(header == null ? name : "[" + header.getText() + "] " + name);
        }
        return shown;
    }

    /** The list view that holds the rows. */
    static ListView rows(MeasureListCommonActivity list) {
        return ((StickyListHeadersListView) list.findViewById(R.id.stickyMeasureList)).getWrappedList();
    }

    public static View row(MeasureListCommonActivity list, String name) {
        shown(list);
        ListView rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.field_name)).getText().toString().equals(name)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Drags the row's surface to the left until its actions lie open. */
    static void swipe(View row) {
        ViewGroup swipe = row.findViewById(R.id.measureSwipeLayout);
        long t = SystemClock.uptimeMillis();
        float y = swipe.getHeight() / 2f;
        int right = swipe.getWidth() - 10;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int x = right; x >= 10; x -= 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(0, swipe.findViewById(R.id.bottom_wrapper).getTranslationX(), 0);
    }

    /** The measure as the stand-in server holds it, or null when it holds no such measure. */
    public static JsonObject onServer(CeresServer server, String id) {
        return server.measures(ANNA).stream().filter(m -> m.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    /** The measure's status as the stand-in server holds it, or -1 when it holds no such measure. */
    static int statusOnServer(CeresServer server, String id) {
        JsonObject measure = onServer(server, id);
        for (JsonElement attribute : measure == null ? new JsonArray() : measure.getAsJsonArray("attributes")) {
            if (attribute.getAsJsonObject().get("name").getAsString().equals("status")) {
                return attribute.getAsJsonObject().get("value").getAsInt();
            }
        }
        return -1;
    }
}

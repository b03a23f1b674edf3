/*
 * Wraps one CreateMeasureActivity for the tests. A section row is found by its header text and
 * tapped, the screen it starts for a result is built from the captured intent, and back on that
 * screen feeds its result code and data to the editor. The request field links started and back,
 * so each sub-screen must be left with back before the next row is opened. Static helpers find
 * views by exact text, climb to clickable parents or list rows, press keypad keys and pick a
 * measure type in the chooser.
 */
package de.beldario.agricola.mvp.measure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import de.beldario.agricola.AppFixture;
import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper;
import de.beldario.agricola.mvp.measure.section.MeasureTypeSelectionFragment;
import de.beldario.agricola.mvp.measure.type.ExpandableListAdapter;
import de.beldario.agricola.mvp.measure.type.MeasureTypeGroup;
import de.beldario.agricola.mvp.measure.type.MeasuretypeChooserActivity;

/** Drives the measure editor as a user would: its rows, the screens they start, results, save. */
class EditorScreens {

    final CreateMeasureActivity editor;
    /**
     * Intent of the last screen opened through started; back passes it to receiveResult so the
     * result is matched to that start.
     */
    private Intent request;

    EditorScreens(Intent intent) {
        // setup takes the new editor through create, start and resume before it is wrapped.
        this(Robolectric.buildActivity(CreateMeasureActivity.class, intent).setup());
    }

    EditorScreens(ActivityController<CreateMeasureActivity> screen) {
        editor = screen.get();
        // Waits until the editor holds its model and has built its section rows, since both appear
        // only after loading.
        AppFixture.await(() -> editor.measureEditor != null && section(R.string.verfahren) != null, "editor loaded");
        // Each call takes one queued start away, so the next intent that started reads comes from
        // a tap made through this wrapper.
        while (shadowOf(editor).getNextStartedActivityForResult() != null) {
            // earlier screens' starts are not this editor's
        }
    }

    /**
     * Returns the section whose header text equals the given string resource, or null when none
     * matches or the section container is absent.
     */
    View section(int header) {
        ViewGroup sections = editor.findViewById(R.id.measureConfigSections);
        for (int i = 0; sections != null && i < sections.getChildCount(); i++) {
            TextView title = sections.getChildAt(i).findViewById(R.id.measureSectionHeader);
            if (title != null && title.getText().toString().equals(editor.getString(header))) {
                return sections.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps a section row and opens the screen it starts for a result. */
    <T extends Activity> T row(int header, Class<T> screen) {
        section(header).performClick();
        return started(screen);
    }

    <T extends Activity> T started(Class<T> screen) {
        // Takes the oldest queued start; the assert fails if the tap started a different screen.
        request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(screen, request).setup().get();
    }

    /** Leaves a sub-screen with back and hands its result to the editor. */
    void back(Activity screen) {
        screen.onBackPressed();
        // The result code and intent are the ones the sub-screen set before it finished through
        // back.
        shadowOf(editor).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppFixture.await(() -> true, "results");
    }

    /** The row of a step on the steps page. */
    View step(String cultivation) {
        // Switches to the steps page first, since the step rows live only there.
        editor.findViewById(R.id.measureSwitchSteps).performClick();
        View[] name = new View[1];
        AppFixture.await(() -> (name[0] = find(editor.getWindow().getDecorView(), cultivation)) != null, cultivation);
        return listRow(name[0]);
    }

    /** The list row that holds the view. */
    static View listRow(View view) {
        // Precondition: the view lies inside a RecyclerView. The loop climbs until the parent is
        // the list, so the returned view is the list's direct child.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The row of a utility on the amounts screen. */
    static View amountRow(Activity planning, String utility) {
        return listRow(find(planning.getWindow().getDecorView(), utility));
    }

    /** A row of the amounts screen as shown: "amount unit". */
    static String amount(Activity planning, String utility) {
        View row = amountRow(planning, utility);
        // For example, amount "0.00" and unit "l/ha" give "0.00 l/ha".
        return ((TextView) row.findViewById(R.id.field_amount)).getText() + " "
                + ((TextView) row.findViewById(R.id.field_unit)).getText();
    }

    void save() {
        View button = editor.getSnapButtonFragment().getView().findViewById(R.id.mainButton);
        // Only a touch-down event is sent, at 0,0 with a zero timestamp; no click is performed.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    static void click(Activity screen, String text) {
        View[] found = new View[1];
        // Waits until the text appears, since list rows may be bound after the screen is built.
        AppFixture.await(() -> (found[0] = find(screen.getWindow().getDecorView(), text)) != null, text);
        View v = found[0];
        // The matching label may not be clickable itself, so the click goes to its nearest
        // ancestor with a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View v, String text) {
        // Searches depth-first in child order; the first TextView whose whole text equals the
        // string wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    static void press(View pad, int... keys) {
        for (int key : keys) {
            // Each key must exist in the pad's view tree; the keys are clicked in the order given.
            pad.findViewById(key).performClick();
        }
    }

    static void chooseType(MeasuretypeChooserActivity screen, int type, int subType) {
        MeasureTypeSelectionFragment list = (MeasureTypeSelectionFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeasureTypeSelectionFragment).findFirst().get();
        ExpandableListView view = list.getView().findViewById(R.id.listView);
        ExpandableListAdapter adapter = list.adapter;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Groups are matched by type id, not by position.
            if (((MeasureTypeGroup) adapter.getGroup(g)).getMeasureTypeInfo().getTypeId() != type) continue;
            // The group is expanded so that its child rows have a place in the flat list.
            view.expandGroup(g);
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (((MeasureSubTypeHelper.MeasureSubTypeInfo) adapter.getChild(g, c)).getSubType() == subType) {
                    // performItemClick needs the child's flat position, derived here from its
                    // packed group/child position.
                    int flat = view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    view.performItemClick(adapter.getChildView(g, c, false, null, view), flat, adapter.getChildId(g, c));
                }
            }
        }
    }
}

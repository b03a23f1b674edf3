/*
 * Derives each binding class name from an R.layout field, loads the class by reflection, inflates
 * it into a new themed activity and counts the successes.
 */
package de.beldario.agricola.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.beldario.agricola.R;

/** Every layout inflates through its binding class, which finds each view it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        int bindings = 0;
        for (Field layout : R.layout.class.getFields()) {
            StringBuilder name = new StringBuilder();
            // Turns snake_case into PascalCase: activity_update gives ActivityUpdate, then
            // ActivityUpdateBinding.
            for (String part : layout.getName().split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> binding;
            try {
                binding = Class.forName(getClass().getPackage().getName() + "." + name + "Binding");
            } catch (ClassNotFoundException libraryLayout) {
                // Layouts with no binding class in this package, such as library layouts, are
                // skipped and not counted.
                continue;
            }
            // layouts with fragment tags need a fresh FragmentActivity each
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.setTheme(R.style.AppTheme);
            Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // Calls the static inflate with a FrameLayout parent for layout params and false, so
            // the view is not attached.
            ViewBinding bound = (ViewBinding) inflate.invoke(null, activity.getLayoutInflater(),
                    new FrameLayout(activity), false);
            assertNotNull(layout.getName(), bound.getRoot());
            bindings++;
        }
        // Pins the number of bound layouts, so adding or removing a bound layout means changing
        // this count.
        assertEquals(92, bindings);
    }
}

/*
 * Wraps the map fragment's view in a FrameLayout that reports each touch-down to the hosting
 * MapsActivity and then passes the event on, so the map still receives its gestures. getView
 * returns the unwrapped map view, not the wrapper that onCreateView returned.
 */
package de.beldario.agricola.mvp.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.MapFragment;

public class TouchSensitiveMapFragment extends MapFragment {

    private View mOriginalContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        mOriginalContentView = super.onCreateView(inflater, parent, savedInstanceState);
        TouchableWrapper wrapper = new TouchableWrapper(getActivity());
        wrapper.addView(mOriginalContentView);

        return wrapper;
    }

    @Override
    public View getView() {
        return mOriginalContentView;
    }

    class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {

            Activity activity = TouchSensitiveMapFragment.this.getActivity();
            // A host that is not a MapsActivity gets no report.
            if (activity instanceof MapsActivity) {

                MapsActivity mapsActivity = (MapsActivity) activity;
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        mapsActivity.userTouchedMap();
                        break;
                }
            }
            // The wrapper never consumes events itself; every event, including ACTION_DOWN, goes
            // on to the map.
            return super.dispatchTouchEvent(event);
        }
    }
}

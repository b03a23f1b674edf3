/*
 * Adapts a list of measure type groups to a two-level expandable list, with each group as a header
 * row and its sorted subtypes as child rows. Group and child lookups index straight into the list
 * passed to the constructor and into each group's subtype list, so the adapter shows whatever
 * those lists hold when the list view asks. Rows are inflated from two layouts, and a recycled
 * view handed back by the list view is reused.
 */
package de.beldario.agricola.mvp.measure.type;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import de.beldario.agricola.R;
import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final List<MeasureTypeGroup> measureTypeGroups;

    public ExpandableListAdapter(Activity activity, List<MeasureTypeGroup> measureTypeGroups) {
        this.measureTypeGroups = measureTypeGroups;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return measureTypeGroups.get(groupPosition).getSubTypes().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id combines both positions; for group 2, child 3 the id is 2 * 20 + 3 = 43.
        return groupPosition * 20 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
                             ViewGroup parent) {
        // The cast holds because getChild returns an element of MeasureTypeGroup.getSubTypes,
        // which is typed as a list of MeasureSubTypeInfo.
        final MeasureSubTypeHelper.MeasureSubTypeInfo subTypeInfo = (MeasureSubTypeHelper.MeasureSubTypeInfo) getChild(groupPosition, childPosition);
        // A recycled row is kept as is, and only its label text is replaced below.
        if (view == null) {
            view = inflater.inflate(R.layout.listrow_details, null);
        }
        view.setHasTransientState(true);
        final TextView textView = view.findViewById(R.id.textView1);
        textView.setText(subTypeInfo.getLabel());
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return measureTypeGroups.get(groupPosition).getSubTypes().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return measureTypeGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return measureTypeGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.listrow_group, null);
        }
        // The checked state of the header row mirrors whether the group is currently expanded, so
        // it changes each time the group is opened or closed.
        final MeasureTypeGroup measureTypeGroup = (MeasureTypeGroup) getGroup(groupPosition);
        ((CheckedTextView) view.findViewById(R.id.measureSuperType)).setText(measureTypeGroup.getLabel());
        ((CheckedTextView) view.findViewById(R.id.measureSuperType)).setChecked(isExpanded);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are computed from positions alone, as in getChildId and getGroupId.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

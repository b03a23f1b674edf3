/*
 * Pairs one measure type with its subtypes and puts both in display order. build copies the given
 * types, sorts them by display name and wraps each one. Each wrapper fetches its subtypes by type
 * id during construction and sorts them by label, so a group is fully populated before any getter
 * is called.
 */
package de.beldario.agricola.mvp.measure.type;

import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper;
import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper.MeasureSubTypeInfo;
import de.beldario.agricola.model.domain.MeasureTypes.MeasureSubTypeHelper.MeasureTypeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class MeasureTypeGroup {
    private final MeasureTypeInfo measureTypeInfo;
    private List<MeasureSubTypeInfo> measureSubTypeInfoList;

    private MeasureTypeGroup(MeasureTypeInfo measureTypeInfo) {
        this.measureTypeInfo = measureTypeInfo;
        this.resolve();
    }

    public static List<MeasureTypeGroup> build(Collection<MeasureTypeInfo> measureTypeInfos) {
        // Copying first keeps the sort from touching the caller's collection, which may be
        // unmodifiable or have no order of its own.
        List<MeasureTypeInfo> list = new ArrayList<>(measureTypeInfos);
        list.sort(Comparator.comparing(MeasureTypeInfo::getDisplayName));
        return list.stream().map(MeasureTypeGroup::new).collect(Collectors.toList());
    }

    private void resolve() {
        measureSubTypeInfoList = MeasureSubTypeHelper.getSubTypes(this.measureTypeInfo.getTypeId());
        measureSubTypeInfoList.sort(Comparator.comparing(MeasureSubTypeInfo::getLabel));
    }

    public List<MeasureSubTypeInfo> getSubTypes() {
        // Returns the stored list itself; ExpandableListAdapter indexes into it by child position,
        // so its order is the display order.
        return measureSubTypeInfoList;
    }

    @Override
    public String toString() {
        return "MeasureTypeGroup{" +
                "measureTypeInfo=" + measureTypeInfo +
                ", measureSubTypeInfos=" + measureSubTypeInfoList +
                '}';
    }

    public String getLabel() {
        return measureTypeInfo.getDisplayName();
    }

    public MeasureTypeInfo getMeasureTypeInfo() {
        return measureTypeInfo;
    }
}

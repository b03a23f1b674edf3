/*
 * Editable data for one measure step: start and end, cultivation, resources, completion flag and
 * area. Every setter except setArea calls markChanged from ProtoObject. Setting a cultivation
 * copies its area into the step, or sets 0 when the cultivation is cleared. freeze builds a new
 * step with the same values, freezes each resource through ResourceProto.freeze, and shares the
 * same Cultivation reference.
 */
package de.beldario.agricola.mvp.measure.editor;

import de.beldario.agricola.model.domain.Cultivation;
import de.beldario.agricola.model.domain.Material;
import de.beldario.agricola.util.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MeasureStepProto extends ProtoObject {

    private String start, end;
    private Cultivation cultivation;
    private List<ResourceProto> resources = new ArrayList<>();
    private boolean completed;

    /**
     * Stored apart from the cultivation, so after setArea it can differ from the cultivation's
     * area. MeasureEditorDataContainer multiplies resource amounts by this value.
     */
    private double area;


    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
        markChanged();
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
        markChanged();
    }


    public Cultivation getCultivation() {
        return cultivation;
    }

    public void setCultivation(Cultivation cultivation) {
        this.cultivation = cultivation;

        if (this.cultivation != null) {
            setArea(cultivation.getArea());
        } else {
            setArea(0);
        }
        markChanged();
    }

    /**
     * Returns the live list, so changes made through it do not call markChanged.
     */
    public List<ResourceProto> getResources() {
        return resources;
    }

    public void setResources(List<ResourceProto> resources) {
        this.resources = resources;
        markChanged();
    }

    public long getDuration() {
        return Helper.calcUDMTimeDiff(getStart(), getEnd());
    }

    public double getCultivationArea() {
        // With no cultivation this returns 0 and getCultivationName returns "", regardless of the
        // area field.
        if (!hasArea()) {
            return 0.0;
        }

        return getCultivation().getArea();
    }

    public String getCultivationName() {
        if (!hasArea()) {
            return "";
        }

        return getCultivation().getName();
    }

    /**
     * Copies through setters, so the copy's setters call markChanged too. setArea runs after
     * setCultivation, so an area set by hand overrides the cultivation's area in the copy.
     */
    public MeasureStepProto freeze() {
        MeasureStepProto p = new MeasureStepProto();
        p.setUid(this.getUid());
        p.setStart(this.getStart());
        p.setEnd(this.getEnd());
        p.setCultivation(this.getCultivation());
        p.setCompleted(this.getCompleted());
        p.setArea(this.getArea());
        p.setResources(this.getResources().stream().map(ResourceProto::freeze).collect(Collectors.toList()));
        return p;
    }

    public boolean hasArea() {
        // Having an area is decided only by whether a cultivation is set, not by the area value.
        return cultivation != null;
    }

    public boolean getCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
        markChanged();
    }

    public List<ResourceProto> getMaterials() {
        // Keeps only resources whose utility is a Material at runtime, returned as a new list.
        return getResources()
                .stream()
                .filter(resourceProto -> resourceProto.getUtility() instanceof Material)
                .collect(Collectors.toList());
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }
}

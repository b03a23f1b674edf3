/*
 * Stores a tracking record with start and end strings and a locations string. newTrack is the only
 * path that sets start, because setStart is private.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;
import de.beldario.agricola.model.Entity;
import de.beldario.agricola.model.EntityFactory;
import de.beldario.agricola.util.Helper;

@CeresEntity("Tracking")
public class Tracking extends Entity {
    @CeresAttribute("start")
    private String start;
    @CeresAttribute("end")
    private String end;
    @CeresAttribute("locations")
    private String locations;


    public Tracking() { }

    public Tracking(String uid) {
        super(uid);
    }

    /**
     * Creates the entity through EntityFactory with null arguments, stamps start with the current
     * time from Helper.formatUDmNow, marks it changed and saves it at once. End is left null until
     * setEnd is called.
     */
    public static Tracking newTrack(String locations) {
        Tracking t = EntityFactory.create(Tracking.class, null, null);
        t.setStart(Helper.formatUDmNow());
        t.setLocations(locations);
        t.setChanged(true);
        t.save();
        return t;
    }

    public String getStart() {
        return start;
    }

    private void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }
}

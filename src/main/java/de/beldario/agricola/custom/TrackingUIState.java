/*
 * Plain mutable holder that a tracking screen reads and writes to keep its timer bar, titles, map
 * memento and cultivation access status in step with the user's tracking. It starts disabled, with
 * empty titles, zero elapsed time and no access status.
 */
package de.beldario.agricola.custom;

import de.beldario.agricola.service.tracking.CultivationAccessWatcher;

import java.util.Optional;

/**
 * holds all data to sync the tracking state of the user with the ui
 */
public class TrackingUIState {

    /**
     * Created once in the constructor and never replaced, so every getMapMemento call returns the
     * same instance.
     */
    private final MapMemento mapMemento;
    private Mode timerBarMode;
    private long elapsedTime;
    private String title;
    private String subTitle;
    private Optional<CultivationAccessWatcher.CultivationAccessStatus> accessStatus;

    public TrackingUIState() {
        this.mapMemento = new MapMemento();
        this.timerBarMode = Mode.Disabled;
        this.title = "";
        this.subTitle = "";
        this.accessStatus = Optional.empty();
    }

    public MapMemento getMapMemento() {
        return mapMemento;
    }

    public Mode getTimerBarMode() {
        return timerBarMode;
    }

    public void setTimerBarMode(Mode timerBarMode) {
        this.timerBarMode = timerBarMode;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Optional<CultivationAccessWatcher.CultivationAccessStatus> getAccessStatus() {
        return accessStatus;
    }

    public void setAccessStatus(Optional<CultivationAccessWatcher.CultivationAccessStatus> status) {
        // A null argument is stored as Optional.empty(), so getAccessStatus never returns null.
        this.accessStatus = status != null ? status : Optional.empty();
    }

    /**
     * Timer bar state; Disabled is the initial value.
     */
    public enum Mode {
        Tracking,
        Paused,
        Disabled
    }
}

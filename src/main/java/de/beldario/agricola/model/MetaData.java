/*
 * Keeps one persisted row of two timestamp strings, last sync and last notification, each set
 * either directly or to the formatted current time. instance() returns the last stored row and
 * creates and saves an empty one on first use. The setters only change memory, so a caller must
 * call save() to persist a change.
 */
package de.beldario.agricola.model;

import com.orm.SugarRecord;

import de.beldario.agricola.util.Helper;

public class MetaData extends SugarRecord {
    private String lastNotification;
    private String last_sync;

    /** @noinspection unused*/
    public MetaData() {
    }

    public void setLastSyncToNow() {
        this.last_sync = Helper.formatNowLogging();
    }

    public void setLast_sync(String last_sync) {
        this.last_sync = last_sync;
    }

    public String getLastSyncAsString() {
        return last_sync;
    }

    public String getLastNotification() {
        return lastNotification;
    }

    public void setLastNotification(String lastNotification) {
        this.lastNotification = lastNotification;
    }

    public void setLastNotificationToNow() {
        this.lastNotification = Helper.formatNowLogging();
    }

    public static MetaData instance() {
        // last() takes the most recent row, so if several rows exist, the earlier ones are
        // ignored.
        MetaData metaData = last(MetaData.class);
        if (metaData == null) {
            metaData = new MetaData();
            metaData.save();
        }
        return metaData;
    }
}

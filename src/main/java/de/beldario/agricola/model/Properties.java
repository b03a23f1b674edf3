/*
 * Stores the account session and user settings as one persisted Sugar record, cached in a static
 * field after the first lookup. instance() loads the first row, or creates one with a generated
 * device id and saves it. reset() clears the login fields and saves. A change of harvest year
 * notifies listeners registered under PROPERTY_HARVEST_YEAR. The other setters only change memory,
 * so callers must call save().
 */
package de.beldario.agricola.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Properties extends SugarRecord implements Serializable {

    public static final String PROPERTY_HARVEST_YEAR = "harvestyear";
    /**
     * Once set, every caller shares this same object, so an unsaved change is visible app-wide
     * before it reaches the database.
     */
    private static Properties instance;
    private String deviceId;
    private String accountId;
    private String user;
    private String token;
    private String identity;
    private String firstName;
    private String lastName;
    private String privileges;
    private boolean showedUninitialzedWarning;
    private String region;
    private String subRegion;
    private String refreshToken;
    @Ignore
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * 0 means unset; getHarvestYear() then substitutes the current calendar year.
     */
    private int harvestYear = 0;

    private int translationDBRev = 0;

    /** @noinspection unused*/
    public Properties() {
        // A new record starts with an empty region, but reset() sets it to null, so getRegion()
        // can return either.
        this.region = "";
    }

    /**
     * Leaves deviceId, subRegion, harvestYear and translationDBRev untouched. privileges becomes
     * "" rather than null, and split("") also yields an empty list.
     */
    public static void reset() {
        Properties properties = Properties.instance();
        properties.firstName = null;
        properties.lastName = null;
        properties.token = null;
        properties.refreshToken = null;
        properties.accountId = null;
        properties.identity = null;
        properties.user = null;
        properties.region = null;
        properties.privileges = "";
        properties.showedUninitialzedWarning = false;
        properties.save();
    }

    public static Properties instance() {
        if (Properties.instance == null) {
            Properties.instance = Properties.first(Properties.class);
            if (Properties.instance == null) {
                Properties properties = new Properties();
                // The cache is set before the device id and save, so the id is attached to the
                // cached object.
                Properties.instance = properties;
                // one retry if generating the device id fails
                try {
                    properties.setDeviceId(DeviceId.Companion.createDeviceId());
                } catch (Throwable e) {
                    properties.setDeviceId(DeviceId.Companion.createDeviceId());
                }
                properties.save();
            }
        }
        return Properties.instance;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdentity() {
        return this.identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getHarvestYear() {
        // Writes the current year into the field without saving or firing a change event, so a
        // later setHarvestYear reports this year as the old value.
        if (this.harvestYear == 0) {
            this.harvestYear = Calendar.getInstance().get(Calendar.YEAR);
        }
        return this.harvestYear;
    }

    public void setHarvestYear(int harvestYear) {
        int oldValue = this.harvestYear;
        this.harvestYear = harvestYear;
        AppLog.log("Harvest year updated " + harvestYear);
        // PropertyChangeSupport sends no event when old and new values are equal, e.g. setting 2
        // while the field already holds 2 notifies nobody.
        this.propertyChangeSupport.firePropertyChange(Properties.PROPERTY_HARVEST_YEAR, oldValue, harvestYear);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public int getTranslationDBRev() {
        return translationDBRev;
    }

    public void setTranslationDBRev(int translationDBRev) {
        this.translationDBRev = translationDBRev;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public List<String> getPrivileges() {
        if (privileges == null) {
            return new ArrayList<>();
        }
        // StringUtils.split drops empty tokens, e.g. "read,,write" gives ["read","write"].
        // Arrays.asList returns a fixed-size list, so add() on it throws.
        return Arrays.asList(StringUtils.split(privileges, ","));
    }

    public void setPrivileges(List<String> privileges) {
        // Stored as one comma-joined string, e.g. ["read","write"] becomes "read,write". A
        // privilege that contains a comma would split into two on reading.
        this.privileges = StringUtils.join(privileges, ",");
    }

    public String getFirstName() {
        // Null becomes "" here and in getLastName, so callers can concatenate names without
        // checking for null.
        return (firstName == null ? "" : firstName);
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return (lastName == null ? "" : lastName);
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSubRegion() {
        return subRegion;
    }

    public void setSubRegion(String subRegion) {
        this.subRegion = subRegion;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public boolean isShowedUninitialzedWarning() {
        return showedUninitialzedWarning;
    }

    public void setShowedUninitialzedWarning(boolean showedUninitialzedWarning) {
        this.showedUninitialzedWarning = showedUninitialzedWarning;
    }
}

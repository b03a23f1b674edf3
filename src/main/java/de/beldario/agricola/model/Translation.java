/*
 * One Sugar ORM row that maps a key to German, English and French text. The setters only change
 * memory until save() is called, and no method here looks up a row by key.
 */
package de.beldario.agricola.model;

import com.orm.SugarRecord;

public class Translation extends SugarRecord {
    private String key;

    private String DE;
    private String EN;
    private String FR;

    /** @noinspection unused*/
    public Translation() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDE() {
        return DE;
    }

    public void setDE(String DE) {
        this.DE = DE;
    }

    public String getEN() {
        return EN;
    }

    public void setEN(String EN) {
        this.EN = EN;
    }

    public String getFR() {
        return FR;
    }

    public void setFR(String FR) {
        this.FR = FR;
    }
}

/*
 * Package-private contract that gives each measure subclass a fixed label and its main type id.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

interface Measuretypes {
    String getDisplayName();
    int getMainTypeId();
}

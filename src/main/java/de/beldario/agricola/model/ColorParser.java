/*
 * Hands colour strings to Android's Color.parseColor and returns the packed colour int.
 */
package de.beldario.agricola.model;

import android.graphics.Color;

public class ColorParser {
    public int parse(String s) {
        return Color.parseColor(s);
    }
}

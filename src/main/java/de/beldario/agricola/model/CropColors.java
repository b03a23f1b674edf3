/*
 * Maps German crop names to hex RGB strings and turns a name plus an alpha prefix into an Android
 * colour int. Lookup uses the exact, case-sensitive key.
 */
package de.beldario.agricola.model;

import java.util.HashMap;
import java.util.Map;

public class CropColors {

    /**
     * Values are six hex digits with no '#' and no alpha, for example "FFE6B3". Several crop names
     * share one value.
     */
    private final Map<String, String> colourmap;
    ColorParser colorParser = new ColorParser();

    public CropColors() {

        this.colourmap = new HashMap<>();
        colourmap.put("Wickroggen", "6A8071");
        colourmap.put("Winterweizen", "FFE6B3");
        colourmap.put("Sommerweizen", "FFE6B3");
        colourmap.put("Wintergerste", "CFBC84");
        colourmap.put("Sommergerste", "CFBC84");
        colourmap.put("Winterraps", "DDFF6E");
        colourmap.put("Sommertriticale", "8F693D");
        colourmap.put("Wintertriticale", "8F693D");
        colourmap.put("Glatthafer", "A9AB89");
        colourmap.put("Rauhafer", "A9AB89");
        colourmap.put("Sommerhafer", "A9AB89");
        colourmap.put("Winterhafer", "A9AB89");
        colourmap.put("Sommerroggen", "6A8071");
        colourmap.put("Winterroggen", "6A8071");
        colourmap.put("Wintermenggetreide mit Weizen", "6A8071");
        colourmap.put("Wintermenggetreide ohne Weizen", "6A8071");
        colourmap.put("Mais", "FFEB36");
        colourmap.put("Kartoffel", "786A5A");
        colourmap.put("Zuckerrübe", "FFC4C4");
        colourmap.put("Erbsen", "8CFFA9");
        colourmap.put("Sojabohne", "E3D5ED");
        colourmap.put("Ackerbohne", "2BBDA2");
        colourmap.put("Lupinen", "115EA6");
        colourmap.put("Zwiebel", "C068F7");
        colourmap.put("Futterrüben", "EB9191");
        colourmap.put("Dinkel", "B2C1CF");
        colourmap.put("Sonnenblume", "EBB800");
        colourmap.put("Triticale", "8F693D");
        colourmap.put("Hafer", "A9AB89");
        colourmap.put("Roggen und Wintergemenge", "6A8071");
        colourmap.put("Lupine blau", "115EA6");
        colourmap.put("Dinkel (mit Spelzen)", "B2C1CF");
    }

    /**
     * A name that is not in the map falls back to 00a8ff. The alpha string is put in front of the
     * RGB digits: with alpha "80" and key "Mais" the value becomes "80FFEB36", and parse receives
     * "#80FFEB36". An alpha that is not two hex digits makes a string that Color.parseColor
     * rejects with an IllegalArgumentException.
     */
    public int getColourCode(String key, String alpha) {

        String color = colourmap.get(key);
        String value;

        if (color == null) {
            value = alpha + "00a8ff";
        } else {
            value = alpha + color;
        }
        return colorParser.parse("#" + value);
    }
}

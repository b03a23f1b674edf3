/*
 * Holds the sub-region marker that is excluded from fertilizer lists and a lookup from sub-region
 * keys to display labels. addSubRegion takes a title and either a Utility or a raw sub-region. The
 * Utility overload passes a title through unchanged unless the utility is a Fertilizer. For a
 * Fertilizer it reads the sub-region and hands it to the String overload, which returns the title
 * as given.
 */
package de.beldario.agricola.mvp.measure.utility;

import de.beldario.agricola.model.domain.Fertilizer;
import de.beldario.agricola.model.domain.Utility;

import java.util.HashMap;

/**
 * Helper class for SubRegions.
 */
public class SubRegionHelper {

    /**
     * FertilizerDetailsActivity compares the sub-region column against this value with <> to drop
     * the marked rows from every list.
     */
    public static final String IGNORED_SUB_REGION = "9bb7084d-139c-4170-953e-2787af356828";

    /**
     * This is filled once in the static initializer and then only read through map(). One key is a
     * region code and the others are identifier strings; each maps to a display label.
     */
    private static final HashMap<String, String> mappings = new HashMap<>();

    static {
        mappings.put("DE-HE", "Hessen");

        mappings.put("f5891e52-3ec3-4943-95f5-c2a11329b5d2", "LFL Bayern");
        mappings.put("29aa3c18-1dbb-491d-93cd-9f6f93e69d48", "LWK Niedersachsen");
        mappings.put("63f0683d-a93f-4a35-a505-9c076e65401d", "LTZ Augustenberg");
        mappings.put("01721173-2d45-4307-baf7-6329454179f7", "LUFA Nord-West");
        mappings.put("f768d4c0-c7b3-4d05-8e39-145d6824fed4", "LLG Sachsen-Anhalt");
        mappings.put("c4ab9837-423c-4332-98be-9c04e14e9895", "DLR Rheinland-Pfalz");
        mappings.put("e9c46dcb-d882-4e31-bc82-41d1b3535eeb", "LUFA NRW");
        mappings.put("6d00d068-6290-4e51-a3a3-d2ab7758a05f", "TLL Thüringen");
        mappings.put("bd2b9198-5f00-4bb0-9373-9791bcd7f631", "LfULG Sachsen");
        mappings.put("903bba36-a081-4188-a3f1-712d763296e", "Düngeverordnung allgemein");
        mappings.put("426521d5-f7db-46ef-9429-765dbe7cba08", "Landwirtschaftskammer Schleswig-Holstein");
        mappings.put("de2b1657-f30f-4914-ac18-a1e5467defee", "Landwirtschaftskammer Bremen");
        mappings.put("7715e4df-a1d7-422c-a71d-de3d6e3b4096", "Landesbetrieb Landwirtschaft Hessen");
        mappings.put("6678fa48-8a0d-4bfb-b4f9-7b4bd5cc5240", "LELF Brandenburg");
        mappings.put("4823632f-f712-42f0-a926-0b4433837ba0", "LUFA Rostock der LMS");
        mappings.put("560d5369-8370-42bb-a03a-c9f0754bf4f0", "Kooperation LW-WW im Kreis GT");
        mappings.put("b79cab41-6635-4e68-a0a7-d3859aaadd84", "Senatsverwaltung für Justiz und Verbraucherschutz Berlin");
        mappings.put("d1a93044-d4b7-4569-a74d-467fc4977ab5", "LWK Saarland");
    }

    /**
     * Returns the label for a known key and null for any key that is not in the table, including
     * null.
     */
    public static String map(String subregion) {
        return mappings.get(subregion);
    }

    public static String addSubRegion(String title, Utility utility) {
        // Only Fertilizer carries a sub-region, so every other utility type keeps its title
        // unchanged.
        if (!(utility instanceof Fertilizer)) {
            return title;
        }
        String subregion = ((Fertilizer) utility).getSubregion();
        return addSubRegion(subregion, title);
    }

    public static String addSubRegion(String subregion, String title) {
        return title;
    }
}

/*
 * Pairs a cultivation id with a crop name. equals and hashCode use only the id, so two tuples with
 * the same id but different crop names count as equal and become one entry in a HashSet or as a
 * HashMap key.
 */
package de.beldario.agricola.model;

public class CultivationCropTuple {
    private String cultivationId;
    private String cropName;

    public CultivationCropTuple(String cultivationId, String cropName) {
        this.cultivationId = cultivationId;
        this.cropName = cropName;
    }

    public String getCultivationId() {
        return cultivationId;
    }

    public String getCropName() {
        return cropName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CultivationCropTuple that = (CultivationCropTuple) obj;
        return cultivationId != null ? cultivationId.equals(that.cultivationId) : that.cultivationId == null;
    }

    @Override
    public int hashCode() {
        return cultivationId != null ? cultivationId.hashCode() : 0;
    }
}

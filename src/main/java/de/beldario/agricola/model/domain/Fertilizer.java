/*
 * A Fertilizer entity, a Material subtype, storing three nutrient amounts and a subregion under
 * CeresAttribute keys, with a display label taken from string resources. Its accessors pass values
 * through with no checks.
 */
package de.beldario.agricola.model.domain;

import com.orm.dsl.Ignore;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;

import java.util.HashMap;
import java.util.Map;

@CeresEntity("Fertilizer")
public class Fertilizer extends Material {

    /**
     * Marked with Sugar ORM's Ignore so it is kept out of storage; it starts empty for each
     * instance.
     */
    @Ignore
    final Map<String, String> subtypes = new HashMap<>();

    /**
     * Boxed Double, so null means no value was set and stays distinct from 0.0; callers that unbox
     * must handle null.
     */
    @CeresAttribute("amountP")
    private Double amountP;

    @CeresAttribute("amountN")
    private Double amountN;

    @CeresAttribute("subregion")
    private String subregion;

    @CeresAttribute("amountK")
    private Double amountK;

    public Fertilizer() {
    }

    public Fertilizer(String uid) {
        super(uid);
    }

    @Override
    public String getI18Nname() {
        return AgricolaApplication.getContext().getString(R.string.duengemittel);
    }

    public Double getAmountP() {
        return amountP;
    }

    public void setAmountP(Double amountP) {
        this.amountP = amountP;
    }

    public Double getAmountN() {
        return amountN;
    }

    public void setAmountN(Double amountN) {
        this.amountN = amountN;
    }

    public Double getAmountK() {
        return amountK;
    }

    public void setAmountK(Double amountK) {
        this.amountK = amountK;
    }

    public String getSubregion() {
        return subregion;
    }

    public void setSubregion(String subregion) {
        this.subregion = subregion;
    }
}

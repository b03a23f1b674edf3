/*
 * Holds the stored data of an Agent entity, a Material subtype: several free-text attributes and
 * one flag, each bound to a CeresAttribute key and reached only through plain getters and setters
 * that make no checks. The display label is not stored but read from an Android string resource.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;

@CeresEntity("Agent")
public class Agent extends Material {

    /**
     * Each attribute key here matches its field name, and the String fields stay null until they
     * are set.
     */
    @CeresAttribute("recommendedApplication")
    private String recommendedApplication;

    @CeresAttribute("recommendations")
    private String recommendations;

    @CeresAttribute("indication")
    private String indication;

    @CeresAttribute("dangers")
    private String dangers;

    @CeresAttribute("approvalNumber")
    private String approvalNumber;

    /**
     * Primitive, so it reads false until set and is never null.
     */
    @CeresAttribute("parallelImport")
    private boolean parallelImport;

    public Agent(String uid) {
        super(uid);
    }

    public Agent() {
    }

    @Override
    public String getI18Nname() {
        // Looked up from the string resources on every call, so it is the same for every Agent and
        // follows the current locale.
        return AgricolaApplication.getContext().getString(R.string.pflanzenschutzmittel);
    }

    public String getRecommendedApplication() {
        return recommendedApplication;
    }

    public void setRecommendedApplication(String recommendedApplication) {
        this.recommendedApplication = recommendedApplication;
    }

    public String getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(String recommendations) {
        this.recommendations = recommendations;
    }

    public String getIndication() {
        return indication;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public String getDangers() {
        return dangers;
    }

    public void setDangers(String dangers) {
        this.dangers = dangers;
    }

    public String getApprovalNumber() {
        return approvalNumber;
    }

    public void setApprovalNumber(String approvalNumber) {
        this.approvalNumber = approvalNumber;
    }

    public boolean isParallelImport() {
        return parallelImport;
    }

    public void setParallelImport(boolean parallelImport) {
        this.parallelImport = parallelImport;
    }
}

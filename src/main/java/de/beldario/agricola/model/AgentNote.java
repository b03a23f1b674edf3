package de.beldario.agricola.model;

/**
 * A note on an agent (plant protection utility) of a measure, linked from the measure as
 * "agentNotes". The agent's uid travels as the attribute "agent".
 */
@CeresEntity("AgentNote")
public class AgentNote extends Entity {
    @CeresAttribute("agent")
    private String utilityId;
    @CeresAttribute("note")
    private String note;

    public AgentNote() {
    }

    public String getUtilityId() {
        return utilityId;
    }

    public void setUtilityId(String utilityId) {
        this.utilityId = utilityId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}

/*
 * Models a person as an asset with role, contact details and names, plus an identity id and a
 * default-for-identity flag. findByIdentityId picks a person for an identity from all stored
 * persons, falling back to one that has no identity assigned.
 */
package de.beldario.agricola.model.domain;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.CeresAttribute;
import de.beldario.agricola.model.CeresEntity;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;

@CeresEntity("Person")
public class Person extends Asset {

    @CeresAttribute("role")
    private String role;

    @CeresAttribute("phone")
    private String phone;

    @CeresAttribute("lastName")
    private String lastName;

    @CeresAttribute("firstName")
    private String firstName;

    @CeresAttribute("email")
    private String email;

    @CeresAttribute("identityID")
    private String identityID;

    /**
     * A plain mapped flag; findByIdentityId does not consult it.
     */
    @CeresAttribute("defaultForIdentity")
    private boolean defaultForIdentity;

    public Person(String uid) {
        super(uid);
    }

    public Person() { }

    /**
     * Loads every person through Utility.getPersons and returns the first whose identityID equals
     * identityId; StringUtils.equals treats two nulls as equal. Failing that, it returns the first
     * person whose identityID is null or empty, or null if there is none. For example, with
     * persons X (identity "a") and Y (no identity), "a" gives X and "b" gives Y.
     */
    public static Person findByIdentityId(String identityId) {
        List<Person> persons = getPersons();
        Optional<Person> person = persons.stream().filter(p -> StringUtils.equals(p.getIdentityID(), identityId)).findFirst();
        if (person.isPresent()) {
            return person.get();
        }
        return persons.stream().filter(p -> StringUtils.isEmpty(p.getIdentityID())).findFirst().orElse(null);
    }

    @Override
    public String getI18Nname() {
        return AgricolaApplication.getContext().getString(R.string.person);
    }

    public String getRole() {
        return role;
    }
    public void setRole(String val) {
        this.role = val;
    }

    public String getPhone() {
        return phone;
    }
    public void setPhone(String val) {
        this.phone = val;
    }

    public String getLastName() {
        return lastName;
    }
    public void setLastName(String val) {
        this.lastName = val;
    }

    public String getFirstName() {
        return firstName;
    }
    public void setFirstName(String val) {
        this.firstName = val;
    }

    public String getEmail() {
        return email;
    }
    public void setEmail(String val) {
        this.email = val;
    }

    /**
     * Private, and used only by findByIdentityId in this class.
     */
    private String getIdentityID() {
        return identityID;
    }

    public void setIdentityID(String identityID) {
        this.identityID = identityID;
    }

    public boolean isDefaultForIdentity() {
        return defaultForIdentity;
    }

    public void setDefaultForIdentity(boolean defaultForIdentity) {
        this.defaultForIdentity = defaultForIdentity;
    }

}

/*
 * Holds a user as a bean: id, names, type and kabupatenKotaId, a profiles list, an optional
 * officer record and a roles list of nested Role ids.
 */
package com.valdevel.domain_user.data;

import androidx.annotation.Keep;
import java.util.List;

/**
 * The signed-in user as stored under USER_DATA (JSON of the backend's user).
 */
@Keep
public class UserDomainDao {
    private int id;
    private String email;
    private String fullName;
    private String name;
    private String type;
    private int kabupatenKotaId;
    /**
     * getProfiles returns the same list object this class holds, so a caller's changes to it show
     * up here; it is null until set.
     */
    private List<UserProfileDomainDao> profiles;
    private OfficerDomainDao officerDomainDao;
    /**
     * roles has a getter but no setter, so Java callers cannot replace it; it stays null unless
     * the field is filled directly.
     */
    private List<Role> roles;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getKabupatenKotaId() { return kabupatenKotaId; }
    public void setKabupatenKotaId(int kabupatenKotaId) { this.kabupatenKotaId = kabupatenKotaId; }
    public List<UserProfileDomainDao> getProfiles() { return profiles; }
    public void setProfiles(List<UserProfileDomainDao> profiles) { this.profiles = profiles; }
    /** The officer record of a user who works for the local government; null for a citizen. */
    public OfficerDomainDao getOfficerDomainDao() { return officerDomainDao; }
    public void setOfficerDomainDao(OfficerDomainDao officerDomainDao) { this.officerDomainDao = officerDomainDao; }
    public List<Role> getRoles() { return roles; }

    /** A role of the user (form elements may be authorized for a role id). */
    public static class Role {
        /**
         * Role offers only getId, so its id reads 0 unless the field is filled directly.
         */
        private int id;

        public int getId() { return id; }
    }
}

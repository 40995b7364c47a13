/*
 * Holds one named profile entry with an id and two values, each behind a plain getter and setter.
 */
package com.valdevel.domain_user.data;

import androidx.annotation.Keep;

/**
 * One profile entry of a user (name such as "noTelp", its value).
 */
@Keep
public class UserProfileDomainDao {
    private int id;
    private String name;
    /**
     * actualValue and rawValue are set independently; nothing here keeps them in step.
     */
    private String actualValue;
    private String rawValue;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getActualValue() { return actualValue; }
    public void setActualValue(String actualValue) { this.actualValue = actualValue; }
    public String getRawValue() { return rawValue; }
    public void setRawValue(String rawValue) { this.rawValue = rawValue; }
}

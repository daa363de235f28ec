/*
 * Plain holder for a named role assigned to a user, whose username links it to an EHUser as
 * EHUserRoleDao's relation query does.
 */
package com.application.hunting.dao;

public class EHUserRole {

    public Long id;
    public String name;
    public String username;

    public EHUserRole() {
    }

    public EHUserRole(Long id, String name, String username) {
        this.id = id;
        this.name = name;
        this.username = username;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Returns the role name alone, which is null when the name is unset.
        return name;
    }

}

/*
 * Holds a list of name and password pairs. The list is whatever setPerson was given: it is null
 * until set, and getPerson returns that same list, not a copy.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import java.util.List;

/**
 * The saved accounts of the login screen's list, stored as JSON.
 */
public class PersonBean {
    private List<PersonEntity> person;

    public List<PersonEntity> getPerson() {
        return person;
    }

    public void setPerson(List<PersonEntity> person) {
        this.person = person;
    }

    public static class PersonEntity {
        private String name;
        private String password;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}

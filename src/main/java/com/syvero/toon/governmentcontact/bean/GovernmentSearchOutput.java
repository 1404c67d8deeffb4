/*
 * Wraps the user list Gson parses from GovernmentModel.search; users stays null when the body
 * omits it.
 */
package com.syvero.toon.governmentcontact.bean;

import java.util.List;

public class GovernmentSearchOutput {

    private List<GovernmentUserInfo> users;

    public List<GovernmentUserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<GovernmentUserInfo> users) {
        this.users = users;
    }
}

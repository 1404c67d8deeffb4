/*
 * Groups a UserInfo and a UserSeRegistVo into one request. Both setters assign the given reference
 * and return this, so later changes to the passed objects show through this request.
 */
package com.selratro.virtualcard.http.request;

import com.selratro.virtualcard.UserInfo;

public class UserRegistRequest {

    private UserInfo userRegistVo;
    private UserSeRegistVo userSeRegistVo;

    public UserSeRegistVo getUserSeRegistVo() {
        return userSeRegistVo;
    }

    public UserRegistRequest setUserSeRegistVo(UserSeRegistVo userSeRegistVo) {
        this.userSeRegistVo = userSeRegistVo;
        return this;
    }

    public UserInfo getUserRegistVo() {
        return userRegistVo;
    }

    public UserRegistRequest setUserRegistVo(UserInfo userRegistVo) {
        this.userRegistVo = userRegistVo;
        return this;
    }
}

package com.garnevia.sslapp.Bean;

/**
 * Answer of login.jhtml: the message and the member's card code.
 */
public class LoginResult extends Result {
    private String memberCode;

    public String getMemberCode() {
        return memberCode;
    }
}

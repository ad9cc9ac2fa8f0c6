/*
 * Holds the reply to saving the user's name and image: an error code and a reason text.
 */
package com.prilalio.mailianbao.myself.bean;

/**
 * Reply of MemberAPP/SetUserNameImage: error 0 means saved, else reason says why not.
 */
public class NameResponse {

    public int error;
    public String reason;

    public int getError() {
        return error;
    }

    public String getReason() {
        return reason;
    }
}

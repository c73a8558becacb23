/*
 * Holds only a popup id, with a getter and no setter.
 */
package com.brarara.user.bean;

public class UserPopupWindow {
    private String id;

    public String getId() {
        return id;
    }
}

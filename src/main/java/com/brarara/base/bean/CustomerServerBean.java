/*
 * Getter-only holder of two strings; with no setter or constructor, the fields are filled by
 * reflection.
 */
package com.brarara.base.bean;

/** The user's customer service: service_type "2" QQ, "3" Meiqia chat, else the web page. */
public class CustomerServerBean {
    private String service_type;
    private String service_id;

    public String getService_type() {
        return service_type;
    }

    public String getService_id() {
        return service_id;
    }
}

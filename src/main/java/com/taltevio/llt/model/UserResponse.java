/*
 * One user's data as public string fields with no getters, read and written directly; even the ids
 * and login_type are strings.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class UserResponse implements Serializable {
    public String password;
    public String mobile;
    public String id;
    public String avatar;
    public String token;
    public String incubator_id;
    public String name;
    public String company_name;
    public String real_name;
    public String company_id;
    public String login_type;
}

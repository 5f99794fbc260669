/*
 * Login response with an int isBand flag and sessionId, token and vip as strings.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class LoginModel extends BaseModle{
    public int isBand;
    public String sessionId;
    public String token;
    public String vip;
}

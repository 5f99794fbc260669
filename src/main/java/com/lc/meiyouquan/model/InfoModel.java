/*
 * Response with mail, name, nickname and sex, all held as strings.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class InfoModel extends BaseModle {
    public String mail;
    public String name;
    public String nickname;
    public String sex;

}

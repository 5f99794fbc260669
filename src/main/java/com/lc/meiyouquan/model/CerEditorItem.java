/*
 * One editable form field with title, hint, id, type and a text value that starts as an empty
 * string rather than null.
 */
package com.lc.meiyouquan.model;

public class CerEditorItem {
    public String title;
    public String text = "";
    public String hint;
    public int id;
    public int type;
}

/*
 * Holds a code, a text and an id, all Strings that stay null until set; the id is text, not a
 * number.
 */
package com.fenlerel.models;

public class StaticListModel {
    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    private String Code;
    private String Text;
    private String Id;

}

/*
 * Holds the display text and id of one row under a section header.
 */
package com.fenlerel.adapters.SectionAdapter;

public class Child {
    private String Text;
    private String Id;


    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getId() { return Id; }

    public void setId(String id) { Id = id; }

    public Child(String text, String Id) { this.Text = text; this.Id = Id; }

    /**
     * Leaves Id null, so tapping such a row broadcasts a null "doc_id".
     */
    public Child(String cities) {
        this.Text=cities;
    }
}

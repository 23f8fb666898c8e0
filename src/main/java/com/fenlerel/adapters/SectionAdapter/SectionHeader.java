package com.fenlerel.adapters.SectionAdapter;

import com.intrusoft.sectionedrecyclerview.Section;

import java.util.List;

/**
 * A section of the document-type list: its title and the child rows under it.
 */
public class SectionHeader implements Section<Child> {
    List<Child> childList;
    String sectionText;

    public SectionHeader(List<Child> childList, String sectionText) {
        this.childList = childList;
        this.sectionText = sectionText;
    }

    @Override
    public List<Child> getChildItems() {
        // Returns the list passed in, not a copy, so later changes to it show in this section.
        return childList;
    }
}

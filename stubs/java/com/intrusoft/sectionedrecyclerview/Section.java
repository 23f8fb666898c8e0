package com.intrusoft.sectionedrecyclerview;

import java.util.List;

/**
 * Stand-in for com.intrusoft.sectionedrecyclerview's Section, which is not served here: a header
 * row and the child rows listed under it.
 */
public interface Section<C> {
    List<C> getChildItems();
}

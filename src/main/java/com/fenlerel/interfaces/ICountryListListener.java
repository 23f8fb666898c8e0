/*
 * Callback reporting which list position was clicked, by index only.
 */
package com.fenlerel.interfaces;

public interface ICountryListListener {
    public void itemClicked(int pos);

}

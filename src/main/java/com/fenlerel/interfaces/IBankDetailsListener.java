/*
 * Callback that hands a listener one string of bank details.
 */
package com.fenlerel.interfaces;

public interface IBankDetailsListener {
    public void bankDetails(String bankDetails);
}

/*
 * Callback that hands a listener a chosen bank name as text.
 */
package com.fenlerel.interfaces;

public interface IBankNameListener {
    public void bankName(String bankName);
}

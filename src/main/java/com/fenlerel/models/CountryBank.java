/*
 * Pairs a bank's code with its display name as two strings, both null until set, with no
 * parcelling or validation.
 */
package com.fenlerel.models;

public class CountryBank {
    private String BankCode;
    private String BankName;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }
}

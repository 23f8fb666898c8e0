/*
 * Mutable holder for one deposit bank account: a numeric id, bank name, account title, IBAN, SWIFT
 * and sort codes, and account number, all set and read directly.
 */
package com.fenlerel.models;

public class AppDepositBank {

    /**
     * BankID is an int and defaults to 0; every other field is a String that stays null until set.
     */
    private int BankID;
    private String BankName;
    private String AccountTitle;
    private String IBAN;
    private String SwiftCode;
    private String SortCode;
    private String AccountNumber;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getAccountTitle() {
        return AccountTitle;
    }

    public void setAccountTitle(String accountTitle) {
        AccountTitle = accountTitle;
    }

    public String getIBAN() {
        return IBAN;
    }

    /**
     * setIBAN needs this.IBAN because its parameter has exactly the field's name, whereas the
     * other setters' parameters differ from their fields by case only.
     */
    public void setIBAN(String IBAN) {
        this.IBAN = IBAN;
    }

    public String getSwiftCode() {
        return SwiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        SwiftCode = swiftCode;
    }

    public String getSortCode() {
        return SortCode;
    }

    public void setSortCode(String sortCode) {
        SortCode = sortCode;
    }

    public int getBankID() {
        return BankID;
    }

    public void setBankID(int bankID) {
        BankID = bankID;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }
}

/*
 * Plain data holder for one exchange rate entry. Each field has a getter and setter that store and
 * return the value without checks or conversion. toString joins two of the fields into a single
 * label.
 */
package com.fenlerel.apiResponse.AppUtils;

/**
 * One public exchange rate: a payer and payment method between a sending and a receiving country.
 * The misspelt names (Recieving, Currencyy) are the wire keys and are kept.
 */
public class ExchangeRate {
    /**
     * A double with the same name as its class. Inside the class, ExchangeRate in an expression
     * means this field, and in a type position it means the class.
     */
    private double ExchangeRate;
    private String RecievingCountryName;
    private String RecievingCurrencyyISOCode;
    private String SendingCountryName;
    private String SendingCurrencyISOCode;
    private String SendingCountryISOCode;
    private String PaymentMethod;
    /**
     * An int here, while CreateTransactionReq takes PayerID as a String, so moving it across needs
     * a conversion such as String.valueOf.
     */
    private int PayerID;
    private String PayerName;
    /**
     * A plain string; no date parsing or time zone handling happens here.
     */
    private String CreationDate;

    public double getExchangeRate() {
        return ExchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        ExchangeRate = exchangeRate;
    }

    public String getRecievingCountryName() {
        return RecievingCountryName;
    }

    public void setRecievingCountryName(String recievingCountryName) {
        RecievingCountryName = recievingCountryName;
    }

    public String getRecievingCurrencyyISOCode() {
        return RecievingCurrencyyISOCode;
    }

    public void setRecievingCurrencyyISOCode(String recievingCurrencyyISOCode) {
        RecievingCurrencyyISOCode = recievingCurrencyyISOCode;
    }

    public String getSendingCountryName() {
        return SendingCountryName;
    }

    public void setSendingCountryName(String sendingCountryName) {
        SendingCountryName = sendingCountryName;
    }

    public String getSendingCurrencyISOCode() {
        return SendingCurrencyISOCode;
    }

    public void setSendingCurrencyISOCode(String sendingCurrencyISOCode) {
        SendingCurrencyISOCode = sendingCurrencyISOCode;
    }

    public String getSendingCountryISOCode() {
        return SendingCountryISOCode;
    }

    public void setSendingCountryISOCode(String sendingCountryISOCode) {
        SendingCountryISOCode = sendingCountryISOCode;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public int getPayerID() {
        return PayerID;
    }

    public void setPayerID(int payerID) {
        PayerID = payerID;
    }

    public String getPayerName() {
        return PayerName;
    }

    public void setPayerName(String payerName) {
        PayerName = payerName;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(String creationDate) {
        CreationDate = creationDate;
    }

    /** The calculator's payment-method spinner shows each rate by this text. */
    @Override
    public String toString() {
        // Null parts print as the text null: a rate with method Cash and no payer name shows as
        // "Cash - null".
        return getPaymentMethod() + " - " + getPayerName();
    }
}

/*
 * Collects the values needed to create one money transfer: the beneficiary, payment and sending
 * methods, receiver bank and branch details, payer, amounts in both currencies, charges, rate and
 * device type. It is a mutable holder with only getters and setters, so callers fill it step by
 * step and any reader sees exactly what was set. No method derives one value from another or
 * checks that they agree.
 */
package com.fenlerel.models;

public class CreateTrans {
    /**
     * An int, so an unset beneficiary reads as 0 rather than null, and callers cannot tell an
     * unset id from an id of 0.
     */
    private int BeneID;
    private String PaymentMethod;
    private String SendingReason;
    private String ReceiverBankAccountNumber;
    private String ReceiverBankAccountTitle;
    private String ReceiverBankIBAN;
    private String ReceiverBankBranchCode;
    private String ReceiverBankCode;
    private String ReceiverBranchName;
    /**
     * Like BeneID, this reads as 0 when it has never been set.
     */
    private int payerId;
    /**
     * The four amounts are doubles that default to 0.0. totalAmount is stored, not computed, so
     * with PayinAmount at 100.0 and serviceCharges at 5.0 the total still reads 0.0 until
     * setTotalAmount is called.
     */
    private double PayinAmount;
    private double PayoutAmount;
    private double totalAmount;
    private double serviceCharges;
    private String PayinCurrencyCode;
    private String PayoutCurrencyCode;
    /**
     * Held as a string, unlike the double amounts, so a caller must format any rate before calling
     * setExchangeRates, and nothing here parses it.
     */
    private String exchangeRates;
    private String SendingPaymentMethod;
    private String ReceiverBankName;
    /**
     * Separate from ReceiverBankBranchCode; each has its own setter and neither is copied into the
     * other.
     */
    private String PayoutBranchCode;
    /**
     * Set by the caller; nothing here fills it in from the running device.
     */
    private String DeviceType;

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Overwrites the stored total without checking it against PayinAmount plus serviceCharges.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getExchangeRates() {
        return exchangeRates;
    }

    public void setExchangeRates(String exchangeRates) {
        this.exchangeRates = exchangeRates;
    }

    public double getServiceCharges() {
        return serviceCharges;
    }

    public void setServiceCharges(double serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    public int getPayerId() {
        return payerId;
    }

    public void setPayerId(int payerId) {
        this.payerId = payerId;
    }

    public String getReceiverBankCode() {
        return ReceiverBankCode;
    }

    public void setReceiverBankCode(String receiverBankCode) {
        ReceiverBankCode = receiverBankCode;
    }

    public String getReceiverBranchName() {
        return ReceiverBranchName;
    }

    public void setReceiverBranchName(String receiverBranchName) {
        ReceiverBranchName = receiverBranchName;
    }

    public String getPayinCurrencyCode() {
        return PayinCurrencyCode;
    }

    public void setPayinCurrencyCode(String payinCurrencyCode) {
        PayinCurrencyCode = payinCurrencyCode;
    }

    public double getPayinAmount() {
        return PayinAmount;
    }

    public void setPayinAmount(double payinAmount) {
        PayinAmount = payinAmount;
    }

    public String getPayoutBranchCode() {
        return PayoutBranchCode;
    }

    public void setPayoutBranchCode(String payoutBranchCode) {
        PayoutBranchCode = payoutBranchCode;
    }

    public String getReceiverBankBranchCode() {
        return ReceiverBankBranchCode;
    }

    public void setReceiverBankBranchCode(String receiverBankBranchCode) {
        ReceiverBankBranchCode = receiverBankBranchCode;
    }

    public String getReceiverBankIBAN() {
        return ReceiverBankIBAN;
    }

    public void setReceiverBankIBAN(String receiverBankIBAN) {
        ReceiverBankIBAN = receiverBankIBAN;
    }

    public String getReceiverBankAccountTitle() {
        return ReceiverBankAccountTitle;
    }

    public void setReceiverBankAccountTitle(String receiverBankAccountTitle) {
        ReceiverBankAccountTitle = receiverBankAccountTitle;
    }

    public String getReceiverBankName() {
        return ReceiverBankName;
    }

    public void setReceiverBankName(String receiverBankName) {
        ReceiverBankName = receiverBankName;
    }

    public String getPayoutCurrencyCode() {
        return PayoutCurrencyCode;
    }

    public void setPayoutCurrencyCode(String payoutCurrencyCode) {
        PayoutCurrencyCode = payoutCurrencyCode;
    }

    public double getPayoutAmount() {
        return PayoutAmount;
    }

    public void setPayoutAmount(double payoutAmount) {
        PayoutAmount = payoutAmount;
    }

    public int getBeneID() {
        return BeneID;
    }

    public void setBeneID(int beneID) {
        BeneID = beneID;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public String getSendingReason() {
        return SendingReason;
    }

    public void setSendingReason(String sendingReason) {
        SendingReason = sendingReason;
    }

    public String getReceiverBankAccountNumber() {
        return ReceiverBankAccountNumber;
    }

    public void setReceiverBankAccountNumber(String receiverBankAccountNumber) {
        ReceiverBankAccountNumber = receiverBankAccountNumber;
    }

    public String getSendingPaymentMethod() {
        return SendingPaymentMethod;
    }

    public void setSendingPaymentMethod(String sendingPaymentMethod) {
        SendingPaymentMethod = sendingPaymentMethod;
    }
}

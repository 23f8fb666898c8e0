/*
 * Write-only bag of transfer fields for a new transaction, filled through one setter per field. No
 * setter validates, converts or rounds, so values reach the request exactly as the caller computed
 * them. Any string field left unset stays null, and any numeric field left unset stays 0.
 */
package com.fenlerel.apiRequest.AppTrans;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Flat set of transfer fields copied from the in-process transaction. ExchangeRate and PayerID go
 * out as strings, amounts and charges as doubles.
 */
public class CreateTransactionReq extends BaseRequest {
    /**
     * BeneID is an int while PayerID is a String, so the two ids are passed in different forms.
     */
    private int BeneID;
    private String ExchangeRate;
    private String PayerID;
    /**
     * Stored with no rounding: a double computed as 0.1 + 0.2 goes out as 0.30000000000000004.
     */
    private double PayInAmount;
    private String PayInCurrencyCode;
    private double PayOutAmount;
    private String PayOutCurrencyCode;
    private String PayOutBranchCode;
    /**
     * Charges are kept apart from PayInAmount; nothing here adds or subtracts them.
     */
    private double ServiceCharges;
    /**
     * Two separate method fields, each set on its own; neither defaults from the other.
     */
    private String PaymentMethod;
    private String SendingPaymentMethod;
    /**
     * Receiver bank fields are set one by one, and any left unset stays null.
     */
    private String ReceiverBankName;
    private String ReceiverBranchName;
    private String ReceiverBankCode;
    private String ReceiverBankBranchCode;
    private String ReceiverBankAccountNumber;
    private String ReceiverBankIBAN;
    private String SendingReason;
    private String PromoCode;
    /**
     * A String rather than a number, so any credit amount travels in text form.
     */
    private String ReferralCredit;

    public void setBeneID(int beneID) {
        BeneID = beneID;
    }

    public void setExchangeRate(String exchangeRate) {
        ExchangeRate = exchangeRate;
    }

    public void setPayerID(String payerID) {
        PayerID = payerID;
    }

    public void setPayInAmount(double payInAmount) {
        PayInAmount = payInAmount;
    }

    public void setPayInCurrencyCode(String payInCurrencyCode) {
        PayInCurrencyCode = payInCurrencyCode;
    }

    public void setPayOutAmount(double payOutAmount) {
        PayOutAmount = payOutAmount;
    }

    public void setPayOutCurrencyCode(String payOutCurrencyCode) {
        PayOutCurrencyCode = payOutCurrencyCode;
    }

    public void setPayOutBranchCode(String payOutBranchCode) {
        PayOutBranchCode = payOutBranchCode;
    }

    public void setServiceCharges(double serviceCharges) {
        ServiceCharges = serviceCharges;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public void setSendingPaymentMethod(String sendingPaymentMethod) {
        SendingPaymentMethod = sendingPaymentMethod;
    }

    public void setReceiverBankName(String receiverBankName) {
        ReceiverBankName = receiverBankName;
    }

    public void setReceiverBranchName(String receiverBranchName) {
        ReceiverBranchName = receiverBranchName;
    }

    public void setReceiverBankCode(String receiverBankCode) {
        ReceiverBankCode = receiverBankCode;
    }

    public void setReceiverBankBranchCode(String receiverBankBranchCode) {
        ReceiverBankBranchCode = receiverBankBranchCode;
    }

    public void setReceiverBankAccountNumber(String receiverBankAccountNumber) {
        ReceiverBankAccountNumber = receiverBankAccountNumber;
    }

    public void setReceiverBankIBAN(String receiverBankIBAN) {
        ReceiverBankIBAN = receiverBankIBAN;
    }

    public void setSendingReason(String sendingReason) {
        SendingReason = sendingReason;
    }

    public void setPromoCode(String promoCode) {
        PromoCode = promoCode;
    }

    public void setReferralCredit(String referralCredit) {
        ReferralCredit = referralCredit;
    }
}

/*
 * Holds one ledger row as plain fields: a numeric ID, several String identifiers, two date
 * strings, two amount strings, a description and a status. Getters and setters store and return
 * values unchanged. No constructor is declared, so a new object has ID 0 and every String null.
 */
package com.fenlerel.models;

public class ReferralLedgerModel {
    /**
     * Only ID is an int. The sender, site, referral-sender and payment identifiers are Strings, so
     * compare them with equals, not ==.
     */
    private int ID;
    private String SenderId;
    private String SiteId;
    private String ReferralCode;
    private String ReferralSenderID;
    private String PaymentID;
    /**
     * PaymentDate and AddedDate are raw text; no date parsing or format is applied here.
     */
    private String PaymentDate;
    /**
     * TotalDueAmount and CommissionAmount are text too, so any sum or comparison must parse them
     * first and cope with null.
     */
    private String TotalDueAmount;
    private String CommissionAmount;
    private String Description;
    /**
     * Status is free text; no set of allowed values is enforced.
     */
    private String Status;
    private String AddedDate;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getReferralCode() {
        return ReferralCode;
    }

    public void setReferralCode(String referralCode) {
        ReferralCode = referralCode;
    }

    public String getReferralSenderID() {
        return ReferralSenderID;
    }

    public void setReferralSenderID(String referralSenderID) {
        ReferralSenderID = referralSenderID;
    }

    public String getPaymentID() {
        return PaymentID;
    }

    public void setPaymentID(String paymentID) {
        PaymentID = paymentID;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public String getTotalDueAmount() {
        return TotalDueAmount;
    }

    public void setTotalDueAmount(String totalDueAmount) {
        TotalDueAmount = totalDueAmount;
    }

    public String getCommissionAmount() {
        return CommissionAmount;
    }

    public void setCommissionAmount(String commissionAmount) {
        CommissionAmount = commissionAmount;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAddedDate() {
        return AddedDate;
    }

    public void setAddedDate(String addedDate) {
        AddedDate = addedDate;
    }
}

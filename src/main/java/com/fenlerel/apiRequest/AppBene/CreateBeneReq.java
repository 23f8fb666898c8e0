/*
 * Request for creating a beneficiary. It inherits AppID, Token and ID from BaseRequest and adds a
 * flat set of beneficiary fields: names, bank and branch details, address, phone, the Mobile*
 * fields and a prepaid card number. Each getter and setter reads or writes exactly one field, and
 * nothing is checked or combined. Deciding which fields a given BenePayMethod needs is left to the
 * code that fills the request.
 */
package com.fenlerel.apiRequest.AppBene;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * The field list mirrors UpdateBeneReq except for BeneID, but the two classes share nothing beyond
 * BaseRequest, so a field added to one must also be added to the other by hand.
 */
public class CreateBeneReq extends BaseRequest {
    private String BeneLastName;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getBeneRelationWithSender() {
        return BeneRelationWithSender;
    }

    public void setBeneRelationWithSender(String beneRelationWithSender) {
        BeneRelationWithSender = beneRelationWithSender;
    }

    public String getBeneFirstName() {
        return BeneFirstName;
    }

    public void setBeneFirstName(String beneFirstName) {
        BeneFirstName = beneFirstName;
    }

    public String getBeneBankCode() {
        return BeneBankCode;
    }

    public void setBeneBankCode(String beneBankCode) {
        BeneBankCode = beneBankCode;
    }

    public String getBeneBankName() {
        return BeneBankName;
    }

    public void setBeneBankName(String beneBankName) {
        BeneBankName = beneBankName;
    }

    /**
     * Int field, so an unset user id reads as 0, not null; this is a separate field from the
     * inherited ID.
     */
    private int UserId;


    /**
     * String fields stay null until set, and setters store whatever they are given, including
     * empty strings.
     */
    private String BeneRelationWithSender;
    private String BeneFirstName;
    private String BeneBankCode;
    private String BeneBankName;
    /**
     * BeneIBAN and BeneAccountNumber are independent fields; setting one does not fill or clear
     * the other.
     */
    private String BeneIBAN;
    private String BeneMiddleName;
    private String BenePhone;
    private String BenePostCode;
    private String BeneCity;
    private String BeneBranchName;
    /**
     * Int field, so an unset pay method reads as 0.
     */
    private int BenePayMethod;
    private String BeneAddress;
    private String BeneAccountNumber;
    /**
     * BeneName is stored apart from the first, middle and last names; nothing here builds it from
     * them.
     */
    private String BeneName;
    /**
     * Held as a plain string; its format is not checked here.
     */
    private String BeneCountryIsoCode;
    private String BeneBankBranchCode;

    public String getMobilePaymentTypeId() {
        return MobilePaymentTypeId;
    }

    public void setMobilePaymentTypeId(String mobilePaymentTypeId) {
        MobilePaymentTypeId = mobilePaymentTypeId;
    }

    public String getMobileCompanyName() {
        return MobileCompanyName;
    }

    public void setMobileCompanyName(String mobileCompanyName) {
        MobileCompanyName = mobileCompanyName;
    }

    public String getMobileAccountNumber() {
        return MobileAccountNumber;
    }

    public void setMobileAccountNumber(String mobileAccountNumber) {
        MobileAccountNumber = mobileAccountNumber;
    }

    public String getPrepaidCardNumber() {
        return PrepaidCardNumber;
    }

    public void setPrepaidCardNumber(String prepaidCardNumber) {
        PrepaidCardNumber = prepaidCardNumber;
    }

    /**
     * The Mobile* fields and PrepaidCardNumber are plain optional strings next to the bank fields;
     * setting them does not clear the bank fields, and the reverse is also true.
     */
    private String MobilePaymentTypeId;
    private String MobileCompanyName;
    private String MobileAccountNumber;
    private String PrepaidCardNumber;

    public String getBeneMiddleName() {
        return BeneMiddleName;
    }

    public void setBeneMiddleName(String beneMiddleName) {
        BeneMiddleName = beneMiddleName;
    }

    public String getBenePostCode() {
        return BenePostCode;
    }

    public void setBenePostCode(String benePostCode) {
        BenePostCode = benePostCode;
    }

    public String getBeneCity() {
        return BeneCity;
    }

    public void setBeneCity(String beneCity) {
        BeneCity = beneCity;
    }

    public String getBeneBranchName() {
        return BeneBranchName;
    }

    public void setBeneBranchName(String beneBranchName) {
        BeneBranchName = beneBranchName;
    }

    public int getBenePayMethod() {
        return BenePayMethod;
    }

    public void setBenePayMethod(int benePayMethod) {
        BenePayMethod = benePayMethod;
    }

    public String getBeneAddress() {
        return BeneAddress;
    }

    public void setBeneAddress(String beneAddress) {
        BeneAddress = beneAddress;
    }

    public String getBeneAccountNumber() {
        return BeneAccountNumber;
    }

    public void setBeneAccountNumber(String beneAccountNumber) {
        BeneAccountNumber = beneAccountNumber;
    }

    public String getBeneName() {
        return BeneName;
    }

    public void setBeneName(String beneName) {
        BeneName = beneName;
    }

    public String getBeneCountryIsoCode() {
        return BeneCountryIsoCode;
    }

    public void setBeneCountryIsoCode(String beneCountryIsoCode) {
        BeneCountryIsoCode = beneCountryIsoCode;
    }

    public String getBeneIBAN() {
        return BeneIBAN;
    }

    public void setBeneIBAN(String beneIBAN) {
        BeneIBAN = beneIBAN;
    }

    public String getBeneBankBranchCode() {
        return BeneBankBranchCode;
    }

    public void setBeneBankBranchCode(String beneBankBranchCode) {
        BeneBankBranchCode = beneBankBranchCode;
    }

    public String getBeneLastName() {
        return BeneLastName;
    }

    public void setBeneLastName(String beneLastName) {
        BeneLastName = beneLastName;
    }

    public String getBenePhone() {
        return BenePhone;
    }

    public void setBenePhone(String benePhone) {
        BenePhone = benePhone;
    }
}

/*
 * Carries one beneficiary record as a Parcelable so it can be passed between Android components:
 * name parts, address, phone, bank and branch details, IBAN, and mobile payment and prepaid card
 * fields. Values are filled through the setters, or rebuilt from a Parcel by CREATOR, which calls
 * the protected Parcel constructor. writeToParcel emits the same 23 fields in the same order that
 * constructor reads them. The class does no checking of its own: each field is plain storage, so
 * unset strings stay null and the two int fields default to 0.
 */
package com.fenlerel.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Silences every warning category for the whole class, including any on the Parcelable members
 * below.
 */
@SuppressWarnings("ALL")
public class AppBene implements Parcelable {

    /**
     * The order of declarations here does not matter for parcelling; the read and write sequences
     * below set the stream order on their own.
     */
    private String BenePostCode;
    private String BeneCity;
    private String BeneBranchName;
    /**
     * Pay method is a bare int code; there are no constants or range checks here, and it is 0 when
     * never set.
     */
    private int BenePayMethod;
    private String BeneAddress;
    private String BeneAccountNumber;
    private String BeneName;
    private String BeneCountryIsoCode;
    private String BeneIBAN;
    private String BeneBankBranchCode;
    private String BenePhone;
    /**
     * Held as an int, so a beneficiary that was never assigned an ID reports 0.
     */
    private int BeneID;
    private String BeneRelationWithSender;
    private String BeneBankCode;
    private String BeneBankName;
    private String BeneFirstName;
    private String BeneLastName;
    private String BeneMiddleName;
    private String BeneBankAddress;
    /**
     * The four mobile and prepaid fields are all strings, even the payment type id, and they are
     * parcelled last in both directions.
     */
    private String MobilePaymentTypeId;
    private String MobileCompanyName;
    private String MobileAccountNumber;
    private String PrepaidCardNumber;

    /**
     * No-arg constructor leaves every string null and both ints 0; callers populate the object
     * through the setters.
     */
    public AppBene() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: strings via readString, and the
     * two ints via readInt in fourth and twelfth place. If BenePayMethod were read before
     * BeneBranchName, that readInt would consume the bytes written for the branch name, and every
     * later field would come back misaligned. Null strings survive the round trip because
     * writeString and readString both accept null.
     */
    protected AppBene(Parcel in) {
        BenePostCode = in.readString();
        BeneCity = in.readString();
        BeneBranchName = in.readString();
        BenePayMethod = in.readInt();
        BeneAddress = in.readString();
        BeneAccountNumber = in.readString();
        BeneName = in.readString();
        BeneCountryIsoCode = in.readString();
        BeneIBAN = in.readString();
        BeneBankBranchCode = in.readString();
        BenePhone = in.readString();
        BeneID = in.readInt();
        BeneRelationWithSender = in.readString();
        BeneBankCode = in.readString();
        BeneBankName = in.readString();
        BeneFirstName = in.readString();
        BeneLastName = in.readString();
        BeneMiddleName = in.readString();
        BeneBankAddress = in.readString();
        MobilePaymentTypeId = in.readString();
        MobileCompanyName = in.readString();
        MobileAccountNumber = in.readString();
        PrepaidCardNumber = in.readString();
    }

    /**
     * Parcelable factory the platform looks up by the name CREATOR; createFromParcel delegates to
     * the protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<AppBene> CREATOR = new Creator<AppBene>() {
        @Override
        public AppBene createFromParcel(Parcel in) {
            return new AppBene(in);
        }

        @Override
        public AppBene[] newArray(int size) {
            return new AppBene[size];
        }
    };

    /**
     * The getter and setter pairs below are direct field access with no validation; account, IBAN
     * and card numbers are kept exactly as passed.
     */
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

    public String getBeneMiddleName() {
        return BeneMiddleName;
    }

    public void setBeneMiddleName(String beneMiddleName) {
        BeneMiddleName = beneMiddleName;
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


    public String getBenePhone() {
        return BenePhone;
    }

    public void setBenePhone(String benePhone) {
        BenePhone = benePhone;
    }

    public int getBeneID() {
        return BeneID;
    }

    public void setBeneID(int beneID) {
        BeneID = beneID;
    }

    public String getBeneRelationWithSender() {
        return BeneRelationWithSender;
    }

    public void setBeneRelationWithSender(String beneRelationWithSender) {
        BeneRelationWithSender = beneRelationWithSender;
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

    public String getBeneFirstName() {
        return BeneFirstName;
    }

    public void setBeneFirstName(String beneFirstName) {
        BeneFirstName = beneFirstName;
    }

    public String getBeneLastName() {
        return BeneLastName;
    }

    public void setBeneLastName(String beneLastName) {
        BeneLastName = beneLastName;
    }

    public String getBeneBankAddress() {
        return BeneBankAddress;
    }

    public void setBeneBankAddress(String beneBankAddress) {
        BeneBankAddress = beneBankAddress;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 23 fields in the constructor's read order; flags are ignored because no field is
     * itself Parcelable. A new field must be written here and read in the Parcel constructor at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BenePostCode);
        dest.writeString(BeneCity);
        dest.writeString(BeneBranchName);
        // Pay method goes out as an int, matching the constructor's fourth read, which is readInt.
        dest.writeInt(BenePayMethod);
        dest.writeString(BeneAddress);
        dest.writeString(BeneAccountNumber);
        dest.writeString(BeneName);
        dest.writeString(BeneCountryIsoCode);
        dest.writeString(BeneIBAN);
        dest.writeString(BeneBankBranchCode);
        dest.writeString(BenePhone);
        // Second and last int in the stream, twelfth overall, mirrored by readInt in the
        // constructor.
        dest.writeInt(BeneID);
        dest.writeString(BeneRelationWithSender);
        dest.writeString(BeneBankCode);
        dest.writeString(BeneBankName);
        dest.writeString(BeneFirstName);
        dest.writeString(BeneLastName);
        dest.writeString(BeneMiddleName);
        dest.writeString(BeneBankAddress);
        // Mobile and prepaid fields close the stream and are read back last, in this same order.
        dest.writeString(MobilePaymentTypeId);
        dest.writeString(MobileCompanyName);
        dest.writeString(MobileAccountNumber);
        dest.writeString(PrepaidCardNumber);
    }
}

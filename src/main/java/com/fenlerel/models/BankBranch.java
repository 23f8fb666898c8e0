/*
 * Holds one bank branch's location, codes and receiving country and currency as seven strings, and
 * lets Android pass it between components through a Parcel. writeToParcel flattens the fields in a
 * fixed order, and CREATOR rebuilds an instance by handing the Parcel to the protected
 * constructor, which reads them back in that same order. Otherwise the no-argument constructor and
 * the setters fill an instance one field at a time.
 */
package com.fenlerel.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BankBranch implements Parcelable {
    private String BranhCity;
    private String ReceivingCountryIsoCode;
    private String BranchAddress;
    private String ReceivingCurrencyIsoCode;
    private String BranchName;
    private String BranchCode;
    private String BranchPayCode;

    public BankBranch() {
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel wrote them. Parcel values carry
     * no names, so moving or adding a field on only one side shifts every later value into the
     * wrong field. A null field comes back as null.
     */
    protected BankBranch(Parcel in) {
        BranhCity = in.readString();
        ReceivingCountryIsoCode = in.readString();
        BranchAddress = in.readString();
        ReceivingCurrencyIsoCode = in.readString();
        BranchName = in.readString();
        BranchCode = in.readString();
        BranchPayCode = in.readString();
    }

    public String getBranhCity() {
        return BranhCity;
    }

    public void setBranhCity(String branhCity) {
        BranhCity = branhCity;
    }

    public String getReceivingCountryIsoCode() {
        return ReceivingCountryIsoCode;
    }

    public void setReceivingCountryIsoCode(String receivingCountryIsoCode) {
        ReceivingCountryIsoCode = receivingCountryIsoCode;
    }

    public String getBranchAddress() {
        return BranchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        BranchAddress = branchAddress;
    }

    public String getReceivingCurrencyIsoCode() {
        return ReceivingCurrencyIsoCode;
    }

    public void setReceivingCurrencyIsoCode(String receivingCurrencyIsoCode) {
        ReceivingCurrencyIsoCode = receivingCurrencyIsoCode;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getBranchPayCode() {
        return BranchPayCode;
    }

    public void setBranchPayCode(String branchPayCode) {
        BranchPayCode = branchPayCode;
    }

    @Override
    public int describeContents() {
        // Zero reports that the contents hold no special objects such as file descriptors, which
        // holds because every field is a plain string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BranhCity);
        dest.writeString(ReceivingCountryIsoCode);
        dest.writeString(BranchAddress);
        dest.writeString(ReceivingCurrencyIsoCode);
        dest.writeString(BranchName);
        dest.writeString(BranchCode);
        dest.writeString(BranchPayCode);
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels the class, so it must stay
     * public, static and under that name.
     */
    public static final Creator<BankBranch> CREATOR = new Creator<BankBranch>() {
        @Override
        public BankBranch createFromParcel(Parcel in) {
            return new BankBranch(in);
        }

        @Override
        public BankBranch[] newArray(int size) {
            return new BankBranch[size];
        }
    };
}

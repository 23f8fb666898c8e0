/*
 * Carries bank, branch, address and account details and moves them between components through a
 * Parcel. The Parcel constructor reads the eight strings in exactly the order writeToParcel writes
 * them. Adding, removing or reordering a field on one side only shifts every later value into the
 * wrong field. CREATOR is the static factory Android uses to rebuild instances.
 */
package com.fenlerel.apiResponse.AppUtils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bank and branch details found for a branch code. It travels back to the caller as the
 * "bank_details" extra, so it is Parcelable.
 */
public class BankDetsils implements Parcelable {
    private String BANK;
    private String BankCode;
    private String BRANCH;
    private String BranchCode;
    private String ADDRESS;
    private String CITY;
    private String AccountNumber;
    private String IBANNumber;

    /**
     * No-argument constructor, so callers can build an empty instance and fill it through the
     * setters.
     */
    public BankDetsils() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected BankDetsils(Parcel in) {
        BANK = in.readString();
        BankCode = in.readString();
        BRANCH = in.readString();
        BranchCode = in.readString();
        ADDRESS = in.readString();
        CITY = in.readString();
        AccountNumber = in.readString();
        IBANNumber = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR, because the Parcelable framework looks it up by
     * that name.
     */
    public static final Creator<BankDetsils> CREATOR = new Creator<BankDetsils>() {
        @Override
        public BankDetsils createFromParcel(Parcel in) {
            return new BankDetsils(in);
        }

        @Override
        public BankDetsils[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new BankDetsils[size];
        }
    };

    public String getBANK() {
        return BANK;
    }

    public void setBANK(String BANK) {
        this.BANK = BANK;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public String getBRANCH() {
        return BRANCH;
    }

    public void setBRANCH(String BRANCH) {
        this.BRANCH = BRANCH;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    /**
     * ADDRESS and CITY have no setters, so in the code here they are filled only by the Parcel
     * constructor.
     */
    public String getADDRESS() {
        return ADDRESS;
    }

    public String getCITY() {
        return CITY;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getIBANNumber() {
        return IBANNumber;
    }

    public void setIBANNumber(String IBANNumber) {
        this.IBANNumber = IBANNumber;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString accept null, so unset fields come back as null after the
        // round trip.
        dest.writeString(BANK);
        dest.writeString(BankCode);
        dest.writeString(BRANCH);
        dest.writeString(BranchCode);
        dest.writeString(ADDRESS);
        dest.writeString(CITY);
        dest.writeString(AccountNumber);
        dest.writeString(IBANNumber);
    }
}

/*
 * Plain holder for a branch's address, id, name, code and pay code, each a string that stays null
 * until its setter runs. Unlike BankBranch it has a BranchId but no city, country or currency
 * fields, and it does not implement Parcelable.
 */
package com.fenlerel.models;

public class BankBranchesForInd {
    private String BranchAddress;
    private String BranchId;
    private String BranchName;
    private String BranchCode;
    private String BranchPayCode;

    public String getBranchAddress() {
        return BranchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        BranchAddress = branchAddress;
    }

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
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
}

/*
 * Holds a referral balance as a whole-number int (default 0) alongside a String ID.
 */
package com.fenlerel.models;

public class ReferralBalModel {
    private int ReferralBalance;

    public int getReferralBalance() {
        return ReferralBalance;
    }

    public void setReferralBalance(int referralBalance) {
        ReferralBalance = referralBalance;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String ID;
}

/*
 * OTP check request holding the code, the OTP type and an email or phone number, all set through
 * setters only.
 */
package com.fenlerel.apiRequest.AppUser;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Checks a one-time password; NewPassword is only used by the password reset flow.
 */
public class VerifyOTPReq extends BaseRequest {
    private String Email;
    private String OTP;
    private String NewPassword;
    /**
     * An int, like the OTPType in SendOTPReq; if it is never set it stays 0.
     */
    private int OTPType;
    /**
     * Email and phone number are separate fields; either can be left null.
     */
    private String PhoneNumber;

    public void setEmail(String email) {
        Email = email;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public void setOTPType(int OTPType) {
        this.OTPType = OTPType;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}

package com.fenlerel.apiRequest.AppUser;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Asks for a one-time password; OTPType tells the server what the code is for.
 */
public class SendOTPReq extends BaseRequest {
    private String Email;
    private String DeliveryType;
    private String PhoneNumber;
    /**
     * An int with no setter call goes out as 0. VerifyOTPReq carries the same field for the
     * matching check.
     */
    private int OTPType;

    public void setEmail(String email) {
        Email = email;
    }

    public void setDeliveryType(String deliveryType) {
        DeliveryType = deliveryType;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setOTPType(int OTPType) {
        this.OTPType = OTPType;
    }
}

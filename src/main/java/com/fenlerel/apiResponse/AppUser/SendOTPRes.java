/*
 * Holds the outcome of sending an OTP: an AppResult plus a message id, recipient, OTP token and
 * status. MessageId and Status are primitive ints, so they read 0 when never set, which looks the
 * same as a real 0.
 */
package com.fenlerel.apiResponse.AppUser;

import com.fenlerel.apiResponse.AppResult;

public class SendOTPRes {

    private AppResult result;
    private int MessageId;
    private String To;
    private String OTPToken;
    private int Status;

    public AppResult getResult() {
        return result;
    }

    public void setResult(AppResult result) {
        this.result = result;
    }

    public int getMessageId() {
        return MessageId;
    }

    /**
     * These setters assign without this, which works only because the parameter names differ in
     * case from the fields.
     */
    public void setMessageId(int messageId) {
        MessageId = messageId;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    public String getOTPToken() {
        return OTPToken;
    }

    public void setOTPToken(String OTPToken) {
        this.OTPToken = OTPToken;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}

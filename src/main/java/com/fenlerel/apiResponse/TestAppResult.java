/*
 * Mirrors AppResult's Message, Rflag and Code fields but holds its description as an
 * ErrorDescription wrapper instead of a String, so the description value can be of any type. It
 * has no printMap helper, and its int codes read 0 until set.
 */
package com.fenlerel.apiResponse;

public class TestAppResult {

    private ErrorDescription Description;
    private String Message;
    private int Rflag;
    private int Code;

    public ErrorDescription getDescription() {
        return Description;
    }

    public void setDescription(ErrorDescription description) {
        this.Description = description;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public int getRflag() {
        return Rflag;
    }

    public void setRflag(int rflag) {
        this.Rflag = rflag;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        this.Code = code;
    }
}

/*
 * Request that describes a new complaint. It records who sends it (by id, type and name), which
 * payment it concerns (by id and by number), the complaint type, its text and a complaint id. Each
 * field has its own getter and setter pair, and the BaseRequest members come along too.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class NewComplaintReq extends BaseRequest {

    /**
     * The int fields read 0 until set, and the String fields read null.
     */
    private int SenderUserId,PaymentID;
    /**
     * SenderUserType is a String here, while CreateChatReq keeps its sender type as an int.
     */
    private String SenderUserType,SenderUserName,ComplaintType,Body,PaymentNumber;
    /**
     * ComplaintId sits beside the sender and payment fields and reads 0 until set.
     */
    private int ComplaintId;

    public String getPaymentNumber() {
        return PaymentNumber;
    }

    public void setPaymentNumber(String paymentNumber) {
        PaymentNumber = paymentNumber;
    }

    public String getSenderUserType() {
        return SenderUserType;
    }

    public void setSenderUserType(String senderUserType) {
        SenderUserType = senderUserType;
    }

    /**
     * The accessors spell it PaymentId, but the field they use is PaymentID.
     */
    public int getPaymentId() {
        return PaymentID;
    }

    public void setPaymentId(int paymentId) {
        PaymentID = paymentId;
    }

    public int getSenderUserId() {
        return SenderUserId;
    }

    public void setSenderUserId(int senderUserId) {
        SenderUserId = senderUserId;
    }

    public String getSenderUserName() {
        return SenderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        SenderUserName = senderUserName;
    }

    public String getComplaintType() {
        return ComplaintType;
    }

    public void setComplaintType(String complaintType) {
        ComplaintType = complaintType;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public int getComplaintId() {
        return ComplaintId;
    }

    public void setComplaintId(int complaintId) {
        ComplaintId = complaintId;
    }

}

/*
 * Mutable holder for one complaint: its id, body, type, status, sender details, linked payment id
 * and number, date and time strings, two read flags, and the list of AppComplaintChat messages
 * that form its log. Every accessor is direct field access. Nothing links the log entries'
 * complaint ids to this complaint's id or checks that any field is set.
 */
package com.fenlerel.models;

import java.util.List;

public class AppComplaint {
    private int ComplaintId;
    private String Body;
    private String SenderUserType;
    /**
     * Complaint date and time are kept as separate unparsed strings, as is AddedDate.
     */
    private String ComplaintDate;
    private String SenderUserId;
    private String AddedDate;
    private String ComplaintType;
    private int PaymentID;
    private String ComplaintTime;
    private String SenderUserName;
    private String Status;
    private String PaymentNumber;
    /**
     * Both read flags are kept as String, not boolean, so whatever text the source supplies is
     * stored and returned unchanged.
     */
    private String isReadAdmin;
    private String isReadSender;

    public String getIsReadSender() {
        return isReadSender;
    }

    public void setIsReadSender(String isReadSender) {
        this.isReadSender = isReadSender;
    }

    public String getIsReadAdmin() {
        return isReadAdmin;
    }

    public void setIsReadAdmin(String isReadAdmin) {
        this.isReadAdmin = isReadAdmin;
    }

    /**
     * The log list is stored and returned by reference, so changes made through the returned list
     * show up in this object; it stays null until set, so callers must handle a missing log.
     */
    private List<AppComplaintChat> ComplaintLogList;

    public List<AppComplaintChat> getComplaintLogList() {
        return ComplaintLogList;
    }

    public void setComplaintLogList(List<AppComplaintChat> complaintLogList) {
        ComplaintLogList = complaintLogList;
    }

    public String getPaymentNumber() {
        return PaymentNumber;
    }

    public void setPaymentNumber(String paymentNumber) {
        PaymentNumber = paymentNumber;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSenderUserName() {
        return SenderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        SenderUserName = senderUserName;
    }

    /**
     * The accessors are named PaymentId while the field is PaymentID; anything that maps by field
     * name sees the capitalised form.
     */
    public int getPaymentId() {
        return PaymentID;
    }

    public void setPaymentId(int paymentId) {
        PaymentID = paymentId;
    }

    public String getComplaintTime() {
        return ComplaintTime;
    }

    public void setComplaintTime(String complaintTime) {
        ComplaintTime = complaintTime;
    }

    public String getSenderUserType() {
        return SenderUserType;
    }

    public void setSenderUserType(String senderUserType) {
        SenderUserType = senderUserType;
    }

    public String getSenderUserId() {
        return SenderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        SenderUserId = senderUserId;
    }

    public String getAddedDate() {
        return AddedDate;
    }

    public void setAddedDate(String addedDate) {
        AddedDate = addedDate;
    }

    public String getComplaintDate() {
        return ComplaintDate;
    }

    public void setComplaintDate(String complaintDate) {
        ComplaintDate = complaintDate;
    }

    public String getComplaintType() {
        return ComplaintType;
    }

    public void setComplaintType(String complaintType) {
        ComplaintType = complaintType;
    }

    public int getComplaintId() {
        return ComplaintId;
    }

    public void setComplaintId(int complaintId) {
        ComplaintId = complaintId;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }
}

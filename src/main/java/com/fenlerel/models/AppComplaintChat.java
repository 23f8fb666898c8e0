/*
 * Mutable record for one message in a complaint's log, with the same six fields and accessors as
 * AppChat; instances fill AppComplaint's ComplaintLogList.
 */
package com.fenlerel.models;

public class AppComplaintChat {

    private int MessageId;
    private String MessageBody;
    /**
     * ComplaintId is an int set independently of the owner; nothing ties it to the id of the
     * AppComplaint whose list holds this entry.
     */
    private int ComplaintId;
    private String SenderUserId;
    private String SenderUserType;
    /**
     * Kept as the raw date string supplied; no parsing or ordering of messages happens here.
     */
    private String AddedDate;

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

    public int getComplaintId() {
        return ComplaintId;
    }

    public void setComplaintId(int complaintId) {
        ComplaintId = complaintId;
    }

    public String getSenderUserType() {
        return SenderUserType;
    }

    public void setSenderUserType(String senderUserType) {
        SenderUserType = senderUserType;
    }

    public int getMessageId() {
        return MessageId;
    }

    public void setMessageId(int messageId) {
        MessageId = messageId;
    }

    public String getMessageBody() {
        return MessageBody;
    }

    public void setMessageBody(String messageBody) {
        MessageBody = messageBody;
    }
}

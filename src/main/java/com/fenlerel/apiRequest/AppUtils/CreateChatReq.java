/*
 * Request for posting a chat message on a complaint. It names the complaint, the sender type and
 * the message text, and can also carry a whole AppChat object. It extends ReqWithAuth rather than
 * BaseRequest, so it inherits that class's members instead.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.ReqWithAuth;
import com.fenlerel.models.AppChat;

public class CreateChatReq extends ReqWithAuth {

    /**
     * ComplaintId and SenderUserType are ints and read 0 until set.
     */
    private int ComplaintId;
    private int SenderUserType;
    private String MessageBody;
    /**
     * The setter stores the AppChat reference it is given, and the getter returns that same
     * reference.
     */
    private AppChat ComplaintLog;

    public int getSenderUserType() {
        return SenderUserType;
    }

    public void setSenderUserType(int senderUserType) {
        SenderUserType = senderUserType;
    }

    public String getMessageBody() {
        return MessageBody;
    }

    public void setMessageBody(String messageBody) {
        MessageBody = messageBody;
    }

    public int getComplaintId() {
        return ComplaintId;
    }

    public void setComplaintId(int complaintId) {
        ComplaintId = complaintId;
    }

    public AppChat getComplaintLog() {
        return ComplaintLog;
    }

    public void setComplaintLog(AppChat complaintLog) {
        ComplaintLog = complaintLog;
    }
}

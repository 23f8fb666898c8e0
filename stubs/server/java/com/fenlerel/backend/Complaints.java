package com.fenlerel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's complaint and complaint-message endpoints, on Api's state.
 * A complaint (shaped as the app's AppComplaint, its messages as AppComplaintChat in
 * "ComplaintLogList") is stored with the user. Its type is given by Text or Id of the data file's
 * COMPLAINTTYPE list and stored as the Id; a type whose Code is TRANSFER is about one of the
 * user's transfers, and a "Cancel Transaction" request marks that transfer "Cancelling" (107 when
 * its status allows no cancel, as for trans/canceltrans). Status is "Open" or "Close".
 * SenderUserType "0" is the customer, "1" support. Codes: 100 refused (five open complaints
 * already, a closed complaint), 102 no such complaint or transfer, 106 invalid input.
 */
final class Complaints {

    /** Open complaints a customer may have at once; ComplaintListActivity blocks a sixth. */
    static final int OPEN_LIMIT = 5;

    private Complaints() {
    }

    static void register(Api api) {
        api.routes.put("complaint/insertcomplaint", b -> insert(api, b));
        api.routes.put("complaint/getcomplaintlist", b -> list(api, b));
        api.routes.put("complaint/insertcomplaintlog", b -> insertLog(api, b));
        api.routes.put("complaint/getcomplaintloglist", b -> logList(api, b));
    }

    static JsonObject insert(Api api, JsonObject b) {
        Api.User user = api.session(b);
        JsonObject type = null;
        for (JsonElement element : api.data.getAsJsonObject("StaticLists").getAsJsonArray("COMPLAINTTYPE")) {
            JsonObject item = element.getAsJsonObject();
            if (Api.text(item, "Text").equalsIgnoreCase(Api.text(b, "ComplaintType").trim()) || Api.text(item, "Id").equals(Api.text(b, "ComplaintType"))) {
                type = item;
            }
        }
        if (type == null) {
            throw new Api.Fail(106, "Unknown complaint type " + Api.text(b, "ComplaintType"));
        }
        if (Api.text(b, "Body").trim().isEmpty()) {
            throw new Api.Fail(106, "Please describe your request");
        }
        int open = 0;
        for (JsonElement c : user.complaints) {
            open += Api.text(c.getAsJsonObject(), "Status").equals("Open") ? 1 : 0;
        }
        if (open >= OPEN_LIMIT) {
            throw new Api.Fail(100, "You already have " + OPEN_LIMIT + " open requests. Please wait for our answer to one of them.");
        }
        int paymentId = Api.number(b, "PaymentID");
        JsonObject transfer = null;
        for (JsonElement t : user.transfers) {
            transfer = Api.number(t.getAsJsonObject(), "PaymentID") == paymentId ? t.getAsJsonObject() : transfer;
        }
        if (paymentId != 0 && transfer == null) {
            throw new Api.Fail(102, "No transfer " + paymentId);
        }
        if (transfer == null && Api.text(type, "Code").equals("TRANSFER")) {
            throw new Api.Fail(106, "Please choose the transfer this request is about");
        }
        if (Api.text(type, "Text").equals("Cancel Transaction")) {
            Transfers.checkCancellable(transfer);
            transfer.addProperty("PaymentStatus", "Cancelling");
        }
        int id = 1;
        for (Api.User other : api.users.values()) {
            for (JsonElement c : other.complaints) {
                id = Math.max(id, Api.number(c.getAsJsonObject(), "ComplaintId") + 1);
            }
        }
        JsonObject complaint = new JsonObject();
        complaint.addProperty("ComplaintId", id);
        complaint.addProperty("Body", Api.text(b, "Body").trim());
        complaint.addProperty("SenderUserType", "0");
        complaint.addProperty("SenderUserId", String.valueOf(user.id()));
        complaint.addProperty("SenderUserName", Api.text(user.profile, "FullName"));
        complaint.addProperty("ComplaintType", Api.text(type, "Id"));
        complaint.addProperty("PaymentID", paymentId);
        complaint.addProperty("PaymentNumber", Api.text(transfer, "PaymentNumber"));
        complaint.addProperty("Status", "Open");
        String now = Api.now(0);
        complaint.addProperty("AddedDate", now);
        complaint.addProperty("ComplaintDate", now.substring(0, 10));
        complaint.addProperty("ComplaintTime", now.substring(11));
        complaint.addProperty("isReadAdmin", "0");
        complaint.addProperty("isReadSender", "1");
        complaint.add("ComplaintLogList", new JsonArray());
        user.complaints.add(complaint);
        return Api.result(0, "Your request " + id + " has been received");
    }

    /** Newest first. */
    static JsonObject list(Api api, JsonObject b) {
        Api.User user = api.session(b);
        JsonArray list = new JsonArray();
        for (int i = user.complaints.size() - 1; i >= 0; i--) {
            list.add(user.complaints.get(i));
        }
        return Api.withData(list.size() + " complaints", list);
    }

    static JsonObject insertLog(Api api, JsonObject b) {
        JsonObject complaint = complaint(api, b);
        String body = Api.text(b, "MessageBody").trim();
        if (body.isEmpty()) {
            throw new Api.Fail(106, "Please type your message");
        }
        if (!Api.text(complaint, "Status").equals("Open")) {
            throw new Api.Fail(100, "This request is closed; please open a new one");
        }
        message(complaint, body, "0", Api.text(complaint, "SenderUserId"));
        complaint.addProperty("isReadAdmin", "0");
        return Api.result(0, "Message sent");
    }

    /** The complaint's messages, oldest first (the app shows the complaint's own text above them); marks them read. */
    static JsonObject logList(Api api, JsonObject b) {
        JsonObject complaint = complaint(api, b);
        complaint.addProperty("isReadSender", "1");
        JsonArray log = complaint.getAsJsonArray("ComplaintLogList");
        return Api.withData(log.size() + " messages", log);
    }

    /** Support's answer to a complaint (support works outside the app): unread for the customer until the thread is opened. */
    static void reply(Api api, int complaintId, String body) {
        synchronized (api) {
            for (Api.User user : api.users.values()) {
                for (JsonElement c : user.complaints) {
                    if (Api.number(c.getAsJsonObject(), "ComplaintId") == complaintId) {
                        message(c.getAsJsonObject(), body, "1", "support");
                        c.getAsJsonObject().addProperty("isReadSender", "0");
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("No complaint " + complaintId);
    }

    /** The signed-in user's complaint named by ComplaintId; 102 when the user has none such. */
    static JsonObject complaint(Api api, JsonObject b) {
        Api.User user = api.session(b);
        for (JsonElement c : user.complaints) {
            if (Api.number(c.getAsJsonObject(), "ComplaintId") == Api.number(b, "ComplaintId")) {
                return c.getAsJsonObject();
            }
        }
        throw new Api.Fail(102, "No request " + Api.number(b, "ComplaintId"));
    }

    static void message(JsonObject complaint, String body, String senderType, String senderId) {
        JsonArray log = complaint.getAsJsonArray("ComplaintLogList");
        int id = 1;
        for (JsonElement m : log) {
            id = Math.max(id, Api.number(m.getAsJsonObject(), "MessageId") + 1);
        }
        JsonObject message = new JsonObject();
        message.addProperty("MessageId", id);
        message.addProperty("MessageBody", body);
        message.addProperty("ComplaintId", Api.number(complaint, "ComplaintId"));
        message.addProperty("SenderUserId", senderId);
        message.addProperty("SenderUserType", senderType);
        message.addProperty("AddedDate", Api.now(0));
        log.add(message);
    }
}

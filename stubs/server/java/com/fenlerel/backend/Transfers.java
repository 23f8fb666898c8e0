package com.fenlerel.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * The backend stand-in's transfer cancel and receipt endpoints, on Api's state (the
 * list is Api's trans/translist). Codes: 102 no such transfer of this user; 106 no reason given;
 * 107 the transfer's status does not allow a cancel.
 */
final class Transfers {

    /** Statuses before the money is paid out: only these can still be cancelled. */
    static final List<String> CANCELLABLE = Arrays.asList("Incomplete", "Pending", "In-process", "Compliance Hold");

    private Transfers() {
    }

    static void register(Api api) {
        api.routes.put("trans/canceltrans", b -> cancel(api, b));
        api.routes.put("trans/sendemail", b -> sendEmail(api, b));
    }

    /** The user's transfer whose key (PaymentNumber or PaymentID) has the value; 102 when none. */
    static JsonObject transfer(Api.User user, String key, String value) {
        for (JsonElement t : user.transfers) {
            if (!value.isEmpty() && Api.text(t.getAsJsonObject(), key).equals(value)) {
                return t.getAsJsonObject();
            }
        }
        throw new Api.Fail(102, "No transfer " + value + " was found");
    }

    /** Sets the status of the transfer with that payment number, whoever's it is. */
    static void setStatus(Api api, String paymentNumber, String status) {
        synchronized (api) {
            for (Api.User user : api.users.values()) {
                for (JsonElement t : user.transfers) {
                    if (Api.text(t.getAsJsonObject(), "PaymentNumber").equals(paymentNumber)) {
                        t.getAsJsonObject().addProperty("PaymentStatus", status);
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("No transfer " + paymentNumber);
    }

    /** Refuses (107) a transfer that is paid out, cancelled or being cancelled. */
    static void checkCancellable(JsonObject transfer) {
        String status = Api.text(transfer, "PaymentStatus");
        if (!CANCELLABLE.contains(status)) {
            throw new Api.Fail(107, "Transfer " + Api.text(transfer, "PaymentNumber") + " is " + status
                    + " and can no longer be cancelled");
        }
    }

    static JsonObject cancel(Api api, JsonObject b) {
        Api.User user = api.session(b);
        JsonObject transfer = transfer(user, "PaymentNumber", Api.text(b, "PaymentNumber").trim());
        checkCancellable(transfer);
        if (Api.text(b, "CancelReason").trim().isEmpty()) {
            throw new Api.Fail(106, "Please give a reason for cancelling");
        }
        transfer.addProperty("PaymentStatus", "Cancelled");
        transfer.addProperty("CancelReason", Api.text(b, "CancelReason").trim());
        transfer.addProperty("CancelDate", Api.now(0));
        return Api.result(0, "Transfer " + Api.text(transfer, "PaymentNumber") + " has been cancelled");
    }

    /** The receipt goes to the account's e-mail address, through the outbox. */
    static JsonObject sendEmail(Api api, JsonObject b) {
        Api.User user = api.session(b);
        JsonObject t = transfer(user, "PaymentID", String.valueOf(Api.number(b, "PaymentID")));
        String to = Api.text(user.profile, "Email");
        api.outbox.add(Api.now(0) + " to " + to + ": receipt for transfer " + Api.text(t, "PaymentNumber")
                + " (" + Api.text(t, "PaymentStatus") + "): " + Api.text(t, "PayInAmount") + " " + Api.text(t, "SendingCurrency")
                + " + fee " + Api.text(t, "ServiceCharges") + " " + Api.text(t, "SendingCurrency") + ", "
                + Api.text(t, "BeneName") + " gets " + Api.text(t, "PayOutAmount") + " " + Api.text(t, "ReceivingCurrency"));
        System.err.println("backend: sent " + api.outbox.get(api.outbox.size() - 1));
        return Api.result(0, "The receipt has been sent to " + to);
    }
}

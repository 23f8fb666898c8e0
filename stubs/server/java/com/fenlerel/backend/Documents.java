package com.fenlerel.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The backend stand-in's identity document endpoints, on Api's state. A document is
 * kept in the user's docs shaped as the app's AppDoc; its images are stored uploads (Api.storeFile)
 * whose URLs the list gives in DocBodyURL and DocBodyBackURL.
 */
final class Documents {

    /** The app's mark for a document without an expiry date. */
    static final String NO_EXPIRY = "0000-00-00";

    private Documents() {
    }

    static void register(Api api) {
        api.routes.put("docs/doclist", b -> list(api, b));
        api.routes.put("docs/createdoc", b -> create(api, b));
        api.routes.put("docs/updatedoc", b -> update(api, b));
    }

    /** Oldest first (DocListActivity shows them reversed); 102 with an empty list when there are none. */
    static JsonObject list(Api api, JsonObject b) {
        Api.User user = api.session(b);
        JsonObject reply = Api.withData(user.docs.size() + " documents", user.docs.deepCopy());
        if (user.docs.size() == 0) {
            reply.getAsJsonObject("result").addProperty("Code", 102);
            reply.getAsJsonObject("result").addProperty("Message", "No documents yet");
        }
        return reply;
    }

    /** The multipart form: text parts and the DocBody file part, with a DocBodyBack file part for a two-sided type. */
    static JsonObject create(Api api, JsonObject b) {
        Api.User user = api.session(b);
        JsonObject type = null;
        for (JsonElement item : api.data.getAsJsonObject("StaticLists").getAsJsonArray("DOCUMENTTYPES")) {
            type = Api.text(item.getAsJsonObject(), "Id").equals(Api.text(b, "DocType")) ? item.getAsJsonObject() : type;
        }
        if (type == null) {
            throw new Api.Fail(106, "Unknown document type " + Api.text(b, "DocType"));
        }
        if (!b.has("DocBody") || !b.get("DocBody").isJsonObject()) {
            throw new Api.Fail(106, "The document's image is missing");
        }
        JsonObject doc = new JsonObject();
        int id = 1;
        for (JsonElement other : user.docs) {
            id = Math.max(id, other.getAsJsonObject().get("DocID").getAsInt() + 1);
        }
        doc.addProperty("DocID", id);
        doc.addProperty("DocType", Api.text(type, "Id"));
        doc.addProperty("DocTypeName", Api.text(type, "Text"));
        doc.addProperty("DocTypeOther", Api.text(b, "DocTypeOther"));
        details(doc, b);
        String front = api.storeFile(b.getAsJsonObject("DocBody"));
        doc.addProperty("DocBody", front.substring(front.lastIndexOf('/') + 1));
        doc.addProperty("DocBodyURL", front);
        String back = b.has("DocBodyBack") && b.get("DocBodyBack").isJsonObject() ? api.storeFile(b.getAsJsonObject("DocBodyBack")) : "";
        doc.addProperty("DocBodyBack", back.substring(back.lastIndexOf('/') + 1));
        doc.addProperty("DocBodyBackURL", back);
        doc.addProperty("DocAddedDate", Api.now(0));
        doc.addProperty("IsVerified", false);
        user.docs.add(doc);
        return Api.result(0, "Your document has been added");
    }

    /** Changes a document's number, dates and issuer country; its type and images stay. */
    static JsonObject update(Api api, JsonObject b) {
        Api.User user = api.session(b);
        for (JsonElement element : user.docs) {
            JsonObject doc = element.getAsJsonObject();
            if (doc.get("DocID").getAsInt() == Api.number(b, "DocID")) {
                details(doc, b);
                return Api.result(0, "Your document has been updated");
            }
        }
        throw new Api.Fail(102, "No document " + Api.number(b, "DocID"));
    }

    /**
     * Number, dates (yyyy-MM-dd; an empty expiry is NO_EXPIRY) and issuer country, all checked
     * before any is set. The issuer
     * country is a three-letter field: the app's "Select Country" (none chosen) is kept as "Sel",
     * which the app reads as no country.
     */
    private static void details(JsonObject doc, JsonObject b) {
        String number = Api.text(b, "DocNumber").trim();
        String issued = Api.text(b, "DocIssueDate").trim();
        String expires = Api.text(b, "DocExpireDate").trim().isEmpty() ? NO_EXPIRY : Api.text(b, "DocExpireDate").trim();
        if (number.isEmpty()) {
            throw new Api.Fail(106, "The document number is missing");
        }
        Date issue = date(issued);
        if (issue == null || issue.after(new Date())) {
            throw new Api.Fail(106, "The issue date must be a past date (yyyy-MM-dd)");
        }
        if (!expires.equals(NO_EXPIRY) && (date(expires) == null || !date(expires).after(issue))) {
            throw new Api.Fail(106, "The expiry date must be a date after the issue date (yyyy-MM-dd)");
        }
        String country = Api.text(b, "IssuerCountryIsoCode").trim();
        doc.addProperty("DocNumber", number);
        doc.addProperty("DocIssueDate", issued);
        doc.addProperty("DocExpireDate", expires);
        doc.addProperty("IssuerCountryIsoCode", country.substring(0, Math.min(3, country.length())));
    }

    private static Date date(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        return position.getIndex() == text.length() ? date : null;
    }
}

package com.fenlerel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The backend stand-in's recipient (benes/...) and bank endpoints, on Api's state.
 * Recipients live in each user's benes, shaped as the app's AppBene. A recipient's payout method
 * is one the country's payers offer (reference data PaymentMethods gives the app's id for each:
 * 10 Bank, 9 Cash, 751 Wallet); a wallet is one of the country's wallet payers; a bank code is one
 * of the country's Banks. Codes: 102 nothing found (no recipients yet, no such recipient, no
 * banks, options or branch); 106 a required field is missing or not offered; 310 a recipient that
 * transfers were sent to is kept; 311 (create) and 312 (update) another recipient of the user has
 * the same phone number or account number.
 */
final class Recipients {

    /** AppBene's text fields, stored as "" when the request leaves them out. */
    static final String[] FIELDS = {"BeneFirstName", "BeneMiddleName", "BeneLastName", "BeneName", "BeneCountryIsoCode",
            "BenePhone", "BeneAddress", "BeneCity", "BenePostCode", "BeneRelationWithSender", "BeneBankName", "BeneBankCode",
            "BeneBranchName", "BeneBankBranchCode", "BeneBankAddress", "BeneAccountNumber", "BeneIBAN", "MobilePaymentTypeId",
            "MobileCompanyName", "MobileAccountNumber", "PrepaidCardNumber"};

    private Recipients() {
    }

    static void register(Api api) {
        api.routes.put("benes/benelist", b -> list(api.session(b)));
        api.routes.put("benes/createbene", b -> save(api, api.session(b), b, null));
        api.routes.put("benes/updatebene", b -> {
            Api.User user = api.session(b);
            return save(api, user, b, bene(user, Api.number(b, "BeneID")));
        });
        api.routes.put("benes/deletebene", b -> delete(api.session(b), Api.number(b, "BeneID")));
        api.routes.put("acebene/getbene", b -> aceBene(api, b));
        api.routes.put("utils/allowedpayments", b -> {
            api.session(b);
            return methods(api, Api.text(b, "CountryIso3Code"));
        });
        api.routes.put("utils/paymentmethodoptions", b -> {
            api.app(b);
            return options(api, Api.text(b, "CountryIso3Code"), Api.text(b, "PaymentMethod"));
        });
        api.routes.put("utils/countrybanklist", b -> {
            api.session(b);
            return banks(api, Api.text(b, "ReceivingCountryIso3Code"));
        });
        api.routes.put("utils/bankdetailbybranchcode", b -> {
            api.app(b);
            return branch(api, Api.text(b, "BranchCode"));
        });
        api.routes.put("api/utils/recievingcountrylist", b -> {
            api.session(b);
            JsonArray list = new JsonArray();
            for (JsonElement country : api.data.getAsJsonArray("ReceivingCountries")) {
                list.add(api.country(country.getAsString()));
            }
            return Api.withData(list.size() + " countries", list);
        });
    }

    /** Oldest first (RecipientListActivity turns it round); 102 with an empty list when there are none. */
    static JsonObject list(Api.User user) {
        JsonObject reply = Api.result(user.benes.size() == 0 ? 102 : 0, user.benes.size() == 0 ? "No recipients yet" : user.benes.size() + " recipients");
        reply.add("data", user.benes.deepCopy());
        return reply;
    }

    /** Creates a recipient (old == null) or replaces the fields of the user's recipient old. */
    static JsonObject save(Api api, Api.User user, JsonObject b, JsonObject old) {
        JsonObject bene = new JsonObject();
        for (String key : FIELDS) {
            bene.addProperty(key, Api.text(b, key).trim());
        }
        int method = Api.number(b, "BenePayMethod");
        bene.addProperty("BenePayMethod", method);
        String country = Api.text(bene, "BeneCountryIsoCode");
        if (Api.text(bene, "BeneName").isEmpty()) {
            bene.addProperty("BeneName", (Api.text(bene, "BeneFirstName") + " " + Api.text(bene, "BeneMiddleName")).trim()
                    + " " + Api.text(bene, "BeneLastName"));
        }
        if (Api.text(bene, "BeneFirstName").isEmpty() || Api.text(bene, "BeneLastName").isEmpty() || Api.text(bene, "BenePhone").isEmpty()) {
            throw new Api.Fail(106, "The recipient's first name, last name and phone number are required");
        }
        if (!Api.contains(api.data.getAsJsonArray("ReceivingCountries"), country)) {
            throw new Api.Fail(106, "Sending to " + country + " is not supported");
        }
        JsonObject payout = null;
        for (JsonElement m : methods(api, country).getAsJsonArray("data")) {
            payout = m.getAsJsonObject().get("PaymentMethodID").getAsInt() == method ? m.getAsJsonObject() : payout;
        }
        if (payout == null) {
            throw new Api.Fail(106, "Payout method " + method + " is not offered in " + country);
        }
        String code = Api.text(payout, "PaymentMethodCode");
        if (code.equals("Bank")) {
            if (Api.text(bene, "BeneBankName").isEmpty()
                    || (Api.text(bene, "BeneAccountNumber").isEmpty() && Api.text(bene, "BeneIBAN").isEmpty())) {
                throw new Api.Fail(106, "A bank transfer needs the bank and an account number or IBAN");
            }
            if (!Api.text(bene, "BeneBankCode").isEmpty() && find(banks(api, country).getAsJsonArray("data"), "BankCode",
                    Api.text(bene, "BeneBankCode")) == null) {
                throw new Api.Fail(106, "Unknown bank " + Api.text(bene, "BeneBankCode") + " in " + country);
            }
        } else if (code.equals("Wallet")) {
            JsonObject wallet = find(options(api, country, code).getAsJsonArray("data"), "MobilePaymentTypeId",
                    Api.text(bene, "MobilePaymentTypeId"));
            if (wallet == null) {
                throw new Api.Fail(106, "Choose the recipient's wallet");
            }
            bene.add("MobileCompanyName", wallet.get("MobileCompanyName"));
        }
        for (JsonElement element : user.benes) {
            JsonObject other = element.getAsJsonObject();
            if (other != old && (digits(other, "BenePhone").equals(digits(bene, "BenePhone"))
                    || (!Api.text(bene, "BeneAccountNumber").isEmpty()
                    && Api.text(other, "BeneAccountNumber").equalsIgnoreCase(Api.text(bene, "BeneAccountNumber"))))) {
                throw new Api.Fail(old == null ? 311 : 312, "A recipient with the same phone number or account number already exists");
            }
        }
        if (old == null) {
            int id = 0;
            for (Api.User u : api.users.values()) {
                for (JsonElement element : u.benes) {
                    id = Math.max(id, element.getAsJsonObject().get("BeneID").getAsInt());
                }
            }
            bene.addProperty("BeneID", id + 1);
            user.benes.add(bene);
        } else {
            bene.add("BeneID", old.get("BeneID"));
            user.benes.set(indexOf(user.benes, old), bene);
        }
        return Api.withData(old == null ? "Recipient added" : "Recipient updated", bene.deepCopy());
    }

    static JsonObject delete(Api.User user, int beneId) {
        JsonObject bene = bene(user, beneId);
        for (JsonElement transfer : user.transfers) {
            if (Api.number(transfer.getAsJsonObject(), "BeneID") == beneId) {
                throw new Api.Fail(310, Api.text(bene, "BeneName") + " has transfers and cannot be deleted");
            }
        }
        user.benes.remove(indexOf(user.benes, bene));
        return Api.result(0, Api.text(bene, "BeneName") + " deleted");
    }

    /** GetBeneRes: {"AceResult", "AceBene"}, for the session of AuthToken. */
    static JsonObject aceBene(Api api, JsonObject b) {
        JsonObject reply;
        try {
            Api.Session session = api.sessions.get(Api.text(b, "AuthToken"));
            if (session == null || session.expires < System.currentTimeMillis()) {
                throw new Api.Fail(101, "Your session has expired, please sign in again");
            }
            JsonObject bene = bene(api.users.get(session.userId), Api.number(b, "BeneID"));
            reply = Api.result(0, Api.text(bene, "BeneName"));
            reply.add("AceBene", bene.deepCopy());
        } catch (Api.Fail e) {
            reply = Api.result(e.code, e.getMessage());
        }
        reply.add("AceResult", reply.remove("result"));
        return reply;
    }

    /** The payout methods (PaymentMethods) of the country's payers, in the payers' order. */
    static JsonObject methods(Api api, String country) {
        JsonArray list = new JsonArray();
        for (JsonElement payer : api.data.getAsJsonArray("Payers")) {
            JsonObject method = find(api.data.getAsJsonArray("PaymentMethods"), "PaymentMethodCode",
                    Api.text(payer.getAsJsonObject(), "PaymentMethod"));
            if (method != null && Api.text(payer.getAsJsonObject(), "CountryIso3Code").equals(country) && !list.contains(method)) {
                list.add(method);
            }
        }
        if (list.size() == 0) {
            throw new Api.Fail(102, "No payout methods in " + country);
        }
        return Api.withData(list.size() + " payout methods", list);
    }

    /** The country's payers of a method (a wallet's companies), shaped as PaymentMethodOptions. */
    static JsonObject options(Api api, String country, String method) {
        JsonArray list = new JsonArray();
        for (JsonElement element : api.data.getAsJsonArray("Payers")) {
            JsonObject payer = element.getAsJsonObject();
            if (Api.text(payer, "CountryIso3Code").equals(country) && Api.text(payer, "PaymentMethod").equals(method)) {
                JsonObject option = new JsonObject();
                option.addProperty("MobilePaymentTypeId", Api.text(payer, "PayerId"));
                option.addProperty("CountryISOCode", country);
                option.addProperty("PaymentMethod", method);
                option.add("MobileCompanyName", payer.get("PayerName"));
                list.add(option);
            }
        }
        if (list.size() == 0) {
            throw new Api.Fail(102, "No " + method + " options in " + country);
        }
        return Api.withData(list.size() + " options", list);
    }

    static JsonObject banks(Api api, String country) {
        JsonArray list = api.data.getAsJsonObject("Banks").getAsJsonArray(country);
        if (list == null) {
            throw new Api.Fail(102, "No banks listed for " + country);
        }
        return Api.withData(list.size() + " banks", list.deepCopy());
    }

    /** BankDetsils for a branch (IFSC) code, spaces and case aside. */
    static JsonObject branch(Api api, String code) {
        JsonObject branch = find(api.data.getAsJsonArray("BankBranches"), "BranchCode",
                code.replace(" ", "").toUpperCase(Locale.ROOT));
        if (branch == null) {
            throw new Api.Fail(102, "No bank branch with code " + code);
        }
        JsonObject details = branch.deepCopy();
        details.addProperty("AccountNumber", "");
        details.addProperty("IBANNumber", "");
        return Api.withData(Api.text(branch, "BANK"), details);
    }

    static JsonObject bene(Api.User user, int beneId) {
        JsonObject bene = find(user.benes, "BeneID", String.valueOf(beneId));
        if (bene == null) {
            throw new Api.Fail(102, "No recipient " + beneId);
        }
        return bene;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (Api.text(element.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static int indexOf(JsonArray list, JsonObject item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    static String digits(JsonObject bene, String key) {
        return Api.text(bene, key).replaceAll("\\D", "");
    }
}

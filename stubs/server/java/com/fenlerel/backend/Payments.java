package com.fenlerel.backend;

import static com.fenlerel.backend.Api.number;
import static com.fenlerel.backend.Api.text;
import static com.fenlerel.backend.Api.withData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The backend stand-in's send-money and payment endpoints, on Api's state: payers and
 * their branches for a receiving country and payout method, how the customer pays, pay-in
 * locations and deposit banks of the sending country, and trans/createtrans, which prices the
 * transfer itself (rate of the user's country for the payer, fee band, promo discount, referral
 * credit) and stores it in the user's transfers with status "Incomplete" (shaped as AppTrans).
 * Payer limits in the reference data are in the sending currency; payerlist gives them in the
 * payer's currency, as CreateTransactionActivity compares them with the receiving amount.
 */
final class Payments {

    private Payments() {
    }

    static void register(Api api) {
        api.routes.put("utils/payerlist", b -> payers(api, b));
        api.routes.put("utils/payerbranchlist", b -> branches(api, b));
        api.routes.put("utils/sendingmethods", b -> byCountry(api, b, "SendingMethods", "ways to pay"));
        api.routes.put("utils/payinlocationlist", b -> byCountry(api, b, "PayInLocations", "pay-in locations"));
        api.routes.put("utils/depositbanklist", b -> byCountry(api, b, "DepositBanks", "deposit banks"));
        api.routes.put("trans/createtrans", b -> createTransfer(api, b));
    }

    static JsonObject payers(Api api, JsonObject b) {
        Api.User user = api.session(b);
        JsonArray list = payerList(api, user, text(b, "ReceivingCountryIso3Code"), text(b, "PaymentMethod"));
        if (list.size() == 0) {
            throw new Api.Fail(102, "No payer for " + text(b, "PaymentMethod") + " in " + text(b, "ReceivingCountryIso3Code"));
        }
        return withData(list.size() + " payers", list);
    }

    /** Payers (shaped as AppPayer) of the country and method with a rate from the user's country. */
    static JsonArray payerList(Api api, Api.User user, String country, String method) {
        JsonObject rates = api.data.getAsJsonObject("Rates").getAsJsonObject(text(user.profile, "CountryIsoCode"));
        JsonArray list = new JsonArray();
        for (JsonElement element : api.data.getAsJsonArray("Payers")) {
            JsonObject payer = element.getAsJsonObject();
            if (rates == null || !rates.has(text(payer, "PayerId")) || !text(payer, "CountryIso3Code").equals(country)
                    || !text(payer, "PaymentMethod").equals(method)) {
                continue;
            }
            double rate = rates.get(text(payer, "PayerId")).getAsDouble();
            JsonObject model = new JsonObject();
            for (String key : new String[]{"PayerId", "PayerName", "PaymentMethod", "CurrencyIsoCode", "PaymentNumberPrefix",
                    "PaymentNumberTotalDigits"}) {
                model.add(key, payer.get(key));
            }
            model.addProperty("ExchangeRate", rate);
            model.addProperty("MinimumAmount", round(payer.get("MinimumAmount").getAsDouble() * rate));
            model.addProperty("MaximumAmount", round(payer.get("MaximumAmount").getAsDouble() * rate));
            model.add("allCurrencies", payer.get("CurrencyIsoCode"));
            list.add(model);
        }
        return list;
    }

    /** The payer's branches (shaped as BankBranch). */
    static JsonObject branches(Api api, JsonObject b) {
        api.session(b);
        JsonObject payer = payer(api, number(b, "PayerID"));
        JsonArray list = new JsonArray();
        for (JsonElement element : api.data.getAsJsonObject("PayerBranches").getAsJsonArray(text(payer, "PayerId"))) {
            JsonObject branch = element.getAsJsonObject().deepCopy();
            branch.add("ReceivingCountryIsoCode", payer.get("CountryIso3Code"));
            branch.add("ReceivingCurrencyIsoCode", payer.get("CurrencyIsoCode"));
            branch.add("BranchPayCode", branch.get("BranchCode"));
            list.add(branch);
        }
        return withData(list.size() + " branches", list);
    }

    /** A list of the reference data keyed by the request's CountryIso3Code (the sending country). */
    static JsonObject byCountry(Api api, JsonObject b, String key, String what) {
        api.session(b);
        JsonArray list = api.data.getAsJsonObject(key).getAsJsonArray(text(b, "CountryIso3Code"));
        if (list == null || list.size() == 0) {
            throw new Api.Fail(102, "No " + what + " in " + text(b, "CountryIso3Code"));
        }
        return withData(list.size() + " " + what, list);
    }

    static JsonObject payer(Api api, int payerId) {
        for (JsonElement element : api.data.getAsJsonArray("Payers")) {
            if (element.getAsJsonObject().get("PayerId").getAsInt() == payerId) {
                return element.getAsJsonObject();
            }
        }
        throw new Api.Fail(102, "Unknown payer " + payerId);
    }

    /**
     * Prices the transfer from the request (payer, pay-in amount, promo code, referral credit) and
     * the user's country, and stores it for the user. Card and Trustly payments get the payment
     * page of PaymentPages; bank transfer and cash are paid by the reference (PaymentNumber).
     */
    static JsonObject createTransfer(Api api, JsonObject b) {
        Api.User user = api.session(b);
        String sending = text(user.profile, "CountryIsoCode");
        JsonObject bene = null;
        for (JsonElement element : user.benes) {
            bene = number(element.getAsJsonObject(), "BeneID") == number(b, "BeneID") ? element.getAsJsonObject() : bene;
        }
        if (bene == null) {
            throw new Api.Fail(106, "Choose a recipient for this transfer");
        }
        JsonObject payer = payer(api, number(b, "PayerID"));
        JsonObject rates = api.data.getAsJsonObject("Rates").getAsJsonObject(sending);
        if (rates == null || !rates.has(text(payer, "PayerId"))) {
            throw new Api.Fail(102, "No rate from " + sending + " for " + text(payer, "PayerName"));
        }
        if (!text(b, "PaymentMethod").equals(text(payer, "PaymentMethod"))) {
            throw new Api.Fail(106, text(payer, "PayerName") + " pays out by " + text(payer, "PaymentMethod"));
        }
        JsonObject sendingMethod = null;
        for (JsonElement element : api.data.getAsJsonObject("SendingMethods").getAsJsonArray(sending)) {
            boolean same = text(element.getAsJsonObject(), "PaymentMethodCode").equals(text(b, "SendingPaymentMethod"));
            sendingMethod = same ? element.getAsJsonObject() : sendingMethod;
        }
        if (sendingMethod == null) {
            throw new Api.Fail(106, "Choose how you pay for this transfer");
        }
        JsonObject branch = null;
        for (JsonElement element : api.data.getAsJsonObject("PayerBranches").getAsJsonArray(text(payer, "PayerId"))) {
            branch = text(element.getAsJsonObject(), "BranchCode").equals(text(b, "PayOutBranchCode")) ? element.getAsJsonObject() : branch;
        }
        if (branch == null) {
            throw new Api.Fail(106, "Choose a branch of " + text(payer, "PayerName"));
        }
        double payIn = b.get("PayInAmount").getAsDouble();
        int payerId = payer.get("PayerId").getAsInt();
        double fee = charges(api.fee(sending, "", payerId, payIn, ""));
        double charge = text(b, "PromoCode").isEmpty() ? fee : charges(api.fee(sending, "", payerId, payIn, text(b, "PromoCode")));
        double credit = text(b, "ReferralCredit").isEmpty() ? 0 : Double.parseDouble(text(b, "ReferralCredit"));
        int balance = 0;
        for (JsonElement entry : user.ledger) {
            if (text(entry.getAsJsonObject(), "Status").equals("1")) {
                balance += Integer.parseInt(text(entry.getAsJsonObject(), "CommissionAmount"));
            }
        }
        if (credit < 0 || credit > balance || credit != Math.floor(credit)) {
            throw new Api.Fail(106, "You can redeem up to " + balance + " of referral credit");
        }
        double rate = rates.get(text(payer, "PayerId")).getAsDouble();
        int paymentId = 1;
        for (Api.User other : api.users.values()) {
            for (JsonElement t : other.transfers) {
                paymentId = Math.max(paymentId, t.getAsJsonObject().get("PaymentID").getAsInt() + 1);
            }
        }
        JsonObject from = api.country(sending);
        JsonObject to = api.country(text(payer, "CountryIso3Code"));
        Date now = new Date();
        JsonObject t = new JsonObject();
        t.addProperty("PaymentID", paymentId);
        t.addProperty("PaymentNumber", text(payer, "PaymentNumberPrefix")
                + String.format(Locale.ROOT, "%0" + number(payer, "PaymentNumberTotalDigits") + "d", paymentId));
        t.addProperty("PaymentStatus", "Incomplete");
        t.addProperty("PaymentDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now));
        t.addProperty("PaymentTime", new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(now));
        t.addProperty("MobileAppPayment", "1");
        t.addProperty("SenderName", text(user.profile, "FullName"));
        t.addProperty("SendingCountry", text(from, "CountryName"));
        t.addProperty("SendingCountryIso3Code", sending);
        t.addProperty("SendingCurrency", text(from, "CurrencyIsoCode"));
        t.addProperty("ReceivingCountry", text(to, "CountryName"));
        t.addProperty("ReceivingCountryIso3Code", text(payer, "CountryIso3Code"));
        t.add("ReceivingCurrency", payer.get("CurrencyIsoCode"));
        t.addProperty("BeneID", number(bene, "BeneID"));
        t.addProperty("BeneName", text(bene, "BeneName"));
        t.addProperty("BenePhone", text(bene, "BenePhone"));
        t.addProperty("PayerID", text(payer, "PayerId"));
        t.add("PayerName", payer.get("PayerName"));
        t.add("PaymentMethod", payer.get("PaymentMethod"));
        t.add("PayoutBranchCode", branch.get("BranchCode"));
        t.add("PayerBranchCode", branch.get("BranchCode"));
        t.add("PayoutBranchName", branch.get("BranchName"));
        t.add("PayoutBranchAddress", branch.get("BranchAddress"));
        for (String key : new String[]{"ReceiverBankName", "ReceiverBranchName", "ReceiverBankCode", "ReceiverBankBranchCode",
                "ReceiverBankAccountNumber", "ReceiverBankIBAN", "SendingReason"}) {
            t.addProperty(key, text(b, key));
        }
        t.addProperty("ReceiverBankAccountTitle", text(bene, "BeneName"));
        t.add("SendingPaymentMethod", sendingMethod.get("PaymentMethodCode"));
        t.addProperty("ExchangeRate", String.valueOf(rate));
        t.addProperty("PayInAmount", round(payIn));
        t.addProperty("PayOutAmount", round(payIn * rate));
        t.addProperty("ServiceCharges", charge);
        t.addProperty("DiscountAmount", round(fee - charge));
        t.addProperty("ReferralCredit", credit);
        t.addProperty("PaymentPageURL", text(api.data.getAsJsonObject("PaymentPages"), text(b, "SendingPaymentMethod")));
        if (credit > 0) {
            JsonObject entry = new JsonObject();
            entry.addProperty("ID", user.ledger.size() + 1);
            entry.addProperty("SenderId", String.valueOf(user.id()));
            entry.addProperty("SiteId", text(b, "AppID"));
            entry.addProperty("ReferralCode", "");
            entry.addProperty("ReferralSenderID", String.valueOf(user.id()));
            entry.addProperty("PaymentID", String.valueOf(paymentId));
            entry.addProperty("PaymentDate", text(t, "PaymentDate"));
            entry.addProperty("TotalDueAmount", "0");
            entry.addProperty("CommissionAmount", String.valueOf(-(int) credit));
            entry.addProperty("Description", "Redeemed on transfer " + text(t, "PaymentNumber"));
            entry.addProperty("Status", "1");
            entry.addProperty("AddedDate", Api.now(0));
            user.ledger.add(entry);
        }
        user.transfers.add(t);
        return withData("Transfer " + text(t, "PaymentNumber") + " created", t.deepCopy());
    }

    static double charges(JsonObject feeReply) {
        return feeReply.getAsJsonObject("data").get("Charges").getAsDouble();
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}

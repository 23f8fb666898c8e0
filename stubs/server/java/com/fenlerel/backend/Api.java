/*
 * Answers the app's API calls from state held in memory plus the reference data passed in. handle
 * looks up the lower-cased route in a table filled by the constructor and the six register calls,
 * runs it under the object's lock, and turns a Fail into its own code and any other runtime
 * exception into 106. Pre-sign-in calls pass app(); signed-in calls pass session(), which finds a
 * live session for the user id and drops expired ones while it scans. Registering and both
 * sign-ins open sessions, and sendCode keeps one six-digit code per e-mail and type, which
 * verifyOtp removes on success.
 */
package com.fenlerel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The endpoints of the backend stand-in and its in-memory state. Every reply has the app's
 * envelope {"result":{"Code","Message","Description","Rflag"}, ...}. Codes: 0 done; 100 account
 * already exists (Constants.USER_EXIST_CODE); 101 session unknown or expired; 102 nothing found
 * (no rate, fee or payer for the request); 103 wrong AppID / app token / partner key; 104 unknown
 * promo or referral code; 105 wrong or expired one-time code; 106 invalid input; 202 no account
 * with that e-mail; 203 wrong password; 204 malformed e-mail.
 */
final class Api {

    /** The OTP screen (OTPVerificationActivity) has six boxes. */
    static final int CODE_DIGITS = 6;

    static final String[] TEXT_FIELDS = {"MiddleName", "Phone", "Gender", "PostalCode", "City", "HouseNo",
            "Address", "NationalityIsoCode", "CountryOfBirthIsoCode", "DOB", "Occupation", "Employer", "ReferralCode",
            "Photo", "GoogleUserId", "FacebookUserId", "DeviceToken", "DeviceType"};

    final JsonObject data;
    final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final List<String> outbox = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    int nextUserId = 1;
    final Map<String, byte[]> files = new HashMap<>();

    static final class User {
        final JsonObject profile = new JsonObject();
        final JsonArray transfers = new JsonArray();
        final JsonArray benes = new JsonArray();
        final JsonArray docs = new JsonArray();
        final JsonArray complaints = new JsonArray();
        final JsonArray ledger = new JsonArray();
        String password;
        int referrerId;

        int id() {
            return profile.get("ID").getAsInt();
        }
    }

    static final class Session {
        int userId;
        String authToken, authKey;
        long expires;
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    Api(JsonObject data) {
        this.data = data;
        routes.put("users/register", this::register);
        routes.put("users/login", this::login);
        routes.put("users/sociallogin", this::socialLogin);
        routes.put("users/sendotp", this::sendOtp);
        routes.put("users/verifyotp", this::verifyOtp);
        routes.put("users/forgotpassword", this::forgotPassword);
        routes.put("users/changepassword", this::changePassword);
        routes.put("users/profile", b -> withData("Profile", session(b).profile.deepCopy()));
        routes.put("users/getdashboard", this::dashboard);
        routes.put("api/users/getpromoprofile", this::promoProfile);
        routes.put("users/referralbalance", this::referralBalance);
        routes.put("users/referralledger", this::referralLedger);
        routes.put("utils/countrylist", this::countries);
        routes.put("utils/promobanners", this::banners);
        routes.put("utils/lists", this::staticList);
        routes.put("trans/translist", this::transfers);
        routes.put("utils/publicexchangerate", this::publicRates);
        routes.put("utils/publicservicecharges", this::publicCharges);
        routes.put("utils/servicecharges", this::charges);
        routes.put("aceutils/getexchangerate", this::payerRates);
        Profiles.register(this);
        Recipients.register(this);
        Payments.register(this);
        Transfers.register(this);
        Documents.register(this);
        Complaints.register(this);
    }

    /** The reply for a route (the path after "/api/", any case), or null for an unknown route. */
    synchronized JsonObject handle(String route, JsonObject body) {
        Function<JsonObject, JsonObject> endpoint = routes.get(route.toLowerCase(Locale.ROOT));
        if (endpoint == null) {
            return null;
        }
        try {
            return endpoint.apply(body);
        } catch (Fail e) {
            return result(e.code, e.getMessage());
        } catch (RuntimeException e) {
            return result(106, "Invalid request" + (e.getMessage() == null ? "" : ": " + e.getMessage()));
        }
    }

    synchronized String lastCode(String address) {
        return address == null ? null : lastCodes.get(address.trim().toLowerCase(Locale.ROOT));
    }

    synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    /** A stored upload by its name under /files/, or null. */
    synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** Stores an uploaded file part ({"FileName","ContentType","Base64"}) and gives its URL. */
    String storeFile(JsonObject part) {
        String fileName = text(part, "FileName");
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String name = randomHex(8) + ext.toLowerCase(Locale.ROOT);
        files.put(name, Base64.getDecoder().decode(text(part, "Base64")));
        return "https://api.transferhub.example/files/" + name;
    }

    // ---------------------------------------------------------------- users

    JsonObject register(JsonObject b) {
        app(b);
        String email = email(b);
        if (byEmail(email) != null) {
            throw new Fail(100, "An account with this e-mail already exists");
        }
        String password = text(b, "Password");
        if (password.length() < 6 || text(b, "FirstName").isEmpty() || text(b, "LastName").isEmpty()) {
            throw new Fail(106, "First name, last name and a password of at least 6 characters are required");
        }
        if (!contains(data.getAsJsonArray("SendingCountries"), text(b, "CountryIsoCode"))) {
            throw new Fail(106, "Sending from " + text(b, "CountryIsoCode") + " is not supported");
        }
        User referrer = null;
        if (!text(b, "ReferralCode").isEmpty()) {
            referrer = byPromoCode(text(b, "ReferralCode"));
            if (referrer == null) {
                throw new Fail(104, "Unknown referral code " + text(b, "ReferralCode"));
            }
        }
        User user = newUser(email, text(b, "FirstName"), text(b, "MiddleName"), text(b, "LastName"), text(b, "CountryIsoCode"));
        for (String key : new String[]{"Phone", "Gender", "PostalCode", "City", "HouseNo", "Address", "ReferralCode"}) {
            user.profile.addProperty(key, text(b, key));
        }
        user.password = password;
        if (referrer != null) {
            user.referrerId = referrer.id();
            JsonObject entry = new JsonObject();
            entry.addProperty("ID", referrer.ledger.size() + 1);
            entry.addProperty("SenderId", String.valueOf(user.id()));
            entry.addProperty("SiteId", text(b, "AppID"));
            entry.addProperty("ReferralCode", text(b, "ReferralCode"));
            entry.addProperty("ReferralSenderID", String.valueOf(referrer.id()));
            entry.addProperty("PaymentID", "");
            entry.addProperty("PaymentDate", "");
            entry.addProperty("TotalDueAmount", "0");
            entry.addProperty("CommissionAmount", data.get("ReferralReward").getAsString());
            entry.addProperty("Description", "Referral: " + user.profile.get("FullName").getAsString() + " signed up");
            entry.addProperty("Status", "0");
            entry.addProperty("AddedDate", now(0));
            referrer.ledger.add(entry);
        }
        JsonObject reply = withData("Your account has been created", user.profile.deepCopy());
        reply.addProperty("AuthToken", newSession(user).authToken);
        return reply;
    }

    JsonObject login(JsonObject b) {
        app(b);
        User user = byEmail(email(b));
        if (user == null) {
            throw new Fail(202, "No account is registered with this e-mail");
        }
        if (user.password == null || !user.password.equals(text(b, "Password"))) {
            throw new Fail(203, "Wrong password");
        }
        user.profile.addProperty("DeviceToken", text(b, "DeviceToken"));
        user.profile.addProperty("DeviceType", text(b, "DeviceType"));
        return token(user, "Signed in");
    }

    JsonObject socialLogin(JsonObject b) {
        app(b);
        String email = email(b);
        String provider = text(b, "SocialMediaProvider").toLowerCase(Locale.ROOT);
        String key = provider.equals("google") ? "GoogleUserId" : provider.equals("facebook") ? "FacebookUserId" : null;
        if (key == null || text(b, "SocialMediaId").isEmpty() || text(b, "SocialMediaToken").isEmpty()) {
            throw new Fail(106, "A google or facebook account id and token are required");
        }
        User user = byEmail(email);
        if (user == null) {
            String name = text(b, "Name");
            int space = name.indexOf(' ');
            String country = text(b, "CountryIsoCode");
            if (!contains(data.getAsJsonArray("SendingCountries"), country)) {
                country = data.getAsJsonArray("SendingCountries").get(0).getAsString();
            }
            user = newUser(email, space < 0 ? name : name.substring(0, space), "", space < 0 ? "" : name.substring(space + 1), country);
            user.profile.addProperty("IsEmailVerified", true);
        } else if (!text(user.profile, key).isEmpty() && !text(user.profile, key).equals(text(b, "SocialMediaId"))) {
            throw new Fail(106, "This e-mail belongs to another " + provider + " account");
        }
        user.profile.addProperty(key, text(b, "SocialMediaId"));
        return token(user, "Signed in with " + provider);
    }

    /** OTPType 3 verifies the account's e-mail, OTPType 4 resets a forgotten password. */
    JsonObject sendOtp(JsonObject b) {
        app(b);
        int type = number(b, "OTPType");
        User user = byEmail(email(b));
        if (type != 3 && type != 4) {
            throw new Fail(106, "Unknown OTPType " + type);
        }
        if (user == null) {
            throw new Fail(202, "No account is registered with this e-mail");
        }
        String to = "S".equalsIgnoreCase(text(b, "DeliveryType")) && !text(b, "PhoneNumber").isEmpty()
                ? text(b, "PhoneNumber") : email(b);
        String otpToken = sendCode(user, type, to);
        JsonObject reply = result(0, "A verification code has been sent to " + to);
        reply.addProperty("MessageId", outbox.size());
        reply.addProperty("To", to);
        reply.addProperty("OTPToken", otpToken);
        reply.addProperty("Status", 1);
        return reply;
    }

    JsonObject verifyOtp(JsonObject b) {
        app(b);
        int type = number(b, "OTPType");
        User user = byEmail(email(b));
        String[] code = codes.get(email(b) + "|" + type);
        if (user == null || code == null || Long.parseLong(code[1]) < System.currentTimeMillis()
                || !code[0].equals(text(b, "OTP").trim())) {
            throw new Fail(105, "The code is wrong or has expired");
        }
        if (type == 4) {
            if (text(b, "NewPassword").length() < 6) {
                throw new Fail(106, "The new password needs at least 6 characters");
            }
            user.password = text(b, "NewPassword");
            sessions.values().removeIf(s -> s.userId == user.id());
        }
        codes.remove(email(b) + "|" + type);
        user.profile.addProperty("IsEmailVerified", true);
        User referrer = users.get(user.referrerId);
        if (referrer != null) {
            for (JsonElement entry : referrer.ledger) {
                if (text(entry.getAsJsonObject(), "SenderId").equals(String.valueOf(user.id()))) {
                    entry.getAsJsonObject().addProperty("Status", "1");
                }
            }
        }
        return result(0, type == 4 ? "Your password has been changed, please sign in" : "Your e-mail address has been verified");
    }

    JsonObject forgotPassword(JsonObject b) {
        app(b);
        User user = byEmail(email(b));
        if (user == null) {
            throw new Fail(202, "No account is registered with this e-mail");
        }
        sendCode(user, 4, email(b));
        JsonObject reply = result(0, "Password reset code sent");
        reply.addProperty("data", "We have sent a password reset code to " + email(b));
        return reply;
    }

    JsonObject changePassword(JsonObject b) {
        User user = session(b);
        if (user.password == null || !user.password.equals(text(b, "OldPassword"))) {
            throw new Fail(203, "The current password is wrong");
        }
        if (text(b, "NewPassword").length() < 6) {
            throw new Fail(106, "The new password needs at least 6 characters");
        }
        user.password = text(b, "NewPassword");
        JsonObject reply = result(0, "Password changed");
        reply.addProperty("Message", "Your password has been changed");
        return reply;
    }

    JsonObject dashboard(JsonObject b) {
        User user = session(b);
        JsonObject dashboard = new JsonObject();
        int paid = 0, incomplete = 0, unread = 0;
        double total = 0;
        for (JsonElement t : user.transfers) {
            String status = text(t.getAsJsonObject(), "PaymentStatus");
            paid += status.equals("Paid") ? 1 : 0;
            incomplete += status.equals("Incomplete") ? 1 : 0;
            total += t.getAsJsonObject().get("PayInAmount").getAsDouble();
        }
        for (JsonElement c : user.complaints) {
            unread += text(c.getAsJsonObject(), "isReadSender").equals("0") ? 1 : 0;
        }
        dashboard.addProperty("TotalTransections", user.transfers.size());
        dashboard.addProperty("TotalAmount", total);
        dashboard.addProperty("TotalBene", user.benes.size());
        dashboard.addProperty("CompletedTransections", paid);
        dashboard.addProperty("InCompletedTransections", incomplete);
        dashboard.addProperty("TotalIDoc", user.docs.size());
        dashboard.addProperty("TotalUnreadMessages", unread);
        JsonObject reply = withData("Dashboard", user.profile.deepCopy());
        reply.add("dashboard", dashboard);
        return reply;
    }

    JsonObject promoProfile(JsonObject b) {
        if (!contains(data.getAsJsonArray("PartnerAuthKeys"), text(b, "AuthKey"))) {
            throw new Fail(103, "Invalid auth key");
        }
        User user = byPromoCode(text(b, "AgentPromoCode"));
        if (user == null) {
            throw new Fail(104, "Invalid referral code");
        }
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"ID", "FullName", "FirstName", "LastName", "AgentPromoCode"}) {
            profile.add(key, user.profile.get(key));
        }
        return withData("Referral code is valid", profile);
    }

    JsonObject referralBalance(JsonObject b) {
        User user = session(b);
        int balance = 0;
        for (JsonElement entry : user.ledger) {
            if (text(entry.getAsJsonObject(), "Status").equals("1")) {
                balance += Integer.parseInt(text(entry.getAsJsonObject(), "CommissionAmount"));
            }
        }
        JsonObject model = new JsonObject();
        model.addProperty("ReferralBalance", balance);
        model.addProperty("ID", String.valueOf(user.id()));
        return withData("Referral balance", model);
    }

    /** Newest first: MyRewardsActivity takes the last entry as the earliest. */
    JsonObject referralLedger(JsonObject b) {
        User user = session(b);
        JsonArray list = new JsonArray();
        for (int i = user.ledger.size() - 1; i >= 0; i--) {
            list.add(user.ledger.get(i));
        }
        return withData(list.size() + " ledger entries", list);
    }

    // ---------------------------------------------------------------- utils and transfers

    /** Type "1" = sending countries, "2" = receiving countries, "9" = all countries. */
    JsonObject countries(JsonObject b) {
        app(b);
        String type = text(b, "Type");
        JsonArray filter = type.equals("1") ? data.getAsJsonArray("SendingCountries")
                : type.equals("2") ? data.getAsJsonArray("ReceivingCountries") : null;
        if (filter == null && !type.equals("9")) {
            throw new Fail(106, "Unknown country list type " + type);
        }
        JsonArray list = new JsonArray();
        for (JsonElement country : data.getAsJsonArray("Countries")) {
            if (filter == null || contains(filter, text(country.getAsJsonObject(), "Iso3Code"))) {
                list.add(country);
            }
        }
        return withData(list.size() + " countries", list);
    }

    JsonObject banners(JsonObject b) {
        session(b);
        JsonArray list = new JsonArray();
        for (JsonElement banner : data.getAsJsonArray("Banners")) {
            if (text(banner.getAsJsonObject(), "SendingCountry").equals(text(b, "SendingCountryIso3Code"))) {
                JsonObject model = new JsonObject();
                model.add("BannerType", banner.getAsJsonObject().get("BannerType"));
                model.add("BannerUrl", banner.getAsJsonObject().get("BannerUrl"));
                list.add(model);
            }
        }
        return withData(list.size() + " banners", list);
    }

    /** DOCUMENTTYPES with a ClassificationId lists the types whose Code is that classification. */
    JsonObject staticList(JsonObject b) {
        session(b);
        JsonArray all = data.getAsJsonObject("StaticLists").getAsJsonArray(text(b, "ListType"));
        if (all == null) {
            throw new Fail(106, "Unknown list " + text(b, "ListType"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement item : all) {
            if (text(b, "ClassificationId").isEmpty() || text(item.getAsJsonObject(), "Code").equals(text(b, "ClassificationId"))) {
                list.add(item);
            }
        }
        return withData(list.size() + " items", list);
    }

    /** PageNumber 0 lists every transfer, newest first; page n >= 1 lists ten of them. */
    JsonObject transfers(JsonObject b) {
        User user = session(b);
        int page = number(b, "PageNumber");
        JsonArray list = new JsonArray();
        for (int i = user.transfers.size() - 1, n = 0; i >= 0; i--, n++) {
            if (page == 0 || n / 10 == page - 1) {
                list.add(user.transfers.get(i));
            }
        }
        return withData(list.size() + " transfers", list);
    }

    JsonObject publicRates(JsonObject b) {
        app(b);
        JsonArray list = rates(text(b, "SendingCountryIso3Code"), text(b, "ReceivingCountryIso3Code"), text(b, "PaymentMethod"), 0);
        if (list.size() == 0) {
            throw new Fail(102, "No rates from " + text(b, "SendingCountryIso3Code") + " to " + text(b, "ReceivingCountryIso3Code"));
        }
        return withData(list.size() + " rates", list);
    }

    JsonObject payerRates(JsonObject b) {
        if (!contains(data.getAsJsonArray("AppIds"), text(b, "AppID"))) {
            throw new Fail(103, "Unknown application");
        }
        int payerId = number(b.getAsJsonObject("AceExchangeRateRequest"), "PayerID");
        JsonArray list = new JsonArray();
        for (JsonElement sending : data.getAsJsonArray("SendingCountries")) {
            list.addAll(rates(sending.getAsString(), "", "", payerId));
        }
        if (list.size() == 0) {
            throw new Fail(102, "No rates for payer " + payerId);
        }
        return withData(list.size() + " rates", list);
    }

    JsonObject publicCharges(JsonObject b) {
        app(b);
        return fee(text(b, "SendingCountryIso3Code"), text(b, "ReceivingCountryIso3Code"),
                number(b, b.has("PayerId") ? "PayerId" : "PayerID"), b.get("Amount").getAsDouble(), text(b, "PromoCode"));
    }

    JsonObject charges(JsonObject b) {
        User user = session(b);
        return fee(text(user.profile, "CountryIsoCode"), "", number(b, "PayerID"), b.get("Amount").getAsDouble(), text(b, "PromoCode"));
    }

    /** Rates (shaped as the app's ExchangeRate) from one sending country, optionally narrowed. */
    JsonArray rates(String sending, String receiving, String method, int payerId) {
        JsonArray list = new JsonArray();
        JsonObject table = data.getAsJsonObject("Rates").getAsJsonObject(sending);
        JsonObject from = country(sending);
        for (JsonElement element : data.getAsJsonArray("Payers")) {
            JsonObject payer = element.getAsJsonObject();
            int id = payer.get("PayerId").getAsInt();
            if (table == null || !table.has(String.valueOf(id)) || (payerId != 0 && id != payerId)
                    || (!receiving.isEmpty() && !receiving.equals(text(payer, "CountryIso3Code")))
                    || (!method.isEmpty() && !method.equals(text(payer, "PaymentMethod")))) {
                continue;
            }
            JsonObject rate = new JsonObject();
            rate.add("ExchangeRate", table.get(String.valueOf(id)));
            rate.addProperty("RecievingCountryName", text(country(text(payer, "CountryIso3Code")), "CountryName"));
            rate.add("RecievingCurrencyyISOCode", payer.get("CurrencyIsoCode"));
            rate.addProperty("SendingCountryName", text(from, "CountryName"));
            rate.addProperty("SendingCurrencyISOCode", text(from, "CurrencyIsoCode"));
            rate.addProperty("SendingCountryISOCode", sending);
            rate.add("PaymentMethod", payer.get("PaymentMethod"));
            rate.addProperty("PayerID", id);
            rate.add("PayerName", payer.get("PayerName"));
            rate.add("CreationDate", data.get("RatesDate"));
            list.add(rate);
        }
        return list;
    }

    /** The fee band for the amount, less a promo code's discount; data is shaped as ServiceChargesReq. */
    JsonObject fee(String sending, String receiving, int payerId, double amount, String promoCode) {
        JsonObject payer = null;
        for (JsonElement element : data.getAsJsonArray("Payers")) {
            payer = element.getAsJsonObject().get("PayerId").getAsInt() == payerId ? element.getAsJsonObject() : payer;
        }
        if (payerId != 0 && payer == null) {
            throw new Fail(102, "Unknown payer " + payerId);
        }
        if (payer != null) {
            receiving = receiving.isEmpty() ? text(payer, "CountryIso3Code") : receiving;
            if (!receiving.equals(text(payer, "CountryIso3Code"))) {
                throw new Fail(106, text(payer, "PayerName") + " does not pay out in " + receiving);
            }
        }
        if (amount <= 0 || (payer != null && (amount < payer.get("MinimumAmount").getAsDouble() || amount > payer.get("MaximumAmount").getAsDouble()))) {
            throw new Fail(106, payer == null ? "Enter an amount to send"
                    : "The amount must be between " + payer.get("MinimumAmount") + " and " + payer.get("MaximumAmount"));
        }
        String method = payer == null ? "*" : text(payer, "PaymentMethod");
        Double charge = null;
        for (JsonElement element : data.getAsJsonArray("Fees")) {
            JsonObject fees = element.getAsJsonObject();
            if (charge == null && text(fees, "SendingCountry").equals(sending)
                    && (text(fees, "ReceivingCountry").equals("*") || text(fees, "ReceivingCountry").equals(receiving))
                    && (text(fees, "PaymentMethod").equals("*") || text(fees, "PaymentMethod").equals(method))) {
                for (JsonElement band : fees.getAsJsonArray("Bands")) {
                    if (charge == null && amount <= band.getAsJsonObject().get("UpTo").getAsDouble()) {
                        charge = band.getAsJsonObject().get("Fee").getAsDouble();
                    }
                }
                if (charge == null) {
                    throw new Fail(106, "The amount is above the largest amount we send from " + sending);
                }
            }
        }
        if (charge == null) {
            throw new Fail(102, "No fees for transfers from " + sending + " to " + receiving);
        }
        if (!promoCode.isEmpty()) {
            JsonObject promo = null;
            for (JsonElement element : data.getAsJsonArray("PromoCodes")) {
                promo = text(element.getAsJsonObject(), "Code").equalsIgnoreCase(promoCode) ? element.getAsJsonObject() : promo;
            }
            if (promo == null) {
                throw new Fail(104, "Invalid promo code " + promoCode);
            }
            charge = Math.max(0, charge - promo.get("Discount").getAsDouble());
        }
        JsonObject model = new JsonObject();
        model.addProperty("PayerID", payerId);
        model.addProperty("Amount", amount);
        model.addProperty("Charges", Math.round(charge * 100) / 100.0);
        model.addProperty("PromoCode", promoCode);
        return withData("Service charges", model);
    }

    // ---------------------------------------------------------------- auth, state, helpers

    /** Calls made before sign-in: Token = Base64(HMAC-SHA256(AppID)) for a known AppID. */
    void app(JsonObject b) {
        String appId = text(b, "AppID");
        if (!contains(data.getAsJsonArray("AppIds"), appId) || !hmac(appId).equals(text(b, "Token").trim())) {
            throw new Fail(103, "Invalid application token");
        }
    }

    /**
     * Signed-in calls: ID (or UserId) with Token = Base64(HMAC-SHA256(auth_key + ID)), or the
     * session's auth_token in Token or AuthToken.
     */
    User session(JsonObject b) {
        if (b.has("AppID") && !contains(data.getAsJsonArray("AppIds"), text(b, "AppID"))) {
            throw new Fail(103, "Unknown application");
        }
        int id = number(b, "ID") != 0 ? number(b, "ID") : number(b, "UserId");
        String token = text(b, "Token").trim();
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (s.expires < System.currentTimeMillis()) {
                it.remove();
            } else if (s.userId == id && (hmac(s.authKey + id).equals(token) || s.authToken.equals(token)
                    || s.authToken.equals(text(b, "AuthToken")))) {
                return users.get(id);
            }
        }
        throw new Fail(101, "Your session has expired, please sign in again");
    }

    Session newSession(User user) {
        Session s = new Session();
        s.userId = user.id();
        s.authToken = randomHex(24);
        s.authKey = randomHex(16);
        s.expires = System.currentTimeMillis() + data.get("SessionHours").getAsLong() * 3_600_000L;
        sessions.put(s.authToken, s);
        return s;
    }

    /** SignInRes / SocialLoginRes: data shaped as AppToken. */
    JsonObject token(User user, String message) {
        Session s = newSession(user);
        JsonObject token = new JsonObject();
        token.addProperty("auth_token", s.authToken);
        token.addProperty("user_id", String.valueOf(s.userId));
        token.addProperty("auth_key", s.authKey);
        token.addProperty("issue_on", now(0));
        token.addProperty("expire_on", now(s.expires - System.currentTimeMillis()));
        token.addProperty("two_factor_required", false);
        return withData(message, token);
    }

    User newUser(String email, String first, String middle, String last, String countryIso3) {
        User user = new User();
        JsonObject p = user.profile;
        int id = nextUserId++;
        for (String key : TEXT_FIELDS) {
            p.addProperty(key, "");
        }
        p.addProperty("ID", id);
        p.addProperty("CustomerID", 100000 + id);
        p.addProperty("Email", email);
        p.addProperty("FirstName", first);
        p.addProperty("MiddleName", middle);
        p.addProperty("LastName", last);
        p.addProperty("FullName", (first + " " + middle).trim() + (last.isEmpty() ? "" : " " + last));
        JsonObject country = country(countryIso3);
        p.addProperty("CountryIsoCode", countryIso3);
        p.addProperty("NationalityIsoCode", countryIso3); // until the customer gives another
        p.addProperty("CountryIso2Code", text(country, "Iso2Code"));
        p.addProperty("CountryName", text(country, "CountryName"));
        p.addProperty("DialingCode", text(country, "DialingCode"));
        p.addProperty("CurrencyIsoCode", text(country, "CurrencyIsoCode"));
        String letters = first.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        p.addProperty("AgentPromoCode", letters.substring(0, Math.min(3, letters.length())) + (100000 + id));
        p.addProperty("RegisterDate", now(0));
        p.addProperty("BirthDay", 0);
        p.addProperty("BirthMonth", 0);
        p.addProperty("BirthYear", 0);
        for (String flag : new String[]{"IsEmailVerified", "IsPhoneNumberVerified", "IsVerified", "GDPRContactByEmail",
                "GDPRContactByPhone", "GDPRContactBySMS", "GDPRContactByPost"}) {
            p.addProperty(flag, false);
        }
        users.put(id, user);
        return user;
    }

    /** Stores a fresh code for (account, type), valid CodeMinutes, and "sends" it to the address. */
    String sendCode(User user, int type, String to) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_DIGITS; i++) {
            code.append(random.nextInt(10));
        }
        long expires = System.currentTimeMillis() + data.get("CodeMinutes").getAsLong() * 60_000L;
        codes.put(text(user.profile, "Email") + "|" + type, new String[]{code.toString(), String.valueOf(expires)});
        lastCodes.put(to.toLowerCase(Locale.ROOT), code.toString());
        outbox.add(now(0) + " to " + to + ": " + (type == 4 ? "password reset" : "e-mail verification")
                + " code " + code + " (valid " + data.get("CodeMinutes").getAsString() + " minutes)");
        System.err.println("backend: sent " + outbox.get(outbox.size() - 1));
        return randomHex(16);
    }

    User byEmail(String email) {
        for (User user : users.values()) {
            if (text(user.profile, "Email").equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    User byPromoCode(String code) {
        for (User user : users.values()) {
            if (text(user.profile, "AgentPromoCode").equalsIgnoreCase(code.trim())) {
                return user;
            }
        }
        return null;
    }

    JsonObject country(String iso3) {
        for (JsonElement country : data.getAsJsonArray("Countries")) {
            if (text(country.getAsJsonObject(), "Iso3Code").equals(iso3)) {
                return country.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The request's Email, trimmed and lower-cased; 204 when it is not an e-mail address. */
    static String email(JsonObject b) {
        String email = text(b, "Email").trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(204, "Invalid e-mail address");
        }
        return email;
    }

    String hmac(String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(data.get("HmacKey").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String randomHex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format("%02x", random.nextInt(256)));
        }
        return hex.toString();
    }

    static String now(long plusMillis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + plusMillis));
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static int number(JsonObject o, String key) {
        return text(o, key).isEmpty() ? 0 : (int) Double.parseDouble(text(o, key));
    }

    static JsonObject result(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("Code", code);
        result.addProperty("Message", message);
        result.addProperty("Description", message);
        result.addProperty("Rflag", code == 0 ? 1 : 0);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    static JsonObject withData(String message, JsonElement data) {
        JsonObject reply = result(0, message);
        reply.add("data", data);
        return reply;
    }
}

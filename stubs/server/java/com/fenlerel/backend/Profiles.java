package com.fenlerel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Locale;

/** The backend stand-in's profile, photo, post-code and contact-preference endpoints, on Api's state. */
final class Profiles {

    /** The profile fields a customer may change; a field the request leaves out keeps its value. */
    static final String[] EDITABLE = {"FirstName", "LastName", "Phone", "Gender", "DOB", "BirthDay", "BirthMonth",
            "BirthYear", "CountryOfBirthIsoCode", "NationalityIsoCode", "HouseNo", "Address", "City", "PostalCode",
            "Employer", "Occupation", "GDPRContactByEmail", "GDPRContactByPhone", "GDPRContactByPost", "GDPRContactBySMS"};

    private Profiles() {
    }

    static void register(Api api) {
        api.routes.put("users/updateprofile", b -> updateProfile(api, b));
        api.routes.put("users/updatephoto", b -> updatePhoto(api, b));
        api.routes.put("postcode/finder", b -> addresses(api, b));
    }

    /** Stores the sent details (contact preferences included); 106 for a blank first name, an unknown nationality or a malformed DOB. */
    static JsonObject updateProfile(Api api, JsonObject b) {
        JsonObject profile = api.session(b).profile;
        if (b.has("FirstName") && Api.text(b, "FirstName").trim().isEmpty()) {
            throw new Api.Fail(106, "The first name is required");
        }
        String nationality = Api.text(b, "NationalityIsoCode");
        if (!nationality.isEmpty() && api.country(nationality).size() == 0) {
            throw new Api.Fail(106, "Unknown nationality " + nationality);
        }
        if (!Api.text(b, "DOB").isEmpty() && !Api.text(b, "DOB").matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Api.Fail(106, "The date of birth must be given as yyyy-MM-dd");
        }
        for (String key : EDITABLE) {
            if (b.has(key) && !b.get(key).isJsonNull()) {
                profile.add(key, b.get(key));
            }
        }
        String first = Api.text(profile, "FirstName"), middle = Api.text(profile, "MiddleName"), last = Api.text(profile, "LastName");
        profile.addProperty("FullName", (first + " " + middle).trim() + (last.isEmpty() ? "" : " " + last));
        return Api.result(0, "Your profile has been updated");
    }

    /**
     * The photo as a multipart file part PhotoBody (uploadPhoto) or as Base64 text in PhotoBody
     * (updateUserPhoto); stored and served at the profile's new Photo URL. 106 when it is no PNG or JPEG.
     */
    static JsonObject updatePhoto(Api api, JsonObject b) {
        Api.User user = api.session(b);
        JsonElement photo = b.get("PhotoBody");
        byte[] image;
        String fileName;
        try {
            image = photo != null && photo.isJsonObject()
                    ? Base64.getDecoder().decode(Api.text(photo.getAsJsonObject(), "Base64"))
                    : Base64.getMimeDecoder().decode(Api.text(b, "PhotoBody"));
        } catch (IllegalArgumentException e) {
            throw new Api.Fail(106, "The photo is not Base64 text");
        }
        boolean png = image.length > 4 && (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        boolean jpeg = image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        if (!png && !jpeg) {
            throw new Api.Fail(106, "The photo must be a PNG or JPEG image");
        }
        fileName = photo != null && photo.isJsonObject() ? Api.text(photo.getAsJsonObject(), "FileName") : "photo";
        JsonObject part = new JsonObject();
        part.addProperty("FileName", fileName.replaceAll("\\.[^.]*$", "") + (png ? ".png" : ".jpg"));
        part.addProperty("Base64", Base64.getEncoder().encodeToString(image));
        user.profile.addProperty("Photo", api.storeFile(part));
        return Api.withData("Your photo has been updated", user.profile.deepCopy());
    }

    /**
     * The data file's addresses whose post code matches the one sent (case and spaces aside);
     * signed in (ID and Token) or with the app's token. 102 and an empty list when none match.
     */
    static JsonObject addresses(Api api, JsonObject b) {
        if (Api.number(b, "ID") != 0) {
            api.session(b);
        } else {
            api.app(b);
        }
        String code = postCode(Api.text(b, "PostCode"));
        if (code.isEmpty()) {
            throw new Api.Fail(106, "Enter a post code");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : api.data.getAsJsonArray("Addresses")) {
            if (postCode(Api.text(element.getAsJsonObject(), "PostCode")).equals(code)) {
                JsonObject address = element.getAsJsonObject().deepCopy();
                address.addProperty("ResultId", code + "-" + (list.size() + 1));
                list.add(address);
            }
        }
        JsonObject reply = list.size() == 0 ? Api.result(102, "No address found for " + Api.text(b, "PostCode"))
                : Api.result(0, list.size() + " addresses");
        reply.add("data", list);
        return reply;
    }

    private static String postCode(String code) {
        return code.replace(" ", "").toUpperCase(Locale.ROOT);
    }
}

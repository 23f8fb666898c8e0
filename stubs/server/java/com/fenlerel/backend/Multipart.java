package com.fenlerel.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Reads a multipart/form-data request body (the app's @Multipart uploads) into the JSON shape the
 * endpoints take: a text part becomes a string field, a file part an object
 * {"FileName","ContentType","Base64"} under its part name.
 */
final class Multipart {

    private Multipart() {
    }

    static JsonObject parse(String contentType, byte[] body) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            throw new IllegalArgumentException("multipart body without a boundary");
        }
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        JsonObject fields = new JsonObject();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2; // past "\r\n" (or "--" at the end)
            int next = indexOf(body, boundary, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2); // less the "\r\n" before the boundary
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name != null && fileName == null && !(fields.get(name) instanceof JsonObject)) { // a file part of that name stays
                fields.addProperty(name, new String(content, StandardCharsets.UTF_8));
            } else if (name != null && fileName != null) {
                JsonObject file = new JsonObject();
                file.addProperty("FileName", fileName);
                String type = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                file.addProperty("ContentType", type);
                file.addProperty("Base64", Base64.getEncoder().encodeToString(content));
                fields.add(name, file);
            }
            start = next;
        }
        return fields;
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

/*
 * Holds one currency entry as four strings: its code, two unicode renderings and a display text,
 * with no conversion between them.
 */
package com.fenlerel.models;

/**
 * Silences every warning category across the class.
 */
@SuppressWarnings("ALL")
public class AppCurrencyCode {
    private String code;
    /**
     * Decimal and hex forms are stored as the strings given; neither is derived from the other.
     */
    private String unicode_decimal;
    private String unicode_hex;
    private String text;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUnicode_decimal() {
        return unicode_decimal;
    }

    public void setUnicode_decimal(String unicode_decimal) {
        this.unicode_decimal = unicode_decimal;
    }

    public String getUnicode_hex() {
        return unicode_hex;
    }

    public void setUnicode_hex(String unicode_hex) {
        this.unicode_hex = unicode_hex;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Status block used by the response classes, holding a description, a message and two int codes,
 * Rflag and Code, which read 0 until set. The static printMap helper turns the values of a map's
 * entries into display text.
 */
package com.fenlerel.apiResponse;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AppResult<T> {

    private String Description;
    private String Message;
    private int Rflag;
    private int Code;

    public static String printMap(Set<Map.Entry<String, Object>> charsetSet) {
        String r = "";
        Iterator itr1 = charsetSet.iterator();
        // Each pass overwrites r, so only the last entry's value is kept. An empty set leaves r as
        // "", and a null value becomes the text "null".
        while (itr1.hasNext()) {
            Map.Entry map = (Map.Entry) itr1.next();
            r = "" + map.getValue();
        }

        // For "[x, y]" (length 6), the commas become newlines and the first and last characters
        // are cut, giving "x\n y". "a,b" has length 3 and stays as it is.
        if (r.contains(",") && r.length() > 3) {
            r = r.replace(",", "\n");
            r = r.substring(1, r.length() - 1);
        }

        return r;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public int getRflag() {
        return Rflag;
    }

    public void setRflag(int rflag) {
        this.Rflag = rflag;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        this.Code = code;
    }
}

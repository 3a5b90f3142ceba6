/*
 * Normalizes a name by cutting off featuring credits and removing dots.
 */
package app.util;

public class SectionIndexer {

    public String clean(String str) {
        // Case-insensitively drops everything from "feat" to the end, removes every dot, then
        // trims; null gives "". E.g. "Mr. X feat. Y" becomes "Mr X".
        return str != null ? str.replaceAll("(?i)(?=featuring).*$|\\.|(?=feat).*$", "").trim() : "";
    }
}

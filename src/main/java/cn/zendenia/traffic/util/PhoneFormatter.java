/*
 * Splits a phone string into a 3-character head, a middle and a 4-character tail separated by
 * spaces, so 12345678901 becomes "123 4567 8901". Input must be at least 7 characters long,
 * otherwise substring throws.
 */
package cn.zendenia.traffic.util;

public class PhoneFormatter {
    public static String formatPhone(String phone) {
        return new StringBuffer()
                .append(phone.substring(0,3))
                .append(" ")
                .append(phone.substring(3, phone.length() - 4))
                .append(" ")
                .append(phone.substring(phone.length() - 4, phone.length())).toString();
    }
}

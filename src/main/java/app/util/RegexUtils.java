/*
 * Whole-string regex checks, including an eleven-digit phone pattern starting with 1; input that
 * StringUtils.isEmpty reports as empty never matches.
 */
package app.util;

import java.util.regex.Pattern;

public class RegexUtils {

    public static boolean matches(String regex, String toCheck) {
        if (!StringUtils.isEmpty(toCheck)) {
            return Pattern.matches(regex, toCheck);
        }
        return false;
    }

    public static boolean isPhoneNumber(String phone) {
        String regex = "^[1]\\d{10}$";
        return matches(regex, phone);
    }
}

/*
 * Validates an e-mail: local part, @, and a domain with at least one dot; null is false.
 */
package cn.com.dorvevel.homes.utils;

import java.util.regex.Pattern;

public class MatchString {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}

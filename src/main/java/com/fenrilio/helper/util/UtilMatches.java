package com.fenrilio.helper.util;

import java.util.regex.Pattern;

/**
 * Checks of form input. Each returns false for null.
 */
public class UtilMatches {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern IDENTITY_15 = Pattern.compile("^\\d{15}$");
    private static final Pattern IDENTITY_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] IDENTITY_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String IDENTITY_CHECK = "10X98765432";

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * A resident identity card number: 15 digits, or 17 digits and the ISO 7064 check character
     * (digit or X), which must match.
     */
    public static boolean checkIdentity(String identity) {
        if (identity == null) {
            return false;
        }
        if (IDENTITY_15.matcher(identity).matches()) {
            return true;
        }
        if (!IDENTITY_18.matcher(identity).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (identity.charAt(i) - '0') * IDENTITY_WEIGHTS[i];
        }
        return Character.toUpperCase(identity.charAt(17)) == IDENTITY_CHECK.charAt(sum % 11);
    }
}

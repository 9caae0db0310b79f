/*
 * Groups a phone number with spaces as 3, 4 and the rest, for example "13812345678" becomes "138
 * 1234 5678"; 4 to 7 characters become 3 and the rest, as "123456" becomes "123 456", and 3 or
 * fewer are returned unchanged.
 */
package util;

public class PhoneNumberFormatter {

    public static String formatPhone(String in) {
        try {
            if (in.length() > 3) {
                int len = in.length();
                if (len <= 3 || len > 7) {
                    in = in.substring(0, 3) + " " + in.substring(3, 7) + " " + in.substring(7);
                } else
                    in = in.substring(0, 3) + " " + in.substring(3);
            }
        } catch (Exception e) {
            in = "";
        }

        // A null input throws inside the try and is caught, so it returns an empty string.
        return in;
    }
}

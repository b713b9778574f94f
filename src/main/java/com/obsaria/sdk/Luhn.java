/*
 * Computes the Luhn checksum by walking the digits from the right, doubling every second one, and
 * testing whether the total is a multiple of ten.
 */
package com.obsaria.sdk;

/**
 * Luhn checksum of a card number.
 */
public class Luhn {

    public static boolean Check(String digitsOnly) {
        int sum = 0;
        boolean doubled = false;
        for (int i = digitsOnly.length() - 1; i >= 0; i--) {
            int digit = digitsOnly.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                // A doubled 7 gives 14, and 14 - 9 = 5, which equals its digit sum 1 + 4.
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}

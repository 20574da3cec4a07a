/*
 * Returns its argument unchanged, and a null goes back as null.
 */
package com.velvania.shopper.util;

/** Gives back the stored settings as they are: nothing is encoded, nothing is decoded. */
public class Encryptor {

    public static String decrypt(String encrypted) {
        return encrypted;
    }
}

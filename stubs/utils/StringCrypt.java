/*
 * Stand-in for the app's string decryption, which is not part of this source. It decodes
 * nothing: it hands back the address in the system property skins.source when that is set (a run
 * or a test points it at a loopback server), else its input unchanged.
 */
package utils;

public final class StringCrypt {
    public static String decrypt(String encrypted) {
        return System.getProperty("skins.source", encrypted);
    }
}

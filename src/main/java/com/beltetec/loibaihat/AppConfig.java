/*
 * Holds one lazily created instance that exposes configuration strings. The first getInstance call
 * runs the constructor, which reverses two strings, and then decrypts five others with Decryptor
 * using the passphrase field. Every field is static, so all getters read shared state, and the
 * values are only in their usable form after getInstance has run once. setCurrentValue and
 * getCurrentValue share a single static slot across the app.
 */
package com.beltetec.loibaihat;

import com.beltetec.loibaihat.util.Decryptor;

public class AppConfig {
    /**
     * Assigned only inside getInstance; it stays null until the first call, and that null is what
     * triggers the one-time setup.
     */
    static AppConfig instance;
    /**
     * Delay in milliseconds that SplashScreen passes to Handler.postDelayed before it leaves the
     * splash screen.
     */
    public static int splashDelayMillis = 2500; //millisecond

    private static String primaryKeyCipher = "249041f68255c2b1";
    private static String secretCipher = "bbb4182ec1d8bb35f0bd1da8a0d91e023d33cbcfb0cda88bd77f93730f7e09d0";
    private static String shortReversed = "hsifwolB";
    private static String longReversed = "gniddaPoN/BCE/hsifwolB";
    private static String saltCipher = "2a1ab5c028708a8aeffdb65438252712972e19cbdec72f74";
    private static String ivCipher = "711cff7dfa39851d";
    private static String keyCipher = "6ed8cb0bb10523f820277cec1d7ca6e3";

    private static String passphrase = "YOUR_PASSPHRASE";
    private static String currentValue = "";

    /**
     * Reverses the shared static fields in place, so every new AppConfig flips them again; build
     * it only through getInstance so the reversal happens exactly once.
     */
    public AppConfig() {
        shortReversed = reverse(shortReversed);
        longReversed = reverse(longReversed);
    }

    private static String reverse(String value) {
        return new StringBuffer(value).reverse().toString();
    }

    public static AppConfig getInstance() {
        if(instance == null) {
            instance = new AppConfig();
            // Each cipher field is overwritten with its decrypted text; the null check on instance
            // stops a second call from decrypting the result again.
            secretCipher = Decryptor.decrypt(secretCipher, passphrase);
            primaryKeyCipher = Decryptor.decrypt(primaryKeyCipher, passphrase);
            saltCipher = Decryptor.decrypt(saltCipher, passphrase);
            ivCipher = Decryptor.decrypt(ivCipher, passphrase);
            keyCipher = Decryptor.decrypt(keyCipher, passphrase);
        }
        return instance;
    }

    public String getShortReversed() {
        return shortReversed;
    }

    public String getIvCipher() {
        return ivCipher;
    }

    public String getSaltCipher() {
        return saltCipher;
    }

    public String getPrimaryKeyCipher() {
        return primaryKeyCipher;
    }

    public String getSecretCipher() {
        return secretCipher;
    }

    public String getLongReversed() {
        return longReversed;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public String getKeyCipher() {
        return keyCipher;
    }

    /**
     * Writes the static field, so every reference to AppConfig sees the new value.
     */
    public void setCurrentValue(String currentValue) {
        AppConfig.currentValue = currentValue;
    }
}

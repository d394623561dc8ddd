/*
 * Decrypts one hard-coded ciphertext with a hard-coded key and prints the result to standard
 * output.
 */
package id.co.valroza;

public class Test {

    public static void main(String[] args) {
        Cryptography c = new Cryptography();

        String decode = c.decrypt("gB/ZDLW0KQBV4DFlgkUjy46rr2pz8JzwUAeNMc8OiR5=", "SECRET_KEY_PLACEHOLDER");

        System.out.println("DECODE :" + decode);
    }
}

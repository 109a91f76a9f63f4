/*
 * Builds random keys by joining four 128-bit SecureRandom numbers written in base 36. Style 1
 * inserts '-' or '_' separators and uppercases even source positions; other styles uppercase
 * everything.
 */
package keys;

import java.math.BigInteger;
import java.security.SecureRandom;

public class KeyGenerator {
    public static final SecureRandom random = new SecureRandom();
    //keyStyle	1 = mixed case with random '-'/'_' separators // anything else = upper case
    public static String generateKey(int length, int keyStyle) {
        String first = new BigInteger(128, random).toString(36);
        String second = new BigInteger(128, random).toString(36);
        String third = new BigInteger(128, random).toString(36);
        String fourth = new BigInteger(128, random).toString(36);
        String originalKey = first + second + third + fourth;
        
        if(keyStyle == 1) {
            // The first run keeps 4 to 11 characters, and each separator replaces one source
            // character: with keyLen 4, chars 0-3 are kept and char 4 becomes '-' or '_'.
            int keyLen = random.nextInt(8) + 4;
            StringBuilder key = new StringBuilder();
            int currCount = 0;

            for(int i = 0; i < originalKey.length(); i++) {
                if(currCount == keyLen) {
                    key.append("-_".charAt(random.nextInt(2)));
                    // currCount restarts at 1 after the increment below, so later runs keep 1 to 8
                    // characters.
                    keyLen = random.nextInt(8) + 2;
                    currCount = 0;
                } else {
                    if(i % 2 == 0) {
                        key.append(String.valueOf(originalKey.charAt(i)).toUpperCase());
                    } else {
                        key.append(originalKey.charAt(i));
                    }
                }
                currCount++;
            }

            // Each number yields at most 25 digits, so too large a length throws
            // StringIndexOutOfBoundsException.
            return key.toString().substring(0, length);

        } else {
            return originalKey.substring(0, length).toUpperCase();
        }
    }
}

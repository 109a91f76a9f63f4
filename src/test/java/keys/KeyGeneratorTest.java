/*
 * Checks generateKey's alphabets: style 1 mixes case and includes a dash or underscore, style 0
 * uses only digits and capitals.
 */
package keys;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeyGeneratorTest {

	@Test
	public void styleOneMixesCaseWithSeparatorsAndOtherStylesAreUpperCase() {
		String mixed = KeyGenerator.generateKey(20, 1);
		assertTrue(mixed, mixed.matches("[0-9A-Za-z_-]{20}") && mixed.matches(".*[-_].*"));
		String upper = KeyGenerator.generateKey(29, 0);
		assertTrue(upper, upper.matches("[0-9A-Z]{29}"));
	}
}

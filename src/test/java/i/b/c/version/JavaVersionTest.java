/*
 * Checks that JavaVersion reads both the old 1.x scheme and the newer one, by loading the class in
 * a fresh loader so its static field is computed again under a faked java.version.
 */
package i.b.c.version;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Paths;

public class JavaVersionTest {

	/**
	 * Loads JavaVersion afresh while "java.version" has the given value.
	 */
	public static int featureVersionOf(String version) throws Exception {
		String running = System.getProperty("java.version");
		System.setProperty("java.version", version);
		// The null parent keeps the already loaded JavaVersion from being reused, so its static
		// initializer runs again.
		try (URLClassLoader loader = new URLClassLoader(new URL[]{Paths.get("target/classes").toUri().toURL()}, null)) {
			return loader.loadClass(JavaVersion.class.getName()).getField("featureVersion").getInt(null);
		} finally {
			System.setProperty("java.version", running);
		}
	}

	@Test
	public void readsTheOldAndTheNewVersionScheme() throws Exception {
		assertEquals(8, featureVersionOf("1.8.0_292"));
		assertEquals(17, featureVersionOf("17.0.2"));
		assertEquals(Runtime.version().feature(), JavaVersion.featureVersion);
	}
}

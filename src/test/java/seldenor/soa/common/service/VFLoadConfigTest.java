/*
 * Reads src/test/data/tool.properties through VFLoadConfig.getInstance and checks that a set key
 * gives its value and an unknown key an empty string.
 */
package seldenor.soa.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Reading a configuration file. */
class VFLoadConfigTest {

	@Test
	void knownKeysGiveTheirValueAndUnknownKeysAnEmptyString() {
		VFLoadConfig config = VFLoadConfig.getInstance("src/test/data/tool.properties");

		assertEquals("demo.user", config.getProperty("tc.user"));
		assertEquals("", config.getProperty("tc.password"));
	}
}

package seldenor.soa.common.service;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * VFLoadConfig class design with singleton pattern
 * 
 *
 */
public class VFLoadConfig {
	private static VFLoadConfig instance;
	/**
	 * One Properties object is shared by all callers and filled by getInstance.
	 */
	private static Properties toolProps;
	private static final Logger LOGGER = LogManager.getLogger(VFLoadConfig.class);

	static {
		try {
			instance = new VFLoadConfig();
			toolProps = new Properties();
		} catch (Exception e) {
			LOGGER.error("[VFLoadConfig]Exception occured in creating singleton instance: " + e);
		}
	}

	/**
	 * Constructor VFLoadConfig
	 */
	private VFLoadConfig() {

	}

	/**
	 * Method: getInstance
	 * 
	 * @param configFile:
	 *            Configuration file
	 * @return VFLoadConfig
	 */
	public static VFLoadConfig getInstance(String configFile) {
		// Every call loads into the same shared Properties, so keys from earlier files stay and a
		// repeated key takes the later file's value. A missing or unreadable file is only logged
		// and the instance is still returned. The file is read as UTF-8.
		try (FileInputStream input = new FileInputStream(configFile)) {
			toolProps.load(new InputStreamReader(input, Charset.forName("UTF-8")));
		} catch (FileNotFoundException e) {
			LOGGER.error("[VFLoadConfig]File not found: " + e.toString());
		} catch (IOException e) {
			LOGGER.error("[VFLoadConfig]Exception: " + e.toString());
		}
		return instance;
	}

	/**
	 * Method: getProperty
	 * 
	 * @param key:
	 *            key of property to retrieve
	 * @return String
	 */
	public String getProperty(String key) {
		// An absent key yields "" instead of null.
		if (isValidProperty(key) == false) {
			LOGGER.error("[VFLoadConfig] Invalid property: " + key);
			return "";
		}
		return toolProps.getProperty(key);
	}

	/**
	 * Check whether the key exists in the loaded configuration
	 * 
	 * @param key
	 * @return boolean
	 */
	private boolean isValidProperty(String key) {
		return toolProps.containsKey(key);
	}
}

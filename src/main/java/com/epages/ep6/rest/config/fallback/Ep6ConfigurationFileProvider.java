/*
 * Locates the EP6 system's epages.conf and returns it as an Optional so callers can fall back when
 * it is absent. get first checks the directory supplied by the injected directory configuration.
 * If nothing is there, it asks the config file finder. It returns empty when neither yields a file
 * that exists.
 */
package com.epages.ep6.rest.config.fallback;

import com.epages.configuration.file.ConfigFileFinder;
import com.epages.configuration.file.EPagesJDirConfiguration;

import java.io.File;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Ep6ConfigurationFileProvider implements Provider<Optional<File>> {

	private static final Logger log = LoggerFactory
			.getLogger(Ep6ConfigurationFileProvider.class);

	//name of real EP6 system configuration file
	private static final String EPAGES_CONF_FILENAME = "epages.conf";

	private final EPagesJDirConfiguration dirConfiguration;
	private final ConfigFileFinder finder;

	@Inject
	public Ep6ConfigurationFileProvider(EPagesJDirConfiguration dirConfiguration,
			ConfigFileFinder finder) {
		this.dirConfiguration = dirConfiguration;
		this.finder = finder;
	}

	@Override
	public Optional<File> get() {
		File configFile = new File(dirConfiguration.getEp6ConfigDir(),
				EPAGES_CONF_FILENAME);
		if (configFile.exists()) {
			log.info("found {} file {} on the filesystem",
					EPAGES_CONF_FILENAME,
					configFile.getPath());
			return Optional.of(configFile);
		}

		// Reached only when the directory lookup missed; the finder may return null, so null is
		// checked before exists() is called.
		configFile = finder.getConfigFile(EPAGES_CONF_FILENAME);
		if (configFile != null &&
				configFile.exists()) {
			log.info("found {} file {} from epagesj",
					EPAGES_CONF_FILENAME,
					configFile.getPath());
			return Optional.of(configFile);
		}

		// The log shows the finder's path when it returned a file, otherwise only the bare file
		// name.
		log.info("cannot find {} file {} on the filesystem.", EPAGES_CONF_FILENAME, configFile != null ? configFile.getPath() : EPAGES_CONF_FILENAME);
		return Optional.empty();
	}

}

package com.epages.configuration.file;

import java.io.File;

/**
 * Stand-in for the ePagesJ host's lookup of configuration files, which the host implements and binds.
 */
public interface ConfigFileFinder {

    /**
     * @return the file of that name, which may not exist, or null
     */
    File getConfigFile(String fileName);
}

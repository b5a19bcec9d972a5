package com.epages.configuration.file;

import java.io.File;

/**
 * Stand-in for the ePagesJ host's folder settings, which the host implements and binds.
 */
public interface EPagesJDirConfiguration {

    /**
     * @return the folder that holds the ePages 6 system configuration, epages.conf
     */
    File getEp6ConfigDir();
}

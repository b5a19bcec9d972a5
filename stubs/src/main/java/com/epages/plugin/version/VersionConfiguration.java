package com.epages.plugin.version;

/**
 * Stand-in for the ePagesJ host's version service, which the host implements and binds.
 */
public interface VersionConfiguration {

    String getCurrentVersion();
}

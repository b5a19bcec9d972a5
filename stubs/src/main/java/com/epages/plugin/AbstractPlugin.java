package com.epages.plugin;

import com.google.inject.AbstractModule;

/**
 * Stand-in for the ePagesJ host's plug-in base class: the host installs each plug-in as a Guice module.
 */
public abstract class AbstractPlugin extends AbstractModule {
}

package com.epages.ep6.rest.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.io.Writer;

import org.apache.commons.configuration.AbstractFileConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each line holds a key in the first column followed by its values, and the first line is a
 * header.
 */
final class CsvConfigurationImpl extends AbstractFileConfiguration {

    private static final Logger log = LoggerFactory.getLogger(CsvConfigurationImpl.class);

    /**
     * @param file a configuration file for the {@code CsvConfigurationImpl} class.
     */
    public CsvConfigurationImpl(File file) throws ConfigurationException {
        super(file);
        // A missing or empty file only logs a warning, so later lookups simply find no keys.
        if (!file.exists()) {
            log.warn("cannot find file {}", file);
        }
        if (isEmpty()) {
            log.warn("file {} is empty", file);
        }
    }

    /**
     * Load the configuration file using a {@code Reader} object.
     *
     * @param in a {@code Reader} object from which the properties will be read
     * @throws ConfigurationException if an error occurs
     */
    @Override
    public void load(Reader in) throws ConfigurationException {
        BufferedReader bufferedReader = new BufferedReader(in);
        bufferedReader.lines().skip(1).forEach(line -> {
            String[] properties = line.split(",");
            String[] values = new String[properties.length - 1];
            System.arraycopy(properties, 1, values, 0, properties.length - 1);
            addProperty(properties[0], values);
        });
    }

    /**
     * Save the configuration to a file using a {@code Writer}.
     *
     * @param out a writer object
     * @throws ConfigurationException if an error occurs
     */
    @Override
    public void save(Writer out) throws ConfigurationException {

    }
}

package com.epages.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Stand-in for the ePagesJ host's binding annotation that marks the ePages 6 system configuration.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface EPages6 {
}

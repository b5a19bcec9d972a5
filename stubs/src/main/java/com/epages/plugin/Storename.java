package com.epages.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Stand-in for the ePagesJ host's binding annotation that marks the name of the current store.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Storename {
}

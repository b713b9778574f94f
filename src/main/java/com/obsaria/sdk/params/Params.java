package com.obsaria.sdk.params;

/**
 * Base class of the parameter builders.
 */
public abstract class Params {
}

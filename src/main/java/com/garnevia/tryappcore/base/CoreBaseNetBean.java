package com.garnevia.tryappcore.base;

/**
 * Marker for the network data a model holds.
 */
public interface CoreBaseNetBean {
}

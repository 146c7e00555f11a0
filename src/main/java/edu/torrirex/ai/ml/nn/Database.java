package edu.torrirex.ai.ml.nn;

/**
 * The examples a network learns from and classifies with.
 */
public interface Database extends Iterable<Example> {
}

package edu.torrirex.ai.logic;

/**
 * An argument of an atom: a {@link Constant} or a {@link Variable}.
 */
public interface Term {
}

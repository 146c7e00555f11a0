package edu.torrirex.ai.planning.ps;

/**
 * A flaw is a part of a partial plan that still keeps it from being a
 * solution; the planner refines the plan until none is left.
 */
public abstract class Flaw {
}

package edu.torrirex.ai.data;

/**
 * Represents a type of value that can be discerned from other values through a single identifying name.
 */
public interface Discrete extends Value {
	
	/**
	 * The name that identifies this value.
	 */
	public String getName();
}

package edu.torrirex.ai.csp.kr;

/**
 * A named variable; two variables are the same only when they are the same
 * object.
 */
public class Variable
{
	public final String name;

	public Variable(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}

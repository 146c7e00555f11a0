/*
 * Holds the candidate values of one variable as an insertion-ordered set; search states prune it
 * with remove or narrow it with set, and clone gives each state its own copy so pruning in one
 * does not leak into another.
 */
package edu.torrirex.ai.csp.kr;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class Domain implements Iterable<Object>, Cloneable
{
	public final Variable variable;

	private final LinkedHashSet<Object> values;
	
	private Domain(Variable variable, LinkedHashSet<Object> values)
	{
		this.variable = variable;
		this.values = values;
	}
	
	/**
	 * Values are added in array order, so duplicates collapse and iteration follows first
	 * appearance.
	 */
	public Domain(Variable variable, Object[] values)
	{
		this(variable, new LinkedHashSet<Object>());
		for (Object value : values)
		{
			add(value);
		}
	}
	
	public String toString()
	{
		String result = variable + "={";
		boolean first = true;
		for (Object value : values)
		{
			if (first)
			{
				first = false;
			}
			else
			{
				result += ",";
			}
			result += value;
		}
		result += "}";
		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Iterator<Object> iterator()
	{
		// Clone first or a ConcurrentModificationException will be thrown if any changes occur during iteration
		return ((LinkedHashSet<Object>) values.clone()).iterator();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public Domain clone()
	{
		return new Domain(variable, (LinkedHashSet<Object>) values.clone());
	}
	
	public int size()
	{
		return values.size();
	}
	
	public boolean contains(Object value)
	{
		return values.contains(value);
	}
	
	/**
	 * Only valid once the domain holds exactly one value; an empty or larger domain throws.
	 */
	public Object getValue()
	{
		if (size() == 1)
		{
			return values.iterator().next();
		}
		throw new IllegalStateException("Domain has " + values.size() + " values");
	}
	
	public void add(Object value)
	{
		values.add(value);
	}
	
	public void remove(Object value)
	{
		values.remove(value);
	}
	
	/**
	 * Narrows the domain to the one given value; a value not already present throws and leaves the
	 * domain unchanged.
	 */
	public void set(Object value)
	{
		if (!values.contains(value))
		{
			throw new IllegalArgumentException(value + " not in domain");
		}
		values.clear();
		values.add(value);
	}
}

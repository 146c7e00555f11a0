package edu.torrirex.ai.data;

import edu.torrirex.ai.Settings;

/**
 * A {@link Numeric} value measured on a scale, such as a length or an age.
 */
public class Interval implements Numeric {
	
	private static final long serialVersionUID = Settings.VERSION_UID;
	
	/**
	 * The number this value measures.
	 */
	public final double number;
	
	/**
	 * Creates an interval value of the given number.
	 */
	public Interval(double number) {
		this.number = number;
	}
	
	@Override
	public double getNumber() {
		return number;
	}
	
	@Override
	public boolean equals(Object other) {
		return other instanceof Interval && Double.compare(number, ((Interval) other).number) == 0;
	}
	
	@Override
	public int hashCode() {
		return Double.hashCode(number);
	}
	
	@Override
	public String toString() {
		return Double.toString(number);
	}
}

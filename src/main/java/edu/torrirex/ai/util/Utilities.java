package edu.torrirex.ai.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * This class contains a variety of useful utilities pulled from around the
 * project.
 *
 */
public class Utilities
{
	/**
	 * Computes the base 2 logarithm of a number.
	 * 
	 * @param x a number
	 * @return the base 2 logarithm of x
	 */
	public static final double log2(double x)
	{
		return Math.log(x) / Math.log(2.0);
	}

	/** returns formatted string for a time in milliseconds
	 *
	 * @param time a time in milliseconds
	 * @return the time as minutes:seconds:milliseconds
	 */
	public static final String time(long time)
	{
		// Minutes are not wrapped into hours and no field is zero-padded, so 61005 ms formats as
		// "1:1:5" and 3723000 ms as "62:3:0".
		int m = (int) (time / 60000L);
		int s = (int) (time / 1000L) % 60;
		int ms = (int) (time % 1000);
		return String.format("%d:%d:%d", m, s, ms);
	}

	/**
	 * Returns formatted string for a percentage
	 *
	 * @param p a percentage as a decimal
	 * @return the percentage rounded to a whole number, followed by a percent sign
	 */
	public static final String percent(double p)
	{
		// String.format rounds half up, so 0.256 gives "26%" and 0.005 gives "1%".
		return String.format("%.0f%%", p * 100);
	}

	/**
	 * sum of two numbers.
	 *
	 * Both arguments are converted to BigDecimal from their double values; a
	 * null argument counts as zero.
	 *
	 * The result is returned as an Integer if it is a whole number in the int
	 * range, otherwise as a Double.
	 *
	 * @param n1 a number
	 * @param n2 a number
	 * @return sum of arguments as an appropriate number
	 */
	public static final Number add(Object n1, Object n2)
	{
		return fromBigDecimal(toBigDecimal(n1).add(toBigDecimal(n2)));
	}

	/**
	 * difference between two numbers.
	 *
	 * Both arguments are converted to BigDecimal from their double values; a
	 * null argument counts as zero.
	 *
	 * The result is returned as an Integer if it is a whole number in the int
	 * range, otherwise as a Double.
	 *
	 * @param n1 a number
	 * @param n2 a number
	 * @return difference between arguments as an appropriate number
	 */
	public static final Number subtract(Object n1, Object n2)
	{
		return fromBigDecimal(toBigDecimal(n1).subtract(toBigDecimal(n2)));
	}

	/**
	 * product of two numbers.
	 *
	 * Both arguments are converted to BigDecimal from their double values; a
	 * null argument counts as zero.
	 *
	 * The result is returned as an Integer if it is a whole number in the int
	 * range, otherwise as a Double.
	 *
	 * @param n1 a number
	 * @param n2 a number
	 * @return product of arguments as an appropriate number
	 */
	public static final Number multiply(Object n1, Object n2)
	{
		return fromBigDecimal(toBigDecimal(n1).multiply(toBigDecimal(n2)));
	}

	/**
	 * quotient of two numbers.
	 *
	 * Both arguments are converted to BigDecimal from their double values; a
	 * null argument counts as zero. The quotient is rounded half even to 16
	 * significant digits.
	 *
	 * The result is returned as an Integer if it is a whole number in the int
	 * range, otherwise as a Double.
	 *
	 * @param n1 a number
	 * @param n2 a number
	 * @return quotient of arguments as an appropriate number
	 */
	public static final Number divide(Object n1, Object n2)
	{
		// 1 / 8 gives 0.125 and 1 / 3 gives 0.3333333333333333. A zero or null divisor throws
		// ArithmeticException.
		return fromBigDecimal(toBigDecimal(n1).divide(toBigDecimal(n2), MathContext.DECIMAL64));
	}

	/**
	 * This method takes a number and returns it as a BigDecimal.
	 *
	 * The number's doubleValue() is converted into a BigDecimal. A null value
	 * is returned as zero.
	 *
	 * @param object a number
	 * @return object as a BigDecimal
	 */
	private static final BigDecimal toBigDecimal(Object object)
	{
		if (object == null)
		{
			return BigDecimal.ZERO;
		}

		// valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its binary expansion.
		// Any non-Number argument throws ClassCastException.
		return BigDecimal.valueOf(((Number) object).doubleValue());
	}

	/**
	 * This method takes a BigDecimal and, if it is the same value as an integer,
	 * returns it as an integer. Otherwise (a fraction, or a whole number past the
	 * int range) returns it as a double.
	 *
	 * @param number a BigDecimal
	 * @return number as a Number
	 */
	private static final Number fromBigDecimal(BigDecimal number)
	{
		// A zero remainder means the value is whole, so 2.5 + 2.5 yields Integer 5 while 2.5 + 1
		// yields Double 3.5.
		if (number.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0
				&& number.compareTo(BigDecimal.valueOf(Integer.MIN_VALUE)) >= 0 && number.compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) <= 0)
		{
			return number.intValue();
		}

		return number.doubleValue();
	}

	/**
	 * This creates an array of the specific type from the given iterable.
	 *
	 * @param iterable some values
	 * @param type the class type of the values
	 * @return an array of the values.
	 */
	public static final <T> T[] toArray(final Iterable<? extends T> iterable, final Class<T> type)
	{
		if (iterable instanceof Collection<?>)
		{
			Collection<? extends T> collection = (Collection<? extends T>) iterable;

			// The target array is sized exactly, so the collection fills it instead of allocating
			// a new one.
			return collection.toArray((T[]) Array.newInstance(type, collection.size()));
		}

		// Iterables that are not collections have no known size, so the size is found by recursing
		// to the end.
		return toArray(iterable.iterator(), 0, type);
	}

	/**
	 * This puts the contents of the iterator into an array.
	 *
	 * This is a recursive method. It builds arrays on the function call stack and
	 * then moves the array up.
	 *
	 * @param iterator object to pull in into array
	 * @param index starting position of modifying array
	 * @return an array holding the remaining values from index onward
	 */
	private static final <T> T[] toArray(Iterator<? extends T> iterator, int index, Class<T> type)
	{
		if (iterator.hasNext())
		{
			var element = iterator.next();

			// Recursion depth equals the element count. The array is created only once the
			// iterator is exhausted, and each frame stores its element while the calls unwind.
			var array = toArray(iterator, index + 1, type);
			array[index] = element;

			return array;
		}

		// At this point index equals the total number of elements, so an empty iterator yields a
		// zero-length array.
		return (T[]) Array.newInstance(type, index);
	}

	/**
	 * This extracts the name of the file from a File object.
	 *
	 * For example, given C:\example\file.txt will return file.
	 *
	 * @param file a file
	 * @return requested name
	 */
	public static final String getFileName(final File file)
	{
		// File.toURI appends a slash for directories; getPath decodes characters such as spaces.
		String text = file.toURI().getPath();

		// trims inserted final slash if need be
		if (text.lastIndexOf("/") != -1 && text.endsWith("/"))
		{
			text = text.substring(0, text.length() - 1);
		}

		text = text.substring(text.lastIndexOf("/") + 1);

		// trims off file extension if needed
		if (text.indexOf(".") != -1)
		{
			// Cuts at the first dot, so "archive.tar.gz" gives "archive" and ".profile" gives an
			// empty string.
			text = text.substring(0, text.indexOf("."));
		}

		return text;
	}

	/**
	 * Loads a JAR file and creates an instance of the single concrete class in
	 * it that is assignable to the given type, using its public no-argument
	 * constructor.
	 */
	public static final <T> T loadFromJARFile(final Class<T> type, final File file) throws IOException, ClassNotFoundException, NoSuchMethodException, SecurityException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		T instance = null;

		// Delegating to this class's loader lets the JAR see the same Class object for type;
		// otherwise isAssignableFrom would fail.
		URLClassLoader classLoader = URLClassLoader.newInstance(new URL[]
		{
			file.toURI().toURL()
		},
			Utilities.class.getClassLoader());

		try (
				var inputStream = new ZipInputStream(new FileInputStream(file));
		)
		{
			// Search through the JAR ZIP file
			ZipEntry entry = inputStream.getNextEntry();

			while (entry != null)
			{
				if (entry.getName().endsWith(".class") && !entry.isDirectory())
				{
					StringBuilder className = new StringBuilder();

					// Path segments are joined with dots, and ".class" is dropped from the last
					// one, so "a/b/C.class" becomes "a.b.C".
					for (String part : entry.getName().split("/"))
					{
						if (className.length() != 0)
						{
							className.append(".");
						}
						className.append(part);

						if (part.endsWith(".class"))
						{
							className.setLength(className.length() - ".class".length());
						}
					}

					// Check all the classes within the JAR file for a class
					// implementing passed in class
					Class<?> loadedClass = Class.forName(className.toString(), true, classLoader);

					// Interfaces count as abstract, so only concrete classes match.
					if (type.isAssignableFrom(loadedClass) && !Modifier.isAbstract(loadedClass.getModifiers()))
					{
						// If this is the first class found from the file, create
						// the instance from it.
						// Otherwise, throw exception as only one such class
						// may exist in a file
						if (instance == null)
						{
							// A matching class needs a public no-argument constructor, otherwise
							// NoSuchMethodException is thrown.
							@SuppressWarnings("unchecked")
							Constructor<? extends T> constructor = (Constructor<? extends T>) loadedClass.getConstructor();
							instance = constructor.newInstance();
						}
						else
						{
							// A second match throws even though the first instance has already
							// been constructed.
							throw new ClassNotFoundException("Both " + instance.getClass().getName() + " and " + loadedClass.getName() + " are subclasses of " + type.getName() + ".");
						}
					}
				}

				entry = inputStream.getNextEntry();
			}

			if (instance == null)
			{
				throw new ClassNotFoundException("No subclass of " + type + " found in " + file + ".");
			}
		}
		catch (Throwable e)
		{
			// The loader stays open for the instance it made; on failure it has no use.
			classLoader.close();
			throw e;
		}

		return instance;
	}
}

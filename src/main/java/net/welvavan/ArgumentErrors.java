/*
 * Throws IllegalArgumentException with the message formatted from msg and args.
 */
package net.welvavan;

public class ArgumentErrors {
	public static void throwFormatted(String msg, Object...args){
		throw new IllegalArgumentException(String.format(msg, args));
	}
}

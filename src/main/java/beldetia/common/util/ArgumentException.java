/*
 * A checked exception whose message reports a failed parameter lookup.
 */
package beldetia.common.util;

/**
 * Thrown when a parameter can't be read from the command line or the property file.
 */
public class ArgumentException extends Exception {
    public ArgumentException(String message){
	super(message);
    }
}

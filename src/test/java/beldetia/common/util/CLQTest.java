/*
 * JUnit tests of CLQ lookups: options found by short or long name, values saved to and recalled
 * from Properties, value lists cut short by a set of allowed words, positional values, leftovers
 * returned by notUsed, and the messages of ArgumentException.
 */
package beldetia.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class CLQTest {
    @Test
    void namedOptionsByAbbreviationOrName() throws ArgumentException {
	CLQ clq = new CLQ(new String[] {"-n", "3", "--ratio", "0.5", "-i", "a", "-i", "b"}, new Properties());
	assertEquals(3, clq.lookup("-n", "--number", "number", 2, false, false).getInt());
	assertEquals(0.5, clq.lookup("-r", "--ratio", "ratio", 2, false, false).getDouble());
	// The option is given twice, so each lookup reads one occurrence in order: first "a", then
	// "b".
	assertEquals("a", clq.lookup("-i", "input", 2, false, false).getString());
	assertEquals("b", clq.lookup("-i", "input", 2, false, false).getString());
    }

    @Test
    void savedValuesAreRecalledWhenAbsent() throws ArgumentException {
	Properties prop = new Properties();
	// The two values after -o are saved as one property, joined by a space.
	new CLQ(new String[] {"-o", "one", "two"}, prop).lookup("-o", "--output", "output", 3, true, true);
	assertEquals("one two", prop.getProperty("output"));
	// With no arguments the saved "one two" is split back into two values.
	CLQ.Parameter recalled = new CLQ(new String[0], prop).lookup("-o", "--output", "output", 3, true, false);
	assertEquals("one", recalled.getString(0));
	assertEquals("two", recalled.getString(1));
    }

    @Test
    void rangeTakesValuesUpToTheFirstOutside() throws ArgumentException {
	CLQ clq = new CLQ(new String[] {"-f", "short", "simple", "text"}, new Properties());
	// "text" is not an allowed word, so only two values are taken and "text" is left for notUsed.
	assertEquals(2, clq.lookup("-f", "--format", "format", 4, true, false, "short simple").size());
	assertEquals("text", clq.notUsed());
    }

    @Test
    void positionalValues() throws ArgumentException {
	CLQ clq = new CLQ(new String[] {"-v", "a", "b"}, new Properties());
	clq.lookup("-v", "verbose", 1, true, false);
	// The lookup from index 1 with count 2 yields a parameter whose name() is "a" and whose value
	// is "b".
	CLQ.Parameter pair = clq.lookup(1, 2, "pair", true, false);
	assertEquals("a", pair.name());
	assertEquals("b", pair.getString());
	// This lookup still yields two values with "b" second, so the pair lookup left them in place.
	CLQ.Parameter rest = clq.lookup("", "rest", true, false);
	assertEquals(2, rest.size());
	assertEquals("b", rest.getString(1));
	// -v was consumed above, and this lookup isn't required, so it returns null instead of
	// throwing.
	assertNull(clq.lookup("-v", "--verbose", "verbose", false, false));
	assertNull(clq.notUsed());

	// notUsed returns the leftover arguments one at a time in order, then null.
	CLQ leftovers = new CLQ(new String[] {"x", "-o", "out", "y"}, new Properties());
	leftovers.lookup("-o", "output", 2, true, false);
	assertEquals("x", leftovers.notUsed());
	assertEquals("y", leftovers.notUsed());
	assertNull(leftovers.notUsed());
    }

    @Test
    void errors() {
	CLQ clq = new CLQ(new String[] {"-n", "x", "-o", "-m"}, new Properties());
	// The non-numeric value fails only when getInt is called, and the message names the short
	// form.
	assertEquals("Error parsing -n", assertThrows(ArgumentException.class,
		() -> clq.lookup("-n", "--number", "number", 2, false, false).getInt()).getMessage());
	// Here the lookup itself throws, before any value is read.
	assertThrows(ArgumentException.class, () -> clq.lookup("-o", "--output", "output", 2, false, false));
	// A required option that is absent is reported by its long form.
	assertEquals("Parameter --size missing.", assertThrows(ArgumentException.class,
		() -> clq.lookup("-s", "--size", "size", 2, true, false)).getMessage());
    }
}

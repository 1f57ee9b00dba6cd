/*
 * Tests both dialects through show, which prints each token as TYPE:value joined by spaces. They
 * check how a modifier's argument is wrapped in BLOCK_OPEN and BLOCK_CLOSE: the short form takes
 * all of the remaining text, the simple form only one character, and a group already in braces is
 * kept as it is.
 */
package beldetia.common.util.tex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import beldetia.common.util.tex.shorttex.ShortTeX;
import beldetia.common.util.tex.simpletex.SimpleTeX;

class TeXLexerTest {

    private static String show(final List<StringToken> tokens) {
        return tokens.stream().map(t -> t.getType() + ":" + t.getValue()).collect(Collectors.joining(" "));
    }

    @Test
    void shortModifierTakesTheRest() {
        assertEquals("LITERAL:x SUPERSCRIPT:^ BLOCK_OPEN:{ LITERAL:23 + y BLOCK_CLOSE:}", show(ShortTeX.tokenize("x^23 + y")));
    }

    @Test
    void simpleModifierTakesOneCharacter() {
        assertEquals("LITERAL:x SUPERSCRIPT:^ BLOCK_OPEN:{ LITERAL:2 BLOCK_CLOSE:} LITERAL:3 + y", show(SimpleTeX.tokenize("x^23 + y")));
    }

    @Test
    void groupsAreLeftAlone() {
        String grouped = "LITERAL:x SUBSCRIPT:_ BLOCK_OPEN:{ LITERAL:2 BLOCK_CLOSE:} LITERAL:3";
        assertEquals(grouped, show(ShortTeX.tokenize("x_{2}3")));
        assertEquals(grouped, show(SimpleTeX.tokenize("x_{2}3")));
    }

    @Test
    void escapes() {
        // A trailing backslash with nothing to escape becomes a LITERAL in both dialects.
        assertEquals("LITERAL:a LITERAL:\\", show(ShortTeX.tokenize("a\\")));
        assertEquals("LITERAL:a LITERAL:\\", show(SimpleTeX.tokenize("a\\")));
        // An escaped ^ differs: short keeps the ESCAPE and still treats ^ as a modifier, while
        // simple makes ^ a plain LITERAL.
        assertEquals("LITERAL:a ESCAPE:\\ SUPERSCRIPT:^ BLOCK_OPEN:{ LITERAL:b BLOCK_CLOSE:}", show(ShortTeX.tokenize("a\\^b")));
        assertEquals("LITERAL:a LITERAL:^ LITERAL:b", show(SimpleTeX.tokenize("a\\^b")));
        // In simple, an escaped brace turns the group up to its matching } into one LITERAL; the
        // outer braces are dropped and the inner ones kept.
        assertEquals("LITERAL:a{b}c LITERAL:d", show(SimpleTeX.tokenize("\\{a{b}c}d")));
    }
}

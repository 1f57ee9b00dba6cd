/*
 * Consumes a string from the front, one token per step, and keeps all its state in parsed.
 * getNextFit finds the token at the start of parsed, and nextToken removes that token's match, so
 * each instance reads its text once. tokenize drains what is left into a list.
 */
package beldetia.common.util.tex;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits TeX-like text into tokens: "\", "{", "}", "^" and "_" are one token each, and any run
 * of other characters is one LITERAL.
 */
public class TeXLexer {

    private final TokenFormat format;
    /**
     * The text not yet read.
     */
    protected String parsed;

    public TeXLexer(final TokenFormat format, final String text) {
        this.format = format;
        this.parsed = text;
    }

    public boolean hasNext() {
        return !parsed.isEmpty();
    }

    /**
     * Reads the token at the start of parsed and removes its source text; null when parsed is
     * empty.
     */
    public StringToken nextToken() {
        StringToken next = getNextFit();
        if (next != null) {
            // Advances by the length of the source text, not of the value, so the match must not
            // be null.
            parsed = parsed.substring(next.getMatch().length());
        }
        return next;
    }

    /**
     * The token that nextToken() would return next, without removing it; null when parsed is
     * empty.
     */
    protected StringToken getNextFit() {
        if (parsed.isEmpty()) {
            return null;
        }
        TokenType type = typeOf(parsed.charAt(0));
        int end = 1;
        // Only a LITERAL grows, up to the next special character; for "ab^c" end reaches 2 and
        // gives "ab", while "^" stays one character.
        while (type == TokenType.LITERAL && end < parsed.length() && typeOf(parsed.charAt(end)) == TokenType.LITERAL) {
            end++;
        }
        String match = parsed.substring(0, end);
        return new StringToken(match, match, type);
    }

    /**
     * All tokens in order, asking hasNext() before each nextToken().
     */
    public List<StringToken> tokenize() {
        List<StringToken> tokens = new ArrayList<>();
        while (hasNext()) {
            tokens.add(nextToken());
        }
        return tokens;
    }

    /**
     * The result carries the source text, or the value when there is none, as its value, but it
     * has no match of its own, so it can't be handed to nextToken.
     */
    protected StringToken toLiteralToken(final StringToken token) {
        return new StringToken(token.getMatch() == null ? token.getValue() : token.getMatch(), TokenType.LITERAL);
    }

    private static TokenType typeOf(final char c) {
        switch (c) {
            case '\\':
                return TokenType.ESCAPE;
            case '{':
                return TokenType.BLOCK_OPEN;
            case '}':
                return TokenType.BLOCK_CLOSE;
            case '^':
                return TokenType.SUPERSCRIPT;
            case '_':
                return TokenType.SUBSCRIPT;
            default:
                return TokenType.LITERAL;
        }
    }

}

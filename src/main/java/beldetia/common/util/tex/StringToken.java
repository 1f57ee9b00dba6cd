/*
 * An immutable token: the text it stands for, the source text it was read from, and its type.
 */
package beldetia.common.util.tex;

public class StringToken {

    private final String value;
    private final String match;
    private final TokenType type;

    /**
     * A token made by code: it has no source text, so getMatch() is null.
     */
    public StringToken(final String value, final TokenType type) {
        this(value, null, type);
    }

    /**
     * Package-private so that only lexers in this package record source text; TeXLexer.nextToken
     * needs that match to advance.
     */
    StringToken(final String value, final String match, final TokenType type) {
        this.value = value;
        this.match = match;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    /**
     * The source text the token was read from, or null.
     */
    public String getMatch() {
        return match;
    }

    public TokenType getType() {
        return type;
    }

}

/*
 * The kinds of token; typeOf in TeXLexer yields the first six, and isModifier groups both script
 * types with NORMAL.
 */
package beldetia.common.util.tex;

public enum TokenType {
    LITERAL,
    ESCAPE,
    BLOCK_OPEN,
    BLOCK_CLOSE,
    SUPERSCRIPT,
    SUBSCRIPT,
    /** Unmodified text; no input character produces it. */
    NORMAL;

    /**
     * A modifier sets how the text after it is written; NORMAL is the modifier for none.
     */
    public boolean isModifier() {
        return this == SUPERSCRIPT || this == SUBSCRIPT || this == NORMAL;
    }
}

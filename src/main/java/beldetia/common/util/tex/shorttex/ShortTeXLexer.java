/*
 * Adjusts the inherited TeX tokenizer for the short format on trimmed input. A trailing backslash
 * becomes a literal token. A non-NORMAL modifier that is not followed by another modifier or an
 * opening block wraps the whole inherited parsed text in braces.
 */
package beldetia.common.util.tex.shorttex;

import beldetia.common.util.tex.StringToken;
import beldetia.common.util.tex.TeXLexer;
import beldetia.common.util.tex.TokenFormat;
import beldetia.common.util.tex.TokenType;

class ShortTeXLexer extends TeXLexer {

    ShortTeXLexer(final String textToParse) {
        super(TokenFormat.SHORT, textToParse.trim());
    }

    @Override
    public StringToken nextToken() {
        StringToken next = super.nextToken();
        if (next.getType() == TokenType.ESCAPE) {
            StringToken literal = handleEscape();
            if (literal != null) {
                return literal;
            }
        }
        // An escape token that still has input after it falls through to this check and is then
        // returned unchanged.
        if (next.getType().isModifier() && next.getType() != TokenType.NORMAL) {
            StringToken nextFit = getNextFit();
            if (nextFit == null || !nextFit.getType().isModifier() && nextFit.getType() != TokenType.BLOCK_OPEN) {
                parsed = "{" + parsed + "}";
            }
        }
        return next;
    }

    private StringToken handleEscape() {
        if (!hasNext()) {
            return toLiteralToken(new StringToken("\\", TokenType.LITERAL));
        }
        return null;
    }

}

/*
 * Adjusts the inherited TeX tokenizer for the simple format on trimmed input. Escapes are always
 * consumed here, turning the following token or braced group into one literal token. A non-NORMAL
 * modifier without a following modifier or opening block braces only the first character of the
 * inherited parsed text, so "ab" becomes "{a}b".
 */
package beldetia.common.util.tex.simpletex;

import beldetia.common.util.tex.StringToken;
import beldetia.common.util.tex.TeXLexer;
import beldetia.common.util.tex.TokenFormat;
import beldetia.common.util.tex.TokenType;

class SimpleTeXLexer extends TeXLexer {

    SimpleTeXLexer(final String textToParse) {
        super(TokenFormat.SIMPLE, textToParse.trim());
    }

    @Override
    public StringToken nextToken() {
        StringToken next = super.nextToken();
        if (next.getType() == TokenType.ESCAPE) {
            return handleEscape();
        }
        if (next.getType().isModifier() && next.getType() != TokenType.NORMAL) {
            StringToken nextFit = getNextFit();
            if (nextFit == null || (!nextFit.getType().isModifier() && nextFit.getType() != TokenType.BLOCK_OPEN)) {
                // An empty parsed text is left unchanged, which avoids charAt(0) on it.
                if (!parsed.isEmpty()) {
                    parsed = "{" + parsed.charAt(0) + "}" + parsed.substring(1);
                }
            }
        }
        return next;
    }

    private StringToken handleEscape() {
        if (!hasNext()) {
            return toLiteralToken(new StringToken("\\", TokenType.LITERAL));
        } else {
            StringToken next = super.nextToken();
            if (next.getType() == TokenType.BLOCK_OPEN) {
                next = super.nextToken();
                StringBuilder value = new StringBuilder();
                // Collects tokens until the BLOCK_CLOSE at nesting level 0, keeping inner braces.
                // For example, tokens a { b } c } give levels 0,1,1,0,0 and stop at the last },
                // appending five tokens. If super.nextToken() returns null first, whatever was
                // gathered is returned.
                for (int nestedLevel = 0; next != null; next = super.nextToken()) {
                    if (nestedLevel == 0 && next.getType() == TokenType.BLOCK_CLOSE) {
                        break;
                    }
                    if (next.getType() == TokenType.BLOCK_OPEN) {
                        nestedLevel++;
                    } else if (next.getType() == TokenType.BLOCK_CLOSE) {
                        nestedLevel--;
                    }
                    value.append(toLiteral(next));
                }
                return new StringToken(value.toString(), TokenType.LITERAL);
            } else {
                return toLiteralToken(next);
            }
        }
    }

    private String toLiteral(StringToken next) {
        // Prefers the match text and falls back to the value when match is null.
        return next.getMatch() == null ? next.getValue() : next.getMatch();
    }

}

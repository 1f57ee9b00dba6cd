/*
 * A static entry that lexes a whole string with a fresh ShortTeXLexer; the private constructor
 * prevents instances.
 */
package beldetia.common.util.tex.shorttex;

import java.util.List;

import beldetia.common.util.tex.StringToken;

/**
 * Entry to the short TeX format.
 */
public final class ShortTeX {

    private ShortTeX() {
    }

    public static List<StringToken> tokenize(final String text) {
        return new ShortTeXLexer(text).tokenize();
    }

}

/*
 * A static entry that lexes a whole string with a fresh SimpleTeXLexer; the private constructor
 * prevents instances.
 */
package beldetia.common.util.tex.simpletex;

import java.util.List;

import beldetia.common.util.tex.StringToken;

/**
 * Entry to the simple TeX format.
 */
public final class SimpleTeX {

    private SimpleTeX() {
    }

    public static List<StringToken> tokenize(final String text) {
        return new SimpleTeXLexer(text).tokenize();
    }

}

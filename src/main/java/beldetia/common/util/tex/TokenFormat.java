/*
 * Lists the two dialects that a TeXLexer can be told it reads.
 */
package beldetia.common.util.tex;

/**
 * The TeX dialect a lexer reads.
 */
public enum TokenFormat {
    SHORT,
    SIMPLE
}

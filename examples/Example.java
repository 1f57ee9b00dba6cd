/*
 * Reads saved parameters from example.properties when that file exists and hands them, with the
 * arguments, to CLQ. It then looks up the format and the free text, lexes the text with the chosen
 * dialect and prints each token's type and value. After a successful run the properties are
 * written back, so a saved format is recalled later; on an ArgumentException the message is
 * printed and the process exits with status 1 before anything is stored.
 */
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

import beldetia.common.util.ArgumentException;
import beldetia.common.util.CLQ;
import beldetia.common.util.tex.StringToken;
import beldetia.common.util.tex.shorttex.ShortTeX;
import beldetia.common.util.tex.simpletex.SimpleTeX;

/**
 * Lexes the text on the command line in the format given with -f / --format ("short" or
 * "simple"); the format is saved in example.properties, so a later run may leave it out.
 */
public class Example {

    public static void main(final String[] args) throws IOException {
        File file = new File("example.properties");
        Properties prop = new Properties();
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                prop.load(reader);
            }
        }
        CLQ clq = new CLQ(args, prop);
        try {
            String format = clq.lookup("-f", "--format", "format", 2, true, true, "short simple").getString();
            CLQ.Parameter rest = clq.lookup("", "text", false, false);
            StringBuilder text = new StringBuilder();
            // The null check covers a lookup that finds nothing; the text then stays empty.
            for (int i = 0; rest != null && i < rest.size(); i++) {
                text.append(i > 0 ? " " : "").append(rest.getString(i));
            }
            // Any format other than "short" goes to the simple lexer.
            List<StringToken> tokens = "short".equals(format) ? ShortTeX.tokenize(text.toString()) : SimpleTeX.tokenize(text.toString());
            for (StringToken token : tokens) {
                System.out.println(token.getType() + " " + token.getValue());
            }
        } catch (ArgumentException exc) {
            System.out.println(exc.getMessage());
            System.exit(1);
        }
        // Stores whatever the lookups wrote into prop; CLQTest shows that a lookup whose last flag
        // is true saves its values there.
        try (FileWriter writer = new FileWriter(file)) {
            prop.store(writer, null);
        }
    }

}

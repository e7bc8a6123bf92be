package app.text;

import java.util.ArrayList;
import java.util.List;

/**
 * CharSequence.split(vararg delimiters, ignoreCase, limit) in its compiled form: at each position
 * the first delimiter of the array that matches there ends a piece.
 */
final class TextSplitter {
    static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
        String string = text.toString();
        List<String> pieces = new ArrayList<>();
        int start = 0;
        int search = 0;
        while (limit == 0 || pieces.size() < limit - 1) {
            int found = -1;
            String match = null;
            for (int i = search; i <= string.length() && match == null; i++) {
                for (String delimiter : delimiters) {
                    if (string.regionMatches(ignoreCase, i, delimiter, 0, delimiter.length())) {
                        found = i;
                        match = delimiter;
                        break;
                    }
                }
            }
            if (match == null) {
                break;
            }
            pieces.add(string.substring(start, found));
            start = found + match.length();
            search = match.isEmpty() ? start + 1 : start;
        }
        pieces.add(string.substring(start));
        return pieces;
    }

    /** Bit 2 of the mask gives ignoreCase its default, false; bit 4 gives limit its default, 0. */
    static List<String> split$default(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object unused) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 4) != 0) {
            limit = 0;
        }
        return split(text, delimiters, ignoreCase, limit);
    }
}

/*
 * Provides two static string helpers. equalsIgnoreCase treats two nulls as equal and a null
 * against any text as unequal. replace finds matches with the private indexOf, which tests each
 * position with regionMatches, and copies the gaps between matches into a builder. replace$default
 * only resolves the mask before delegating.
 */
package app.text;

/**
 * String?.equals(other, ignoreCase) and String.replace(oldValue, newValue, ignoreCase) in their
 * compiled forms.
 */
final class TextOps {
    static boolean equalsIgnoreCase(String text, String other, boolean ignoreCase) {
        if (text == null) {
            return other == null;
        }
        return ignoreCase ? text.equalsIgnoreCase(other) : text.equals(other);
    }

    static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        int index = indexOf(text, oldValue, 0, ignoreCase);
        if (index < 0) {
            return text;
        }
        // Advancing by at least one keeps an empty oldValue from matching the same position
        // forever; for "ab" with "" and "-", matches fall at 0, 1 and 2, giving "-a-b-".
        int step = Math.max(oldValue.length(), 1);
        int start = 0;
        StringBuilder result = new StringBuilder();
        do {
            result.append(text, start, index).append(newValue);
            start = index + oldValue.length();
            // Only an empty oldValue can match at the very end, so the scan ends there.
            if (index >= text.length()) {
                break;
            }
            index = indexOf(text, oldValue, index + step, ignoreCase);
        } while (index > 0);
        result.append(text, start, text.length());
        return result.toString();
    }

    /** Bit 4 of the mask gives ignoreCase its default, false. */
    static String replace$default(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return replace(text, oldValue, newValue, ignoreCase);
    }

    private static int indexOf(String text, String value, int from, boolean ignoreCase) {
        for (int i = from; i <= text.length() - value.length(); i++) {
            if (text.regionMatches(ignoreCase, i, value, 0, value.length())) {
                return i;
            }
        }
        return -1;
    }
}

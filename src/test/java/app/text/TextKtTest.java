/*
 * Unit tests for TextKt's static helpers: appendElement, equalsIgnoreCase, and the $default forms
 * of replace and split, whose mask argument selects which parameters take their defaults.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;

import org.junit.Test;

public class TextKtTest {
    @Test
    public void appendElementUsesTheTransformerElseTheElementsKind() throws IOException {
        Function1<Object, CharSequence> upper = new Function1<Object, CharSequence>() {
            @Override
            public CharSequence invoke(Object value) {
                return String.valueOf(value).toUpperCase();
            }
        };
        StringBuilder out = new StringBuilder();
        TextKt.appendElement(out, "ab", upper);
        TextKt.appendElement(out, null, upper);
        TextKt.appendElement(out, "cd", null);
        TextKt.appendElement(out, 'x', null);
        TextKt.appendElement(out, 42, null);
        // "ab" and null pass through upper as "AB" and "NULL"; without a transformer, "cd", 'x'
        // and 42 append as text.
        assertEquals("ABNULLcdx42", out.toString());

        try {
            TextKt.appendElement(null, "ab", null);
            fail();
        } catch (NullPointerException expected) {
            // A null receiver fails with a NullPointerException whose message names the receiver
            // parameter.
            assertTrue(expected.getMessage().contains("$this$appendElement"));
        }
    }

    @Test
    public void equalsIgnoreCaseComparesAsAskedAndNullOnlyEqualsNull() {
        assertTrue(TextKt.equalsIgnoreCase("EURUSD", "eurusd", true));
        assertFalse(TextKt.equalsIgnoreCase("EURUSD", "eurusd", false));
        assertTrue(TextKt.equalsIgnoreCase(null, null, true));
        assertFalse(TextKt.equalsIgnoreCase(null, "a", true));
        assertFalse(TextKt.equalsIgnoreCase("a", null, false));
    }

    @Test
    public void replaceReplacesEveryOccurrenceIgnoringCaseOnlyWhenAsked() {
        // Mask 4 resets ignoreCase to false, so the capital A survives; mask 0 keeps the passed
        // true, and all three are replaced.
        assertEquals("x-x-A", TextKt.replace$default("a-a-A", "a", "x", true, 4, null));
        assertEquals("x-x-x", TextKt.replace$default("a-a-A", "a", "x", true, 0, null));
        assertEquals("-a-b-", TextKt.replace$default("ab", "", "-", false, 0, null));
        assertEquals("abc", TextKt.replace$default("abc", "z", "-", false, 0, null));
    }

    @Test
    public void splitTakesTheFirstMatchingDelimiterCaseAndLimit() {
        String[] delimiters = {"ab", "a", ";"};
        // At index 1 both "ab" and "a" match, and "ab" wins by coming first; the trailing ";"
        // leaves an empty last piece.
        assertEquals(Arrays.asList("x", "y", "z", ""), TextKt.split$default("xabyaz;", delimiters, false, 0, 0, null));
        assertEquals(Arrays.asList("1", "2", "3"), TextKt.split$default("1AB2ab3", new String[]{"ab"}, true, 0, 4, null));
        // Mask 6 resets both ignoreCase and limit, so only the lowercase "ab" splits.
        assertEquals(Arrays.asList("1AB2", "3"), TextKt.split$default("1AB2ab3", new String[]{"ab"}, true, 0, 6, null));
        // Mask 2 resets only ignoreCase; limit 2 caps the list at two pieces and leaves the rest
        // unsplit.
        assertEquals(Arrays.asList("a", "b,c"), TextKt.split$default("a,b,c", new String[]{","}, false, 2, 2, null));
        try {
            // Mask 0 keeps limit -1, which split rejects.
            TextKt.split$default("a,b", new String[]{","}, false, -1, 0, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}

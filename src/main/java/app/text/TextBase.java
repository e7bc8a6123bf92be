/*
 * Declares an empty package-private class; it has no members and no behaviour.
 */
package app.text;

class TextBase {
}

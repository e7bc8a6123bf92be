// Stand-in for the chart library's axis (shrunk name j): only its side enum is used.
package c.a.a.a.c;

public class j {

    public enum a {
        LEFT, RIGHT
    }
}

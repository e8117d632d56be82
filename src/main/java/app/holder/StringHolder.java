/*
 * A mutable box for a String, exposed through a public field and a getter.
 */
package app.holder;

public class StringHolder {
    public String text;

    public StringHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}

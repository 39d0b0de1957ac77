/*
 * Receives the text entered when EditActivity's confirm button is pressed.
 */
package rentebex.listeners;

public interface EditTextListener {
    void onEditText(String text);
}

/*
 * Stand-in for the DialogException of the ar.com.juancavallotti GUI helper library, which no
 * registry serves: thrown when the user cancels a file dialog.
 */
package ar.com.juancavallotti.complexdialogs;

public class DialogException extends Exception {

    public DialogException(String mensaje) {
        super(mensaje);
    }

}

package conexion.serial;

/**
 * Thrown when the port cannot be opened or configured, or stops taking data during a transfer.
 * The underlying exception is only printed.
 */
public class PuertoNoListoException extends Exception {

    public PuertoNoListoException() {
        super("El puerto de comunicaciones no se encuentra listo");
    }

}

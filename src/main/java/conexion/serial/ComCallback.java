/*
 * Called from the serial event handler with a byte matching the registered value.
 */
package conexion.serial;

public interface ComCallback {
    void onComEvent(ComEvent evt);
}

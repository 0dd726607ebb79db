/*
 * Handle from ComPort.waitFor; unregister removes it from the port's registrations.
 */
package conexion.serial;

public interface AsyncRegistration {
    void unregister();
}

/*
 * One received byte; a handler may queue it for read() or end dispatch.
 */
package conexion.serial;

public interface ComEvent {
    int getEventValue();

    void addToBuffer();

    void stopPropagation();
}

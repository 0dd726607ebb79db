package conexion.serial;

/**
 * Byte values travel as ints, and send writes only the low 8 bits of each. read blocks until a
 * byte is buffered. sendDelay waits delay milliseconds before each byte.
 */
public interface ComPort {
    /** @return read a byte from the serial port buffer */
    int read();

    /** read an array of bytes from the serial port buffer */
    void read(int[] a);

    /** send a byte to the serial port buffer */
    void send(int a);

    /** send an array of bytes to the serial port buffer */
    void send(int[] bArray);

    /** send an array of bytes to the serial port buffer with a delay */
    void sendDelay(int[] a, int delay);

    /** send a part of an array of bytes to the serial port buffer */
    void send(int[] x, int start, int len);

    /**
     * Registers a listener for a value received on the COM port
     *
     * @param val      Value of the event to be triggered
     * @param callback Actions to be performed when the value is received
     *
     * @return the registration, which can be used to unregister the listener
     */
    AsyncRegistration waitFor(int val, ComCallback callback);

    /** Cierra el puerto de comunicaciones. */
    void close();
}

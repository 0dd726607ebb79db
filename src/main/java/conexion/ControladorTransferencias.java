/*
 * Sends a Carrera over a serial port opened at 19200 baud, 8 data bits, 1 stop bit and no parity.
 * An I/O failure during the transfer becomes PuertoNoListoException, and the port is closed
 * whenever it was opened.
 */
package conexion;

import conexion.serial.ComPort;
import conexion.serial.PuertoNoListoException;
import conexion.serial.PuertoSerie;

import gnu.io.SerialPort;

import java.io.UncheckedIOException;

import modelo.Carrera;

public class ControladorTransferencias {

    public void transferir(Carrera carrera, String nombrePuerto) throws PuertoNoListoException {
        ComPort puerto = null;
        try {
            puerto = PuertoSerie.getPuertoSerie(nombrePuerto, 19200,
                    SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            
            ManejadorTransferencias mt = new ManejadorTransferencias(puerto);
            mt.transferirCarrera(carrera);
            
        } catch (UncheckedIOException e) {
            // The port stopped taking data, as when the device is unplugged during the transfer.
            e.printStackTrace();
            throw new PuertoNoListoException();
        } finally {
            // puerto stays null when getPuertoSerie throws, and that method closes whatever it had
            // opened.
            if (puerto != null) {
                puerto.close();
            }
        }
    }
    
}

/*
 * Opens a named serial port through RXTX with a fixed owner name and a 1000 ms open timeout. It
 * wraps the port in SerialComPort before applying speed, data bits, stop bits and parity. It also
 * lists the names of the serial ports RXTX reports.
 */
package conexion.serial;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class PuertoSerie {

    /**
     * Any failure while opening the port or setting its parameters is printed and rethrown as
     * PuertoNoListoException, and a port already opened is closed. In RXTX, paridad 0 means no
     * parity.
     */
    public static ComPort getPuertoSerie(String nombre, int velocidad, int bitsDatos,
                                         int bitsStop, int paridad) throws PuertoNoListoException 
    {
        SerialPort serialPort = null;
        try {
            // A failure here is printed inside conseguirPuertoSerie, then caught below as any
            // Exception and printed again. serialPort is still null at that point, so nothing is
            // closed.
            serialPort = conseguirPuertoSerie(nombre);
            ComPort resultado = new SerialComPort(serialPort);
            // Parameters are set after the wrapper exists; if this throws, the catch closes the
            // raw port and the wrapper is dropped.
            serialPort.setSerialPortParams(velocidad, bitsDatos, bitsStop, paridad);
            return resultado;
        } catch (Exception e) {
            e.printStackTrace();
            if (serialPort != null) {
                serialPort.close();
            }
            throw new PuertoNoListoException();
        }
    }
    
    public static List<String> getListaPuertos() {
        List<String> lista = new ArrayList<String>();
        Enumeration ports = CommPortIdentifier.getPortIdentifiers();
        while (ports.hasMoreElements()) {
            CommPortIdentifier puerto = (CommPortIdentifier) ports.nextElement();
            // Ports of other types are skipped, so the list holds serial port names only.
            if (puerto.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                lista.add(puerto.getName());
            }
        }
        
        return lista;
    }
    
    private static SerialPort conseguirPuertoSerie(String nombre) throws PuertoNoListoException{
        try {
            CommPortIdentifier portId = CommPortIdentifier.getPortIdentifier(nombre);
            // The open waits up to 1000 ms if another owner holds the port.
            return (SerialPort) portId.open("GP300", 1000);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PuertoNoListoException();
        }
    }
    
}

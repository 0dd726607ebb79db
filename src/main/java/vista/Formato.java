/*
 * Text formatting helpers for device times and velocidad values.
 */
package vista;

import modelo.HoraDispositivo;

public class Formato {
    public static String formatoHoraDispositivo(HoraDispositivo hora) {
        return String.format("%02d:%02d:%02d.%02d", 
                hora.getHoras(), hora.getMinutos(), 
                hora.getSegundos(), hora.getCentesimas());
    }
    
    /**
     * Pads to at least two digits, e.g. 7 gives "07" while 120 stays "120".
     */
    public static String formatoVelocidad(int velocidad) {
        return String.format("%02d", velocidad);
    }
}

/*
 * Static input checks for the controller; ranges are inclusive, and a null time always fails.
 */
package controlador;

import modelo.HoraDispositivo;

public class Validacion {
	public static boolean validarNombreCarrera(String nombre) {
		return nombre != null && nombre.trim().length() != 0;
	}
	public static boolean validarEnteroRango(int valor, int min,int max) {
		return valor >= min && valor <= max;
	}
	public static boolean validarHoraDispositivo(HoraDispositivo hora) {
		if (hora == null) {
			return false;
		}
		// A time is valid only with centesimas 0-99, hours 0-23, and minutes and seconds 0-59.
		return validarEnteroRango(hora.getCentesimas(), 0, 99) 
			   && validarEnteroRango(hora.getHoras(), 0, 23)
			   && validarEnteroRango(hora.getMinutos(), 0, 59)
			   && validarEnteroRango(hora.getSegundos(), 0, 59);
	}
}

/*
 * Checked exception whose message explains why a controller operation was rejected.
 */
package controlador;

public class ExcepcionCarrera extends Exception {
	public ExcepcionCarrera(String mensaje) {
		super(mensaje);
	}
}

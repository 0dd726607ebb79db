/*
 * Velocidad change keyed to a HoraDispositivo, created with the object, so a new instance's hora
 * is non-null.
 */
package modelo;

public class CambioVelocidadHora extends CambioVelocidad {
    private HoraDispositivo hora = new HoraDispositivo();

    public HoraDispositivo getHora() {
        return hora;
    }

    public void setHora(HoraDispositivo hora) {
        this.hora = hora;
    }
}

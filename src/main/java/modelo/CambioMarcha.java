/*
 * Model element that can go in a test, storing a HoraDispositivo and a float adelanto; hora stays
 * null until setHora is called.
 */
package modelo;

public class CambioMarcha extends ElementoModelo implements ElementoPrueba {
    
    private HoraDispositivo hora;
    private float adelanto;

    public float getAdelanto() {
        return adelanto;
    }

    public void setAdelanto(float adelanto) {
        this.adelanto = adelanto;
    }

    public HoraDispositivo getHora() {
        return hora;
    }

    public void setHora(HoraDispositivo hora) {
        this.hora = hora;
    }
    
}

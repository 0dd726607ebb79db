/*
 * Reference test element holding a HoraDispositivo tiempo, created with the object.
 */
package modelo;

public class Referencia extends ElementoModelo implements ElementoPrueba {

    private HoraDispositivo tiempo = new HoraDispositivo();

    public HoraDispositivo getTiempo() {
        return tiempo;
    }

    public void setTiempo(HoraDispositivo tiempo) {
        this.tiempo = tiempo;
    }

    @Override
    public String toString() {
        // Uses the same pattern as Formato.formatoHoraDispositivo, e.g. 1 h 5 min 9 s 7 cs gives
        // "Referencia: 01:05:09.07".
        return "Referencia: " + String.format("%02d:%02d:%02d.%02d", 
                tiempo.getHoras(), tiempo.getMinutos(), tiempo.getSegundos(),
                tiempo.getCentesimas());
    }
    
}

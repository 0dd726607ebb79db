/*
 * Single shared instance from get() that is itself an observer and forwards datosActualizados to
 * every registered observer, in registration order.
 */
package vista;

import java.util.ArrayList;

public class DisparadorEventos implements ObservadorEventosGui{

    public ArrayList<ObservadorEventosGui> observadores = new ArrayList<>();

    private static DisparadorEventos instancia = new DisparadorEventos();
    
    private DisparadorEventos(){}
    
    public static DisparadorEventos get() {
        return instancia;
    }
    
    /**
     * Duplicates aren't checked, so an observer registered twice is called twice per update.
     */
    public void registrar(ObservadorEventosGui gui) {
        observadores.add(gui);
    }
    
    @Override
    public void datosActualizados() {
        for(ObservadorEventosGui gui : observadores) 
            gui.datosActualizados();
    }

}

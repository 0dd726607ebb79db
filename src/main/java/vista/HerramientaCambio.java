package vista;

import javax.swing.JTable;

/**
 * Herramienta que crea un nuevo cambio de velocidad.
 */
public class HerramientaCambio extends HerramientaAbstracta {

    public HerramientaCambio(JTable tablaDatos, Presentador presentador) {
        super(tablaDatos, presentador);
    }

    @Override
    public void insertar() {
        
        // The new speed change is placed according to the selected row, or -1 if none is selected.
        presentador.nuevoCambioVelocidad(tabla.getSelectedRow());
        
    }
    
}

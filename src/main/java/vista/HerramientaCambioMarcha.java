/*
 * Insert tool that passes the table's selected row, or -1 when none, to nuevoCambioMarcha; editing
 * and deleting come from the base class.
 */
package vista;

import javax.swing.JTable;

/**
 * Agrega un cambio de marcha.
 */
class HerramientaCambioMarcha extends HerramientaAbstracta {

    public HerramientaCambioMarcha(JTable tablaDatos, Presentador presentador) {
        super(tablaDatos, presentador);
    }

    @Override
    public void insertar() {
        
        presentador.nuevoCambioMarcha(tabla.getSelectedRow());
        
    }
    
    
}

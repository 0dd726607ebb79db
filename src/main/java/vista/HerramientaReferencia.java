/*
 * A table tool whose insert action asks the presenter for a new reference, placed by the table's
 * current selection.
 */
package vista;

import javax.swing.JTable;

/**
 * Agrega una referencia.
 */
public class HerramientaReferencia extends HerramientaAbstracta {

    /**
     * HerramientaAbstracta keeps the table and the presenter that insertar uses.
     */
    public HerramientaReferencia(JTable tablaDatos, Presentador presentador) {
        super(tablaDatos, presentador);
    }

    @Override
    public void insertar() {
        
        // The new reference is placed according to the selected row, or -1 if none is selected.
        presentador.nuevaReferencia(tabla.getSelectedRow());
        
    }
    
}

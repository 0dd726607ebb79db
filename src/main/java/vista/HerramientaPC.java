/*
 * Insert tool that passes the table's selected row, or -1 when none, to nuevaPc; editing and
 * deleting are inherited.
 */
package vista;

import javax.swing.JTable;

/**
 * Inserta un nuevo inicio de PC.
 */
public class HerramientaPC extends HerramientaAbstracta {

    public HerramientaPC(JTable tablaDatos, Presentador presentador) {
        super(tablaDatos, presentador);
    }

    @Override
    public void insertar() {
        
        presentador.nuevaPc(tabla.getSelectedRow());
        
    }
    
}

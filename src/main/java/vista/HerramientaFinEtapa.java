package vista;

import javax.swing.JTable;

/**
 * Herramienta para insertar un nuevo final de etapa.
 */
public class HerramientaFinEtapa extends HerramientaAbstracta {

    public HerramientaFinEtapa(JTable tablaDatos, Presentador presentador) {
        
        super(tablaDatos, presentador);
        
    }
    
    @Override
    public void insertar() {
        
        // The table selection is not read or passed for this tool.
        presentador.finEtapa();
        
    }
    
}

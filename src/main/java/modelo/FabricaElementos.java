package modelo;

import java.util.UUID;

public class FabricaElementos {
    
    /**
     * Crea un elemento del modelo y le asigna un id aleatorio y unico.
     *
     * @param <T> El tipo de retorno (autodeducido)
     * @param clase La clase del objeto a construir
     * @return El objeto concreto perteneciente al modelo.
     */
    public static <T> T crearElemento(Class<? extends ElementoModelo> clase) {
        
        try {
            
            // Needs an accessible no-argument constructor. Any failure is printed and null is
            // returned.
            ElementoModelo objeto = clase.newInstance();
            
            objeto.setId(UUID.randomUUID().toString());
            
            // Unchecked cast. A mismatched T fails only where the caller assigns the result.
            return (T) objeto;
            
        } catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
        
    } 
    
}

/*
 * Event kinds whose toString returns a short label, not the constant name, e.g. CAMBIO_MARCHA
 * prints "CM" and FIN_ETAPA prints "NUEVA ETAPA".
 */
package vista;

public enum Evento {
    INICIO_PC("iPC"),
    FIN_PC("fPC"),
    REFERENCIA("Ref"),
    CAMBIO_VELOCIDAD_HORA("CVH"),
    CAMBIO_VELOCIDAD_TAQUEO("CVT"),
    CAMBIO_VELOCIDAD_DISTANCIA("CVD"),
    CAMBIO_VELOCIDAD_DISTANCIA_ENCADENADO("CVDe"),
    CAMBIO_MARCHA("CM"),
    FIN_ETAPA("NUEVA ETAPA");
    
    private final String cad;
    
    private Evento(String cad) {
        this.cad = cad;
    }

    @Override
    public String toString() {
        return cad;
    }
    
}

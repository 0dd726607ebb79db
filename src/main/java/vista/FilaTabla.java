/*
 * An immutable row for the main table. Every cell is kept as preformatted text except evento,
 * which stays a typed Evento. The id links the row back to the model element it shows.
 */
package vista;

/**
 * Una fila de la tabla de la ventana principal. El id es el del elemento del modelo que muestra.
 */
public class FilaTabla {
    
    private final String id;
    private final String pc;
    private final Evento evento;
    private final String etapa;
    private final String tiempo;
    private final String velocidad;
    private final String distancia;

    /**
     * Values are set only here and there are no setters, so showing a changed element takes a new
     * row.
     */
    public FilaTabla(String id, String pc, Evento evento, String etapa, String tiempo,
            String velocidad, String distancia) {
        this.id = id;
        this.pc = pc;
        this.evento = evento;
        this.etapa = etapa;
        this.tiempo = tiempo;
        this.velocidad = velocidad;
        this.distancia = distancia;
    }

    public String getId() {
        return id;
    }

    public String getPc() {
        return pc;
    }

    public Evento getEvento() {
        return evento;
    }

    public String getEtapa() {
        return etapa;
    }

    public String getTiempo() {
        return tiempo;
    }

    public String getVelocidad() {
        return velocidad;
    }

    public String getDistancia() {
        return distancia;
    }
    
}

package modelo;

/**
 * Esta clase marca cualquier clase como apta para incluir en una prueba.
 */
public interface ElementoPrueba {
    
}

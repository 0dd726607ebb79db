/*
 * Two kinds of test, HORA and TAQUEO, with no data attached.
 */
package modelo;

public enum TipoPrueba {
    HORA, TAQUEO
}

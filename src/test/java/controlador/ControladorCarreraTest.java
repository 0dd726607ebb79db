/*
 * Checks the race controller's rules directly, without the window: where a prueba may be inserted,
 * the bounds of 1 to 6 etapas, validation of a prueba's fields, and the type, chaining and range
 * rules of speed changes. Each test starts from a fresh controller for a race named "Rally".
 * Expected rejections are checked by their exact message through rechaza.
 */
package controlador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import modelo.CambioVelocidad;
import modelo.CambioVelocidadDistancia;
import modelo.CambioVelocidadTaqueo;
import modelo.HoraDispositivo;
import modelo.Prueba;
import modelo.TipoPrueba;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the race that the window's jobs rest on.
 */
public class ControladorCarreraTest {

    private ControladorCarrera controlador;

    @Before
    public void crear() throws ExcepcionCarrera {
        controlador = new ControladorCarrera("Rally");
    }

    /**
     * Fails if the action completes, and compares the message only for ExcepcionCarrera; any other
     * exception propagates and fails the test.
     */
    private static void rechaza(String mensaje, Accion accion) {
        try {
            accion.ejecutar();
            fail("Se esperaba: " + mensaje);
        } catch (ExcepcionCarrera ex) {
            assertEquals(mensaje, ex.getMessage());
        }
    }

    /**
     * Needed because a Runnable cannot throw the checked ExcepcionCarrera.
     */
    private interface Accion {
        void ejecutar() throws ExcepcionCarrera;
    }

    /**
     * Builds a time from its parts; hora(23, 59, 59, 99), for example, is the last hundredth of
     * the day.
     */
    private static HoraDispositivo hora(int h, int m, int s, int c) {
        HoraDispositivo hora = new HoraDispositivo();
        hora.setHoras(h);
        hora.setMinutos(m);
        hora.setSegundos(s);
        hora.setCentesimas(c);
        return hora;
    }

    /**
     * Adds a prueba, closes it and returns its id, as a setup step for tests that need closed
     * pruebas.
     */
    private String pruebaCerrada() {
        String id = controlador.agregarPrueba();
        controlador.pruebaCerrada(id, true);
        return id;
    }

    @Test
    public void unaPruebaSeInsertaTrasOtraCerrada() {
        String primera = controlador.agregarPrueba();
        // Inserting after a prueba that is still open yields null instead of an id.
        assertNull(controlador.agregarPrueba(primera));
        controlador.pruebaCerrada(primera, true);
        String ultima = pruebaCerrada();

        // Once both pruebas are closed, insertion after the first lands at index 1, between them,
        // and gets PC 3, while the last prueba moves to index 2.
        String insertada = controlador.agregarPrueba(primera);
        assertSame(controlador.getPrueba(insertada), controlador.getCarrera().getPruebas().get(1));
        assertEquals(3, controlador.getPrueba(insertada).getPc());
        assertSame(controlador.getPrueba(ultima), controlador.getCarrera().getPruebas().get(2));
    }

    @Test
    public void lasEtapasVanDeUnaASeis() throws ExcepcionCarrera {
        // While only the first etapa exists, there is nothing to remove.
        rechaza("No es posible seguir eliminando etapas", controlador::eliminarFinEtapa);
        // Five passes, each closing a prueba and ending the etapa, take the last etapa from 1 to
        // 6.
        for (int etapa = 1; etapa < 6; etapa++) {
            pruebaCerrada();
            controlador.finEtapa();
        }
        String ultima = pruebaCerrada();
        assertEquals(6, controlador.getPrueba(ultima).getEtapa());
        // At six, a further finEtapa is refused, and the sixth etapa cannot be removed while it
        // holds a prueba; once that PC is removed, the etapa goes and the last one is 5.
        rechaza("Se ha alcanzado el máximo de etapas", controlador::finEtapa);
        rechaza("La etapa debe estar vacia.", controlador::eliminarFinEtapa);
        controlador.eliminarPc(ultima);
        controlador.eliminarFinEtapa();
        assertEquals(5, controlador.getCarrera().getUltimaEtapa());
    }

    @Test
    public void unaPcRechazadaQuedaComoEstaba() throws ExcepcionCarrera {
        String id = controlador.agregarPrueba();
        Prueba datos = new Prueba();
        datos.setEtapa(1);
        datos.setPc(1);
        // Speed 255, PC 1 and 23:59:59.99 are all accepted in the end, so each check below breaks
        // exactly one value.
        datos.setVelocidad(255);
        datos.setHora(hora(23, 59, 59, 99));
        rechaza("No ha seleccionado tipo de prueba.", () -> controlador.actualizarPrueba(id, datos));
        datos.setTipo(TipoPrueba.TAQUEO);
        datos.setHora(hora(24, 0, 0, 0));
        rechaza("La Hora ingresada no es válida", () -> controlador.actualizarPrueba(id, datos));
        datos.setHora(hora(23, 59, 59, 99));
        datos.setPc(256);
        rechaza("Número de PC Fuera de Rango.", () -> controlador.actualizarPrueba(id, datos));
        // After the three rejections, the stored prueba still has no type.
        assertNull(controlador.getPrueba(id).getTipo());

        datos.setPc(1);
        controlador.actualizarPrueba(id, datos);
        assertEquals(TipoPrueba.TAQUEO, controlador.getPrueba(id).getTipo());
        // The time just entered is where the next element starts.
        String referencia = controlador.agregarReferencia(id);
        // The reference holds the same HoraDispositivo object that was passed in, which is why
        // CampoHora.getHora builds a new one on every call.
        assertSame(datos.getHora(), controlador.getReferencia(referencia).getTiempo());
    }

    @Test
    public void unCambioDeVelocidadCambiaDeTipoEnSuLugar() throws ExcepcionCarrera {
        String prueba = controlador.agregarPrueba();
        // A reference before the first change, which then cannot be chained.
        controlador.agregarReferencia(prueba);
        // With the reference at index 0, these three speed changes sit at indices 1, 2 and 3.
        String primero = controlador.agregarCambioVelocidad(prueba);
        String segundo = controlador.agregarCambioVelocidad(prueba);
        String tercero = controlador.agregarCambioVelocidad(prueba);
        // The first change follows a reference and cannot be chained; the second follows a speed
        // change and can.
        assertFalse(controlador.encadenadoPermitido(primero));
        assertTrue(controlador.encadenadoPermitido(segundo));

        CambioVelocidadDistancia datos = new CambioVelocidadDistancia();
        datos.setVelocidad(90);
        datos.setDistancia(2500);
        datos.setEncadenado(true);
        // Sends a chained by-distance change with speed 90 and distance 2500 for the second
        // change; after this the third change can no longer be chained.
        controlador.actualizarCambioVelocidad(segundo, datos);
        assertFalse(controlador.encadenadoPermitido(tercero));

        CambioVelocidad cambiado = controlador.getCambioVelocidad(segundo);
        assertTrue(cambiado instanceof CambioVelocidadDistancia);
        assertEquals(2500, ((CambioVelocidadDistancia) cambiado).getDistancia());
        // The stored element at index 2 is now a CambioVelocidadDistancia, so the change was
        // replaced where it stood and not appended.
        assertSame(cambiado, controlador.getPrueba(prueba).getElementos().get(2));

        CambioVelocidadTaqueo negativo = new CambioVelocidadTaqueo();
        negativo.setVelocidad(-1);
        // A negative speed and a negative distance are each refused with a message of their own.
        rechaza("La velocidad se encuentra fuerade rango.", () -> controlador.actualizarCambioVelocidad(tercero, negativo));
        datos.setDistancia(-1);
        rechaza("La distancia provista se encuentra fuera de rango",
                () -> controlador.actualizarCambioVelocidad(tercero, datos));
    }

}

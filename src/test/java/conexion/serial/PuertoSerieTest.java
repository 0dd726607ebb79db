/*
 * Tests the serial port layer against a real pseudo-terminal pair. Before each test, socat is
 * started, the test waits for both links to appear, checks that the port is listed, and opens it
 * with the settings shown. The tests write to or read from the other end as a plain file while
 * they drive ComPort's send, read, waitFor and close. After each test the port is closed if it is
 * still held, and socat is stopped and awaited.
 */
package conexion.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The serial port calls over a pty pair made by socat: the program's end is listed through the
 * gnu.io.rxtx.SerialPorts property that the build sets for the tests.
 */
public class PuertoSerieTest {

    private static final String PUERTO = "/tmp/ttyGP300-serie";
    private static final String OTRO_EXTREMO = "/tmp/ttyGP300-serie-otro";

    private Process socat;
    /**
     * A test that closes the port itself sets this to null, so cerrar does not close it a second
     * time.
     */
    private ComPort puerto;

    @Before
    public void abrir() throws Exception {
        socat = new ProcessBuilder("socat", "PTY,link=" + PUERTO + ",raw,echo=0",
                "PTY,link=" + OTRO_EXTREMO + ",raw,echo=0").inheritIO().start();
        // socat creates the links on its own schedule, so this polls up to 100 times at 50 ms,
        // about 5 s, before the listing check.
        for (int i = 0; i < 100 && !(new File(PUERTO).exists() && new File(OTRO_EXTREMO).exists()); i++) {
            Thread.sleep(50);
        }
        assertTrue(PuertoSerie.getListaPuertos().contains(PUERTO));
        puerto = PuertoSerie.getPuertoSerie(PUERTO, 19200, 8, 1, 0);
    }

    @After
    public void cerrar() throws Exception {
        if (puerto != null) {
            puerto.close();
        }
        // Waiting after destroy means socat has exited before the next test starts a fresh pair
        // with the same link names.
        socat.destroy();
        socat.waitFor();
    }

    private static void escribirDelOtroLado(String texto) throws Exception {
        try (FileOutputStream salida = new FileOutputStream(OTRO_EXTREMO)) {
            salida.write(texto.getBytes("US-ASCII"));
        }
    }

    private static void esperarEventos(List<?> eventos, int cantidad) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 s, then asserts the exact count, so extra
        // events fail the test as well.
        for (int i = 0; i < 200 && eventos.size() < cantidad; i++) {
            Thread.sleep(50);
        }
        assertEquals(cantidad, eventos.size());
    }

    @Test(timeout = 20000)
    public void enviaYLeeBytes() throws Exception {
        // Opened before sending, then read one byte at a time until all five characters have
        // arrived: four from the array send and one from the single send.
        try (FileInputStream entrada = new FileInputStream(OTRO_EXTREMO)) {
            puerto.send(new int[] { 'h', 'o', 'l', 'a' });
            puerto.send('!');
            StringBuilder recibido = new StringBuilder();
            while (recibido.length() < 5) {
                recibido.append((char) entrada.read());
            }
            assertEquals("hola!", recibido.toString());
        }
        escribirDelOtroLado("xy");
        int[] leidos = new int[2];
        // Fills the whole array from the port, here 'x' then 'y' in the order they were written.
        puerto.read(leidos);
        assertEquals('x', leidos[0]);
        assertEquals('y', leidos[1]);
    }

    @Test(timeout = 20000)
    public void cadaValorEsperadoLlamaASuRegistro() throws Exception {
        List<Integer> a = new CopyOnWriteArrayList<Integer>();
        List<Integer> b = new CopyOnWriteArrayList<Integer>();
        // Registers a callback for the byte 'A' and keeps the registration so it can be cancelled
        // later.
        AsyncRegistration registroA = puerto.waitFor('A', evt -> a.add(evt.getEventValue()));

        // The awaited byte goes to its callback only; the other one to the read buffer.
        escribirDelOtroLado("AB");
        esperarEventos(a, 1);
        assertEquals('B', puerto.read());

        // With two registrations each byte is read once and seen by both, and is buffered once
        // since the other registration marks it.
        AsyncRegistration registroB = puerto.waitFor('B', evt -> b.add(evt.getEventValue()));
        escribirDelOtroLado("BA");
        esperarEventos(a, 2);
        esperarEventos(b, 1);
        // Integer elements compare equal to the cast chars, so 'A' seen twice matches a list of
        // two (int) 'A'.
        assertEquals(List.of((int) 'A', (int) 'A'), a);
        assertEquals(List.of((int) 'B'), b);
        // Buffered bytes come back in arrival order, B then A, each one only once.
        assertEquals('B', puerto.read());
        assertEquals('A', puerto.read());

        // After both registrations are cancelled, an 'A' goes only to the read buffer and no
        // callback fires, so a keeps its two entries.
        registroA.unregister();
        registroB.unregister();
        escribirDelOtroLado("A");
        assertEquals('A', puerto.read());
        assertEquals(2, a.size());
    }

    @Test(timeout = 20000)
    public void cierraConElBufferDeLecturaLleno() throws Exception {
        // More bytes arrive than the read buffer holds, and nothing reads them.
        escribirDelOtroLado("x".repeat(2100));
        // Gives the port's side a second to take in the 2100 bytes before closing.
        Thread.sleep(1000);
        ComPort lleno = puerto;
        // Cleared first, so cerrar skips this port whatever happens to the close below.
        puerto = null;
        // Close runs on its own thread and gets 5 s; a close that is still blocked by then fails
        // the test instead of hanging the run.
        Thread cierre = new Thread(lleno::close);
        cierre.start();
        cierre.join(5000);
        assertFalse(cierre.isAlive());
        // The port was released, so it opens again.
        puerto = PuertoSerie.getPuertoSerie(PUERTO, 19200, 8, 1, 0);
    }

}

/*
 * Runs each user job of GP 300 against the real window, started once and shared by every test, by
 * pressing its buttons and filling its dialogs with the helpers imported from Gui. Each test then
 * checks the table rows, the window title or the message shown. Because the window and its race
 * outlive a single test, every test begins from Nuevo. The save, open, transfer and print tests
 * also reach outside the JVM: they use temp files, a bash script that plays the device on a fixed
 * /tmp port, and the CUPS commands of a printer queue named PDF.
 */
package vista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vista.Gui.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each job of the program, done through its window as a user does it.
 */
public class TrabajosTest {

    /**
     * Rows in the form filas() returns them: one string per table row, with the six columns joined
     * by '|'. They appear in the order armarCarrera builds them. The gear-change row uses
     * String.format with the default locale, so its decimal separator follows the JVM's locale in
     * the same way as the program's. insertaCambiosDeVelocidad compares subList(2, 6), the CVH,
     * CVD, CVDe and CVT rows, with table rows 1 to 4, because that race has no Ref row.
     */
    private static final List<String> CARRERA = List.of(
            "iPC|01|01|08:00:00.00|60|",
            "Ref|||08:05:00.00||",
            "CVH|||08:10:00.00|70|",
            "CVD||||80|1500",
            "CVDe||||90|2500",
            "CVT||||50|",
            "CM|||08:45:30.00||" + String.format("%.2f Segundos", 2.75f),
            "fPC|||||",
            "NUEVA ETAPA|||||",
            "iPC|02|02|09:00:00.00|40|",
            "fPC|||||");

    /**
     * Runs only once, so every test drives the same window and whatever race the previous test
     * left in it.
     */
    @BeforeClass
    public static void iniciarPrograma() throws Exception {
        Gui.iniciar();
    }

    /**
     * Every test needs this step to start from an empty race, whatever test ran before it.
     */
    @Before
    public void carreraNueva() {
        pulsar("Nuevo");
    }

    /** PCs in two stages, a reference, speed changes of every kind, one chained, and a gear change. */
    private static void armarCarrera() {
        insertarPc("1", "08", "00", "00", "00", "60");
        insertarReferencia("08", "05", "00", "00");
        aceptar(abrirCambioVelocidad(0, "70", "08", "10", "00", "00"));
        aceptar(abrirCambioVelocidad(1, "80", null, null, null, null, "1500"));
        PanelCambioVelocidad encadenado = abrirCambioVelocidad(1, "90", null, null, null, null, "2500");
        // Ticking the dialog's first checkbox chains this distance change to the one before it.
        // insertaCambiosDeVelocidad shows that this box is enabled only once an earlier change
        // exists.
        pulsar(componentes(encadenado, JCheckBox.class).get(0));
        aceptar(encadenado);
        aceptar(abrirCambioVelocidad(2, "50"));
        insertarCambioMarcha("08", "45", "30", "00", "2.75");
        pulsar("Fin PC");
        pulsar("Fin Etapa");
        insertarPc("2", "09", "00", "00", "00", "40");
        pulsar("Fin PC");
        // Makes the tests that rely on this race fail here, at the build step, rather than later
        // at open or transfer time.
        assertEquals(CARRERA, filas());
    }

    /**
     * Each call makes a new temp directory, so equal names from different tests or calls never
     * point to the same file.
     */
    private static File archivoTemporal(String nombre) throws Exception {
        return new File(Files.createTempDirectory("gp300").toFile(), nombre);
    }

    @Test
    public void arrancaConSuVentana() {
        assertEquals("GP 300 - Sin Título * [Sin Guardar]", tituloInicial);
        for (String texto : new String[] { "Nuevo", "Abrir", "Guardar", "Transferir", "Editar", "Eliminar",
                "Inicio PC", "Referencia", "Cambio de Velocidad", "Cambio de Marcha", "Fin PC", "Fin Etapa",
                "Guardar como...", "Propiedades de Carrera...", "Imprimir...", "Salir", "Acerca de GP 300" }) {
            assertNotNull(boton(ventana, texto));
        }
        assertNotNull(ventana.getIconImage());
        // Six columns, matching the six '|'-separated fields of each CARRERA row.
        assertEquals(6, tabla().getColumnCount());
    }

    @Test
    public void nuevoVaciaLaTabla() throws Exception {
        insertarPc("1", "08", "00", "00", "00", "60");
        pulsar("Guardar como...");
        elegirArchivo(archivoTemporal("anterior.gp300"));
        pulsar("Nuevo");
        assertTrue(filas().isEmpty());
        // The new race is not the file saved before.
        assertEquals("GP 300 - Sin Título * [Sin Guardar]", titulo());
    }

    @Test
    public void propiedadesCambianElNombre() {
        pulsar("Propiedades de Carrera...");
        PanelCarrera panel = dialogo(PanelCarrera.class);
        escribir(panel, "Rally de Mendoza");
        aceptar(panel);
        assertTrue(titulo().startsWith("GP 300 - Rally de Mendoza * ["));

        pulsar("Propiedades de Carrera...");
        panel = dialogo(PanelCarrera.class);
        // A blank name is refused with a message, and the title keeps the name accepted before it.
        escribir(panel, " ");
        aceptar(panel);
        assertEquals("El nombre de carrera no es válido", mensaje());
        // Only the name is checked, since the mark that follows may be either a star or a blank.
        assertTrue(titulo().startsWith("GP 300 - Rally de Mendoza "));
    }

    @Test
    public void insertaUnaPc() {
        insertarPc("1", "08", "30", "00", "00", "60");
        assertEquals(List.of("iPC|01|01|08:30:00.00|60|"), filas());

        // A second PC cannot start while one is still open.
        pulsar("Inicio PC");
        assertEquals("No es posible agregar una prueba nueva.\n Finalice la prueba actual.", mensaje());

        pulsar("Fin PC");
        pulsar("Inicio PC");
        // Cancelling the PC dialog after Fin PC adds no row.
        cancelar(dialogo(PanelPC.class));
        assertEquals(List.of("iPC|01|01|08:30:00.00|60|", "fPC|||||"), filas());
    }

    @Test
    public void insertaUnaReferencia() {
        insertarPc("1", "08", "30", "00", "00", "60");
        // With no row selected, the Referencia button has nowhere to insert and only shows the
        // message.
        seleccionar(-1);
        pulsar("Referencia");
        assertEquals("No Ha seleccionado un elemento de la tabla", mensaje());

        seleccionar(0);
        insertarReferencia("08", "31", "15", "50");
        assertEquals("Ref|||08:31:15.50||", filas().get(1));
    }

    @Test
    public void insertaCambiosDeVelocidad() {
        insertarPc("1", "08", "00", "00", "00", "60");
        PanelCambioVelocidad primero = abrirCambioVelocidad(0, "70", "08", "10", "00", "00");
        // The first change has no earlier one to chain to, so its checkbox starts out disabled.
        assertFalse(componentes(primero, JCheckBox.class).get(0).isEnabled());
        aceptar(primero);
        aceptar(abrirCambioVelocidad(1, "80", null, null, null, null, "1500"));
        PanelCambioVelocidad encadenado = abrirCambioVelocidad(1, "90", null, null, null, null, "2500");
        assertTrue(componentes(encadenado, JCheckBox.class).get(0).isEnabled());
        pulsar(componentes(encadenado, JCheckBox.class).get(0));
        aceptar(encadenado);
        aceptar(abrirCambioVelocidad(2, "50"));
        assertEquals(CARRERA.subList(2, 6), filas().subList(1, 5));

        // A speed of 256 is refused, while the 50 to 90 used above are accepted.
        aceptar(abrirCambioVelocidad(2, "256"));
        assertEquals("La velocidad se encuentra fuerade rango.", mensaje());
    }

    @Test
    public void insertaUnCambioDeMarcha() {
        insertarPc("1", "08", "00", "00", "00", "60");
        insertarCambioMarcha("08", "45", "30", "00", "2.75");
        assertEquals(CARRERA.get(6), filas().get(1));

        // An adelanto of 20 is refused, while 2.75 is accepted above.
        insertarCambioMarcha(null, null, null, null, "20");
        assertEquals("El adelanto ingresado no es válido", mensaje());
    }

    @Test
    public void cierraYReabreUnaPc() {
        insertarPc("1", "08", "00", "00", "00", "60");
        pulsar("Fin PC");
        assertEquals("fPC|||||", filas().get(1));
        seleccionar(1);
        // Deleting the fPC row removes only that row, leaving the PC open again.
        pulsar("Eliminar");
        assertEquals(1, filas().size());
    }

    @Test
    public void terminaUnaEtapa() {
        // Refused on an empty race, because the current stage holds no PC yet.
        pulsar("Fin Etapa");
        assertEquals("La última etapa no posee pruebas.", mensaje());

        insertarPc("1", "08", "00", "00", "00", "60");
        pulsar("Fin PC");
        pulsar("Fin Etapa");
        insertarPc("2", "09", "00", "00", "00", "40");
        assertEquals(List.of("iPC|01|01|08:00:00.00|60|", "fPC|||||", "NUEVA ETAPA|||||",
                "iPC|02|02|09:00:00.00|40|"), filas());

        // Row 2 is the NUEVA ETAPA row. It cannot go while PC 2 at row 3 still follows it. Once
        // row 3 is deleted, it goes, leaving only the first PC's two rows.
        seleccionar(2);
        pulsar("Eliminar");
        assertEquals("El Fin de etapa seleccionado no puede eliminarse aún. \nElimine las pruebas restantes primero.",
                mensaje());
        seleccionar(3);
        pulsar("Eliminar");
        assertEquals("NUEVA ETAPA|||||", filas().get(2));
        seleccionar(2);
        pulsar("Eliminar");
        assertEquals(2, filas().size());
    }

    @Test
    public void editaLaFilaElegida() throws Exception {
        insertarPc("1", "08", "00", "00", "00", "60");
        insertarReferencia("08", "05", "00", "00");
        pulsar("Guardar como...");
        elegirArchivo(archivoTemporal("editada.gp300"));
        // After a save the mark is a blank, so the title reads "Sin Título   [" with three spaces.
        assertTrue(titulo().contains("   ["));

        seleccionar(1);
        pulsar("Editar");
        PanelReferencia referencia = dialogo(PanelReferencia.class);
        assertEquals(List.of("08", "05", "00", "00"), campos(referencia));
        escribir(referencia, "09", "15");
        aceptar(referencia);
        assertEquals(List.of("iPC|01|01|08:00:00.00|60|", "Ref|||09:15:00.00||"), filas());
        assertTrue(titulo().contains(" * ["));

        // Guardar writes to the file chosen before, without a dialog. The next edit must set the
        // mark back to " * ".
        pulsar("Guardar");
        seleccionar(0);
        pulsar("Editar");
        PanelPC pc = dialogo(PanelPC.class);
        // Index 5 is the sixth field, the speed, which the iPC row shows as 60.
        assertEquals("60", campos(pc).get(5));
        escribir(pc, null, null, null, null, null, "75");
        aceptar(pc);
        assertEquals("iPC|01|01|08:00:00.00|75|", filas().get(0));
        assertTrue(titulo().contains(" * ["));
    }

    @Test
    public void eliminaLaFilaElegida() {
        seleccionar(-1);
        pulsar("Eliminar");
        assertEquals("No Ha seleccionado un elemento de la tabla", mensaje());

        insertarPc("1", "08", "00", "00", "00", "60");
        insertarReferencia("08", "05", "00", "00");
        seleccionar(1);
        pulsar("Eliminar");
        assertEquals(List.of("iPC|01|01|08:00:00.00|60|"), filas());
        seleccionar(0);
        pulsar("Eliminar");
        assertTrue(filas().isEmpty());
    }

    @Test
    public void guardaComoArchivoGp300() throws Exception {
        insertarPc("1", "08", "00", "00", "00", "60");
        File archivo = archivoTemporal("carrera");
        pulsar("Guardar como...");
        elegirArchivo(archivo);
        // The name was chosen without an extension, so it is saved with ".gp300" appended, and the
        // title shows that full path.
        File guardado = new File(archivo.getPath() + ".gp300");
        assertTrue(guardado.isFile());
        assertEquals("GP 300 - Sin Título   [" + guardado.getPath() + "]", titulo());

        // Deleting the file and pressing Guardar proves that Guardar rewrites the remembered path
        // on its own.
        guardado.delete();
        pulsar("Guardar");
        assertTrue(guardado.isFile());
    }

    @Test
    public void abreUnaCarreraGuardada() throws Exception {
        armarCarrera();
        File archivo = archivoTemporal("completa.gp300");
        pulsar("Guardar como...");
        elegirArchivo(archivo);
        pulsar("Nuevo");
        assertTrue(filas().isEmpty());

        pulsar("Abrir");
        elegirArchivo(archivo);
        assertEquals(CARRERA, filas());
        assertTrue(titulo().endsWith("   [" + archivo.getPath() + "]"));

        File otro = archivoTemporal("otro.gp300");
        // A readable file whose content is not a race, so only the reading of the race can fail.
        Files.writeString(otro.toPath(), "no es una carrera");
        pulsar("Abrir");
        elegirArchivo(otro);
        assertEquals("Ha ocurrido un error al abrir.", mensaje());
        // A failed open leaves the race already shown untouched.
        assertEquals(CARRERA, filas());
        // The race stays tied to its own file, not to the one that could not be read.
        pulsar("Guardar");
        assertEquals("no es una carrera", Files.readString(otro.toPath()));
    }

    @Test
    public void transfiereAlDispositivo() throws Exception {
        // A fixed path, so this test needs bash, the script and a writable /tmp, and two runs at
        // the same time would share the port.
        String puerto = "/tmp/ttyGP300-prueba";
        File recibido = archivoTemporal("recibido.bin");
        armarCarrera();

        // Started before Transferir, and iniciarDispositivo returns only once the port path
        // exists, so the port is in place when the dialog opens.
        Process dispositivo = iniciarDispositivo(puerto, recibido);
        try {
            aceptar(abrirTransferir(puerto));
            // Waits longer than the other checks, since the whole race is sent before this message
            // appears.
            assertEquals("La carrera fue transferida al dispositivo.", mensaje(JOptionPane.OK_OPTION, 60));
            // Polls until the received file holds exactly 4088 bytes, because the script may still
            // be writing when the message shows.
            int[] b = esperar(() -> {
                int[] leidos = leer(recibido);
                return leidos.length == 4088 ? leidos : null;
            }, 10);
            assertEquals(List.of(0xFE, 0x00, 0x01), List.of(b[0], b[1], b[2]));
            // The last two bytes, read high byte first, give fin. For example, 0x01 and 0x20 give
            // 256 + 32 = 288.
            int fin = b[4086] << 8 | b[4087];
            // The last block is the end of the last PC, followed by its pointer, which holds the
            // position right after the block.
            assertEquals(List.of(0x07, 0xFD, 0, fin - 2), List.of(b[fin - 4], b[fin - 3], b[fin - 2], b[fin - 1]));
            // Every byte from fin up to, but not including, 4074 must be 0xFF.
            for (int i = fin; i < 4074; i++) {
                assertEquals(0xFF, b[i]);
            }
            // Boxed into a List so that Collections.indexOfSubList can search for byte runs. A
            // result above 0 means the run was found after the first byte.
            List<Integer> imagen = Arrays.stream(b).boxed().collect(Collectors.toList());
            // The gear change sends its adelanto of 2.75 s as 2 and 75.
            assertTrue(Collections.indexOfSubList(imagen, List.of(0x0A, 8, 45, 30, 2, 75, 0xFD)) > 0);
            // The chained distance change follows the speed of the one before it, in the same block.
            assertTrue(Collections.indexOfSubList(imagen,
                    List.of(0x04, 0, 0, 0, 0, 0, 80, 0x09, 0, 0, 0x09, 0xC4, 0xFD)) > 0);
            // The second stage's first PC is listed in the stage table.
            assertTrue((b[4076] << 8 | b[4077]) > 3);
        } finally {
            // Done in finally so that the script and its port are gone before the next device
            // starts on the same path, even when an assertion failed.
            dispositivo.destroy();
            dispositivo.waitFor();
        }

        // This time the device is stopped after the dialog opens but before Aceptar, so the send
        // must report that the port is not ready.
        dispositivo = iniciarDispositivo(puerto, recibido);
        pulsar("Transferir");
        PanelTransferir panel = dialogo(PanelTransferir.class);
        dispositivo.destroy();
        dispositivo.waitFor();
        aceptar(panel);
        assertEquals("El puerto de comunicaciones no se encuentra listo", mensaje());

        // The device is unplugged while the race is being sent.
        File cortado = archivoTemporal("cortado.bin");
        Process desenchufado = iniciarDispositivo(puerto, cortado);
        PanelTransferir otro = abrirTransferir(puerto);
        // Clicked without waiting, since the event thread is busy while the race is sent.
        SwingUtilities.invokeLater(boton(SwingUtilities.getWindowAncestor(otro), "Aceptar")::doClick);
        // Waits for more than 100 received bytes, so the device is cut off in the middle of the
        // transfer rather than before it.
        esperar(() -> leer(cortado).length > 100, 10);
        desenchufado.destroy();
        desenchufado.waitFor();
        assertEquals("El puerto de comunicaciones no se encuentra listo", mensaje(JOptionPane.OK_OPTION, 60));
    }

    /**
     * Opens the Transferir dialog and picks the port in its first list. Swing components are
     * changed through enEdt, and false keeps the list from scrolling.
     */
    private static PanelTransferir abrirTransferir(String puerto) {
        pulsar("Transferir");
        PanelTransferir panel = dialogo(PanelTransferir.class);
        enEdt(() -> {
            componentes(panel, JList.class).get(0).setSelectedValue(puerto, false);
            return null;
        });
        return panel;
    }

    private static Process iniciarDispositivo(String puerto, File recibido) throws Exception {
        // The script receives the port path to create and the file to write what it reads into.
        Process dispositivo = new ProcessBuilder("bash", "stubs/dispositivo-gp300.sh", puerto, recibido.getPath())
                .inheritIO().start();
        esperar(() -> new File(puerto).exists(), 10);
        return dispositivo;
    }

    /**
     * Turns the signed Java bytes into values from 0 to 255, so -2 becomes 254 (0xFE). A missing
     * or unreadable file gives an empty array, which the polling above treats as not ready yet.
     */
    private static int[] leer(File archivo) {
        try {
            byte[] bytes = Files.readAllBytes(archivo.toPath());
            int[] valores = new int[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                valores[i] = bytes[i] & 0xFF;
            }
            return valores;
        } catch (Exception e) {
            return new int[0];
        }
    }

    @Test
    public void imprimeLaTabla() throws Exception {
        insertarPc("1", "08", "00", "00", "00", "60");
        File carpeta = new File(System.getProperty("user.home"), "PDF");
        // Files already in ~/PDF are counted first, so only a new file proves the print went
        // through.
        int antes = carpeta.exists() ? carpeta.list().length : 0;
        pulsar("Imprimir...");
        pulsar(botonImprimir());
        esperar(() -> carpeta.exists() && carpeta.list().length > antes, 30);

        // cupsreject makes the PDF queue refuse jobs, so printing must fail. cupsaccept in finally
        // opens the queue again for later runs, even if the assertion fails.
        cups("cupsreject");
        try {
            pulsar("Imprimir...");
            pulsar(botonImprimir());
            assertEquals("Hubo un error al intentar imprimir", mensaje(JOptionPane.OK_OPTION, 30));
        } finally {
            cups("cupsaccept");
        }
    }

    private static JButton botonImprimir() {
        // Finds the JDK's print dialog by its class name. Its default button confirms the print.
        JDialog dialogo = dialogo(JDialog.class, d -> d.getClass().getName().equals("sun.print.ServiceDialog"), 10);
        return dialogo.getRootPane().getDefaultButton();
    }

    private static void cups(String orden) throws Exception {
        // Each CUPS command must end with exit status 0, or the test stops here.
        assertEquals(0, new ProcessBuilder(orden, "PDF").inheritIO().start().waitFor());
    }

    @Test
    public void muestraAcercaDe() {
        pulsar("Acerca de GP 300");
        PanelAcerca panel = dialogo(PanelAcerca.class);
        List<JLabel> etiquetas = componentes(panel, JLabel.class);
        assertNotNull(etiquetas.get(0).getIcon());
        assertEquals("GP 300", etiquetas.get(1).getText());
        aceptar(panel);
        // Aceptar closes the dialog.
        assertFalse(panel.isShowing());
    }

    @Test
    public void saleTrasOfrecerGuardar() throws Exception {
        insertarPc("1", "08", "00", "00", "00", "60");
        // Cleared so that only the exits this test causes are seen.
        salidas.clear();
        // Saving is asked for but the file dialog is cancelled: the window stays with the race.
        SwingUtilities.invokeLater(() -> ventana.dispatchEvent(new WindowEvent(ventana, WindowEvent.WINDOW_CLOSING)));
        mensaje(JOptionPane.YES_OPTION, 10);
        JFileChooser selector = dialogo(JFileChooser.class);
        enEdt(() -> {
            selector.cancelSelection();
            return null;
        });
        // An empty task through enEdt lets the events started by the cancel run before salidas is
        // checked.
        enEdt(() -> null);
        assertTrue(salidas.isEmpty());
        assertEquals(1, filas().size());

        pulsar("Salir");
        assertEquals("Existen datos sin guardar.\n¿Desea guardarlos antes de salir?",
                mensaje(JOptionPane.NO_OPTION, 10));
        // Answering No leaves without saving, and the wait ends once 0 shows up in salidas.
        esperar(() -> salidas.contains(0), 10);

        pulsar("Guardar como...");
        elegirArchivo(archivoTemporal("salida.gp300"));
        salidas.clear();
        // The race was just saved, so closing needs no answer, and the test only waits for the
        // exit.
        SwingUtilities.invokeLater(() -> ventana.dispatchEvent(new WindowEvent(ventana, WindowEvent.WINDOW_CLOSING)));
        esperar(() -> salidas.contains(0), 10);
    }

}

/*
 * A test helper that starts the program's main window once and then acts as the user from the test
 * thread. Every read or change of Swing state goes through enEdt, which runs it on the event
 * thread and waits. A click that may open a modal dialog is posted with invokeLater instead, so
 * the test thread is not blocked, and the dialog is then found by polling the showing windows with
 * esperar. All state is static and shared by every test in the JVM: the window, its title at
 * start-up, and the exit codes the program asked for.
 */
package vista;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import gp300v2.Main;

/**
 * Drives the GP 300 window as a user would, from the test thread: started once through
 * gp300v2.Main, its buttons and menus clicked, its dialogs filled in and answered.
 */
class Gui {

    /** Exit codes the program asked for; the exit itself is refused so the tests go on. */
    static final List<Integer> salidas = new CopyOnWriteArrayList<Integer>();
    /**
     * Set once by iniciar; a non-null value makes every later iniciar call return at once.
     */
    static GuiPrincipal ventana;
    /**
     * Read right after the window appears and kept for comparison with later titles.
     */
    static String tituloInicial;

    /**
     * synchronized together with the null check, so start-up happens only once even when several
     * threads call it.
     */
    static synchronized void iniciar() throws Exception {
        if (ventana != null) {
            return;
        }
        // Installed before Main.main runs, so any exit the program requests is already
        // intercepted.
        System.setSecurityManager(new SecurityManager() {
            // Granting every permission means this manager refuses nothing except the exits
            // matched below.
            @Override
            public void checkPermission(Permission permiso) {
            }

            @Override
            public void checkExit(int estado) {
                // Only a Runtime.exit requested on the event thread is recorded and refused; an
                // exit from any other thread, such as the test runner's own, is let through.
                if (SwingUtilities.isEventDispatchThread() && StackWalker.getInstance().walk(pila -> pila.anyMatch(
                        m -> m.getClassName().equals("java.lang.Runtime") && m.getMethodName().equals("exit")))) {
                    salidas.add(estado);
                    throw new SecurityException("salida " + estado);
                }
            }
        });
        Main.main(new String[0]);
        // Polls every 50 ms, for up to 20 s, until a showing GuiPrincipal frame exists.
        ventana = esperar(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof GuiPrincipal && f.isShowing()) {
                    return (GuiPrincipal) f;
                }
            }
            return null;
        }, 20);
        tituloInicial = titulo();
    }

    /**
     * Returns the first result that is neither null nor FALSE, so one helper can wait both for
     * objects and for conditions such as () -> !opcion.isShowing(); past the deadline it throws
     * AssertionError.
     */
    static <T> T esperar(Supplier<T> condicion, int segundos) {
        // Multiplying by a long keeps large second counts from overflowing an int.
        long limite = System.currentTimeMillis() + segundos * 1000L;
        while (System.currentTimeMillis() < limite) {
            T valor = condicion.get();
            if (valor != null && !Boolean.FALSE.equals(valor)) {
                return valor;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("No ocurrió a tiempo");
    }

    /**
     * Runs the call on the event thread and blocks until it ends; an exception inside ends up as
     * an AssertionError on the test thread. Calling this from the event thread itself makes
     * invokeAndWait throw.
     */
    static <T> T enEdt(Callable<T> accion) {
        AtomicReference<T> resultado = new AtomicReference<T>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    resultado.set(accion.call());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return resultado.get();
    }

    /** Clicks later on the event thread, since the click may open a modal dialog. */
    static void pulsar(AbstractButton boton) {
        SwingUtilities.invokeLater(boton::doClick);
        // This empty enEdt waits until the event thread has handled everything queued before it,
        // including the click, or until the click is blocked inside a modal dialog's own event
        // loop.
        enEdt(() -> null);
    }

    /** A button or menu item of the main window. */
    static void pulsar(String texto) {
        pulsar(boton(ventana, texto));
    }

    /**
     * Searches the container's component tree; for the main window it also adds each menu's items,
     * which are not in that tree while the menus are closed.
     */
    static AbstractButton boton(Container raiz, String texto) {
        List<Component> todos = componentes(raiz, Component.class);
        if (raiz == ventana) {
            for (Component menu : ventana.getJMenuBar().getComponents()) {
                todos.addAll(List.of(((JMenu) menu).getMenuComponents()));
            }
        }
        // The first button whose text matches exactly wins, in tree order with menu items last.
        for (Component c : todos) {
            if (c instanceof AbstractButton && texto.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
        }
        throw new AssertionError("No hay botón " + texto);
    }

    /**
     * Depth-first, with each parent before its children, so list positions follow the order in
     * which the fields were added; escribir and elegir rely on that order.
     */
    static <T> List<T> componentes(Component raiz, Class<T> tipo) {
        List<T> lista = new ArrayList<T>();
        if (tipo.isInstance(raiz)) {
            lista.add(tipo.cast(raiz));
        }
        if (raiz instanceof Container) {
            for (Component c : ((Container) raiz).getComponents()) {
                lista.addAll(componentes(c, tipo));
            }
        }
        return lista;
    }

    /** Waits for a showing dialog that holds a component of that type which meets the condition. */
    static <T extends Component> T dialogo(Class<T> tipo, Predicate<T> condicion, int segundos) {
        return esperar(() -> {
            for (Window w : Window.getWindows()) {
                // Skips the main window, so only dialogs and other open windows are searched.
                if (w != ventana && w.isShowing()) {
                    for (T hallado : componentes(w, tipo)) {
                        if (condicion.test(hallado)) {
                            return hallado;
                        }
                    }
                }
            }
            return null;
        }, segundos);
    }

    static <T extends Component> T dialogo(Class<T> tipo) {
        return dialogo(tipo, c -> true, 10);
    }

    /** Reads the message box that is showing and answers it. */
    static String mensaje(int respuesta, int segundos) {
        // Only a pane whose message is a plain String counts.
        JOptionPane opcion = dialogo(JOptionPane.class, o -> o.getMessage() instanceof String, segundos);
        String texto = String.valueOf(opcion.getMessage());
        enEdt(() -> {
            // Setting the value closes the option pane as if that button had been pressed, for
            // example OK_OPTION for an information box.
            opcion.setValue(respuesta);
            return null;
        });
        // Waits for the pane to disappear and then drains the event queue, so whatever the answer
        // triggers has run before this returns.
        esperar(() -> !opcion.isShowing(), 10);
        enEdt(() -> null);
        return texto;
    }

    static String mensaje() {
        return mensaje(JOptionPane.OK_OPTION, 10);
    }

    /** Fills the dialog's text fields in order; a null leaves that field as it is. */
    static void escribir(Component panel, String... valores) {
        // Fields are filled in tree order: for PanelPC that is the PC, the four time parts and
        // then the speed, the same order insertarPc passes them in.
        enEdt(() -> {
            List<JTextField> campos = componentes(panel, JTextField.class);
            for (int i = 0; i < valores.length; i++) {
                if (valores[i] != null) {
                    // More values than fields makes get throw on the event thread, which surfaces
                    // as an AssertionError.
                    campos.get(i).setText(valores[i]);
                }
            }
            return null;
        });
    }

    static List<String> campos(Component panel) {
        return enEdt(() -> {
            List<String> textos = new ArrayList<String>();
            for (JTextField campo : componentes(panel, JTextField.class)) {
                textos.add(campo.getText());
            }
            return textos;
        });
    }

    static void elegir(Component panel, int indice) {
        enEdt(() -> {
            // Always the first combo in the panel's tree.
            componentes(panel, JComboBox.class).get(0).setSelectedIndex(indice);
            return null;
        });
    }

    static void aceptar(Component panel) {
        // The button is looked up by its text inside the dialog window that holds the panel.
        pulsar(boton(SwingUtilities.getWindowAncestor(panel), "Aceptar"));
    }

    static void cancelar(Component panel) {
        pulsar(boton(SwingUtilities.getWindowAncestor(panel), "Cancelar"));
    }

    static void elegirArchivo(File archivo) {
        JFileChooser selector = dialogo(JFileChooser.class);
        enEdt(() -> {
            selector.setSelectedFile(archivo);
            // approveSelection closes the chooser as if the user had confirmed that file; the
            // empty enEdt after it lets the actions it triggers run.
            selector.approveSelection();
            return null;
        });
        enEdt(() -> null);
    }

    static String titulo() {
        return enEdt(ventana::getTitle);
    }

    static JTable tabla() {
        // Takes the first JTable in the window's tree as the data table.
        return componentes(ventana, JTable.class).get(0);
    }

    /** Each row as its cells joined by '|', an empty cell as "". */
    static List<String> filas() {
        return enEdt(() -> {
            JTable tabla = tabla();
            List<String> filas = new ArrayList<String>();
            for (int f = 0; f < tabla.getRowCount(); f++) {
                StringBuilder fila = new StringBuilder();
                for (int c = 0; c < tabla.getColumnCount(); c++) {
                    Object valor = tabla.getValueAt(f, c);
                    // A null cell adds nothing, so the cells 3, null and 1 give "3||1".
                    fila.append(c == 0 ? "" : "|").append(valor == null ? "" : valor);
                }
                filas.add(fila.toString());
            }
            return filas;
        });
    }

    /** -1 clears the selection. */
    static void seleccionar(int fila) {
        enEdt(() -> {
            if (fila == -1) {
                tabla().clearSelection();
            } else {
                // Selects exactly one row; a row out of range makes the table throw.
                tabla().setRowSelectionInterval(fila, fila);
            }
            return null;
        });
    }

    /** Inicio PC with its number, time (hh, mm, ss, cc) and speed, of type HORA. */
    static void insertarPc(String pc, String hh, String mm, String ss, String cc, String velocidad) {
        pulsar("Inicio PC");
        PanelPC panel = dialogo(PanelPC.class);
        // Six values fill the PC, hh, mm, ss, cc and speed in that order; index 0 then picks the
        // first type.
        escribir(panel, pc, hh, mm, ss, cc, velocidad);
        elegir(panel, 0);
        aceptar(panel);
    }

    static void insertarReferencia(String hh, String mm, String ss, String cc) {
        pulsar("Referencia");
        PanelReferencia panel = dialogo(PanelReferencia.class);
        escribir(panel, hh, mm, ss, cc);
        aceptar(panel);
    }

    /** tipo 0 by time, 1 by distance, 2 by taqueo; the fields are speed, hh, mm, ss, cc, distance. */
    static PanelCambioVelocidad abrirCambioVelocidad(int tipo, String... campos) {
        pulsar("Cambio de Velocidad");
        PanelCambioVelocidad panel = dialogo(PanelCambioVelocidad.class);
        // The type is chosen before the fields are written, so the combo's listener has already
        // enabled the matching field; setText also works on disabled fields.
        elegir(panel, tipo);
        escribir(panel, campos);
        // The dialog is left open and unaccepted, so the caller decides how to finish it.
        return panel;
    }

    static void insertarCambioMarcha(String hh, String mm, String ss, String cc, String adelanto) {
        pulsar("Cambio de Marcha");
        PanelCambioMarcha panel = dialogo(PanelCambioMarcha.class);
        // Five values: the four time parts, then the advance.
        escribir(panel, hh, mm, ss, cc, adelanto);
        aceptar(panel);
    }

}

/*
 * Connects the main window to the race controller. The window sends menu and table actions here,
 * they are applied to the ControladorCarrera, and the table is rebuilt from the controller's
 * Carrera. The presenter keeps the flat list of rows the window shows, so a row index passed in by
 * the window is looked up in datosTabla to find the selected item's id and event. The dirty flag
 * sinGuardar, the current file and ultimoId are shared state. Edits set the flag through
 * modificado, while saving or opening clears it. ultimoId carries a just-added item's id to the
 * next table rebuild so that row is selected.
 */
package vista;

import ar.com.juancavallotti.GuiDialogs;
import ar.com.juancavallotti.complexdialogs.ComplexDialogs;
import ar.com.juancavallotti.complexdialogs.DialogException;
import ar.com.juancavallotti.complexdialogs.DialogHandler;
import ar.com.juancavallotti.xml.XMLIO;

import controlador.ControladorCarrera;
import controlador.ExcepcionCarrera;

import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;

import modelo.CambioMarcha;
import modelo.CambioVelocidad;
import modelo.CambioVelocidadDistancia;
import modelo.CambioVelocidadHora;
import modelo.CambioVelocidadTaqueo;
import modelo.Carrera;
import modelo.ElementoPrueba;
import modelo.Prueba;
import modelo.Referencia;

public class Presentador implements ObservadorEventosGui{
    
    /** Ventana principal de la aplicación*/
    private GuiPrincipal ventana;
    /** Controlador con la lógica de la aplicación*/
    private ControladorCarrera controlador;
    
    /** Flag usado para determinar si se guardaron los datos.*/
    private boolean sinGuardar = true;
    
    /** Almacena el último id para capturar la selección.*/
    private String ultimoId;
    
    /**Ruta de Archivo de Salida*/
    private File archivo = null;
    
    /** Nombre de la aplicación que se muestra en la barra de título.*/
    private String nombreApp = "GP 300";
    
    /** Elementos que se muestran en la tabla*/
    private ArrayList<FilaTabla> datosTabla;
    
    /** Fila que representa un fin de Etapa*/
    private static final FilaTabla filaFinEtapa = new FilaTabla(null, null, Evento.FIN_ETAPA, null, null, null, null);

    public Presentador(GuiPrincipal ventana) {
        this.ventana = ventana;
        this.controlador = null;
        datosTabla = new ArrayList<FilaTabla>();
        ultimoId = null;
        // Registering here means notifications sent through
        // DisparadorEventos.get().datosActualizados(), as eliminar sends them, reach this
        // presenter's datosActualizados and rebuild the table.
        DisparadorEventos.get().registrar(this);
        
        // Starts with an empty race so the controller, title and table hold data before any user
        // action.
        nuevaCarrera();
    }
    
    
    /** Crea una carrera vacía*/
    public final void nuevaCarrera(){
        try {
            // Replacing the controller drops the previous race without a save prompt. Clearing
            // archivo makes the next save ask for a file name.
            controlador = new ControladorCarrera("Sin Título");
            archivo = null;
            // A new race counts as unsaved, so the title gets the '*' and salir asks before
            // exiting.
            modificado();
            datosActualizados();
        } catch (ExcepcionCarrera ex) {
            GuiDialogs.errorBox(ex.getMessage());
        }
    }
    
    /** Permite al usuario cambiar las propiedades de la carrera*/
    public void actualizarNombre(){
        // The panel edits the race through the controller. The race is marked modified afterwards
        // whatever the dialog's outcome, because no result is checked.
        PanelCarrera p = new PanelCarrera(controlador);
        GuiDialogs.panelDialog(ventana, true, p, "Propiedades de la Carrera");
        modificado();
    }
    
    /** Sale de la aplicación*/
    public void salir(){
        // When the save is asked for but fails or no file is chosen, the program stays open.
        if(sinGuardar){
            // The answer decides both whether to save and whether to keep running. Declining exits
            // without saving.
            boolean resultado = GuiDialogs.confirm(ventana, "Existen datos sin guardar.\n¿Desea guardarlos antes de salir?");
            if(resultado)
                guardarArchivo(false);
            // sinGuardar is still true here only if guardarArchivo did not get past
            // XMLIO.saveObject, because the flag is cleared on the line after that call.
            if(resultado && sinGuardar)
                return;
        }
        
        // Ends the whole JVM with status 0.
        System.exit(0);
    }
    
    /**
     * Indica que han sido modificados los datos, por lo que deben guardarse
     * antes de salir.
     */
    private void modificado(){
        // Each editing path calls this after changing data, so the title's '*' follows the flag.
        sinGuardar = true;
        actualizarTitulo();
    }
    
    public void transferir(){
        // Nothing here marks the race modified, so a transfer leaves sinGuardar and the title as
        // they were.
        PanelTransferir transferir = new PanelTransferir(controlador.getCarrera());
        GuiDialogs.panelDialog(ventana, true, transferir, "Transferir Carrera");
    }

    public void acercaDe(){
        PanelAcerca p = new PanelAcerca();
        GuiDialogs.panelDialog(ventana, true, p, "Acerca de GP 300");
    }

    public void actualizarUi(){
        // Title first, then table. Both read from controlador, which is why abrirArchivo calls
        // this after swapping in a new controller.
        actualizarTitulo();
        actualizarTabla();
    }
    
    /** Actualiza el titulo de la ventana.*/
    private void actualizarTitulo() {
        String nombre;
        String path = archivo==null?"Sin Guardar":archivo.getPath();
        char mod = sinGuardar?'*':' ';
        nombre = controlador.getCarrera().getNombre();
        // For a race named Rally with no file and unsaved changes, the title is 'GP 300 - Rally *
        // [Sin Guardar]'. After saving to carrera.gp300 it becomes 'GP 300 - Rally
        // [carrera.gp300]', with a space where the asterisk was.
        ventana.setTitle(String.format("%s - %s %c [%s]", nombreApp, nombre, mod, path));
    }
    
    /**
     * Guarda el archivo, pidiendo el nombre si es necesario
     * @param guardarComo indica si se debe mostrar el diálogo sin importar si
     * ya se guardó previamente el archivo.
     */
    public void guardarArchivo(boolean guardarComo){
    
        try {
            // The file dialog appears on Save As or on the first save, and later saves reuse
            // archivo. If the dialog throws DialogException, the assignment never happens, so
            // archivo keeps its old value and nothing is written.
            if(guardarComo || archivo == null)
                archivo = ComplexDialogs.showSaveFileDialog(ventana, "Guardar Carrera", "Archivos gp300", new String[]{"gp300"});
            
            // Writes the whole Carrera as XML. If this throws IOException, sinGuardar stays true.
            XMLIO.saveObject(archivo, controlador.getCarrera());
            sinGuardar = false;
            
            actualizarTitulo();
            
            
        } catch (DialogException ex) {
            // A DialogException only prints its class name. The user sees no message and the data
            // stays marked unsaved.
            System.err.println(ex.getClass().getName());
        } catch (IOException ex) {
            ex.printStackTrace();
            GuiDialogs.errorBox(ventana, "Ha ocurrido un error al abrir.");
        }
    }
    
    
    public void abrirArchivo(){
        try {
            // A DialogException from the open dialog leaves the current race, file and flag
            // untouched.
            File elegido = ComplexDialogs.showOpenFileDialog(ventana, "Abrir Carreras GP300", "Archivos gp300", new String[]{"gp300"});
            Carrera carrera = (Carrera)XMLIO.readObject(elegido, Carrera.class);
            // The controller and file are replaced only after the file has been read. If reading
            // fails, the previous race stays loaded with its own file.
            controlador = new ControladorCarrera(carrera);
            archivo = elegido;
            // The loaded race matches its file, so it starts as saved with no '*' in the title.
            sinGuardar = false;
            actualizarUi();
        } catch (DialogException ex) {
            System.err.println(ex.getClass().getName());
        } catch (IOException ex) {
            ex.printStackTrace();
            GuiDialogs.errorBox(ventana, "Ha ocurrido un error al abrir.");
        }
    }
    
    /** Mantiene actualizada la tabla de datos de la ventana Principal*/
    private void actualizarTabla(){
        // Rebuilds datosTabla from scratch before handing it to the window, so row indices the
        // window reports later refer to this list.
        generarDatosTabla();
        ventana.setDatosTabla(datosTabla);
        // After an add, the first row whose id equals ultimoId is selected. Rows with a null id,
        // such as stage-end rows, are skipped. If no row matches, setSelectedRow is not called.
        if(ultimoId != null){
            for(int i = 0; i < datosTabla.size(); i++)
                if(datosTabla.get(i).getId() != null && datosTabla.get(i).getId().equals(ultimoId)){
                    ventana.setSelectedRow(i);
                    break;
                }
            // Cleared after one use, so the next rebuild falls back to selecting the last row.
            ultimoId = null;
        } else {
            // With an empty table this passes -1.
            ventana.setSelectedRow(datosTabla.size()-1);
        }
    }
    
    /**
     * Flattens the race into rows. Each Prueba gets an INICIO_PC row, then one row per element,
     * then a FIN_PC row if it is closed. A FIN_ETAPA row goes before a prueba whose stage is
     * higher than any seen so far.
     */
    private void generarDatosTabla(){
        FilaTabla fila;
        datosTabla.clear();
        Carrera carrera = controlador.getCarrera();
        String id, hora, velocidad, etapa;
        
        // Stage numbering is taken to start at 1, so pruebas of stage 1 get no separator before
        // them.
        int etapaAct = 1;
        
        for(Prueba prueba: carrera.getPruebas()){
            
            // Pruebas with stages 1, 1, 2, 3 get separators before the third and fourth pruebas. A
            // jump from 1 to 3 adds a single separator, and a prueba with a lower stage than an
            // earlier one adds none.
            if(etapaAct < prueba.getEtapa()){
                etapaAct = prueba.getEtapa();
                datosTabla.add(new FilaTabla(null, null, Evento.FIN_ETAPA, null, null, null, null));
            }
            
            hora = Formato.formatoHoraDispositivo(prueba.getHora());
            velocidad = Formato.formatoVelocidad(prueba.getVelocidad());
            // PC number and stage are zero-padded to two digits: 7 becomes '07', while 123 stays
            // '123'.
            id = String.format("%02d", prueba.getPc());
            etapa = String.format("%02d", prueba.getEtapa());
            // The PC row carries the prueba id, which nuevaPc, finPc and the add-element methods
            // read back from the selected row.
            fila = new FilaTabla(prueba.getId(), id, Evento.INICIO_PC, etapa, hora, velocidad, null);
            datosTabla.add(fila);
            
            for(ElementoPrueba elemento: prueba.getElementos()){
                
                // Each CambioVelocidad subtype gets its own event later, in
                // generarFilaCambioVelocidad.
                if(elemento instanceof Referencia){
                    fila = generarFilaReferencia((Referencia)elemento);
                }else if(elemento instanceof CambioVelocidad){
                    fila = generarFilaCambioVelocidad((CambioVelocidad)elemento);
                    
                }else if(elemento instanceof CambioMarcha){
                    fila = generarFilaCambioMarcha((CambioMarcha)elemento);
                    
                }
                datosTabla.add(fila);
                
            }
            
            // A closed prueba gets a FIN_PC row with the prueba id, so deleting that row reopens
            // the prueba through modificarCierrePrueba.
            if(prueba.isCerrada()){
                fila = new FilaTabla(prueba.getId(), null, Evento.FIN_PC, null, null, null, null);
                datosTabla.add(fila);
            }
            

            
        }
        
        
        // A trailing FIN_ETAPA row is added when the controller's last stage is past the final
        // prueba's stage, as after finEtapa with no prueba yet in the new stage. At most one such
        // row is added, and none when there are no pruebas.
        if(!carrera.getPruebas().isEmpty())
            if(carrera.getPruebas().get(carrera.getPruebas().size()-1).getEtapa() < carrera.getUltimaEtapa()){
                
                datosTabla.add(new FilaTabla(null, null, Evento.FIN_ETAPA, null, null, null, null));
            }
        
    }
    
    @Override
    public void datosActualizados() {
        // Called both directly by this class and through DisparadorEventos. It rebuilds only the
        // table, not the title.
        actualizarTabla();
    }

    private FilaTabla generarFilaReferencia(Referencia elemento) {
        FilaTabla fila;
        String id, hora;
        Evento evento;
        
        evento = Evento.REFERENCIA;
        id = elemento.getId();
        // Reference rows fill only the id and time columns, and the rest stay null.
        hora = Formato.formatoHoraDispositivo(elemento.getTiempo());
        fila = new FilaTabla(id, null, evento, null, hora,
                    null, null);
        
        return fila;
    }

    private FilaTabla generarFilaCambioVelocidad(CambioVelocidad elemento) {
        FilaTabla fila;
        String id, hora, velocidad, distancia;
        Evento evento;
        
        id = elemento.getId();
        velocidad = Formato.formatoVelocidad(elemento.getVelocidad());
        distancia = null;
        hora = null;
        evento = null;
        // The subclass picks the event. Distance changes also show the distance zero-padded to two
        // digits (5 becomes '05'), hour changes show the hour, and taqueo changes show only the
        // speed. Any other subclass leaves evento null.
        if(elemento instanceof CambioVelocidadDistancia){
            // isEncadenado is read only for distance changes, giving chained ones an event of
            // their own.
            evento = elemento.isEncadenado() ?
                        Evento.CAMBIO_VELOCIDAD_DISTANCIA_ENCADENADO:
                        Evento.CAMBIO_VELOCIDAD_DISTANCIA;
            distancia = String.format("%02d",((CambioVelocidadDistancia)elemento).getDistancia());
        }else if(elemento instanceof CambioVelocidadHora){
        
            evento = Evento.CAMBIO_VELOCIDAD_HORA;
            hora = Formato.formatoHoraDispositivo(((CambioVelocidadHora)elemento).getHora());
            
        }else if(elemento instanceof CambioVelocidadTaqueo){
        
            evento = Evento.CAMBIO_VELOCIDAD_TAQUEO;
            
        }
        fila = new FilaTabla(id, null, evento, null, hora,
                    velocidad, distancia);
        return fila;
    }
    
    public void nuevaPc(int seleccion){
            
        
        
        String resp = null;
        
        
        // With no selection the controller's no-argument agregarPrueba is used. Otherwise the
        // selected row's id is passed, and that id is null for a FIN_ETAPA row.
        if(seleccion == -1){
            resp = controlador.agregarPrueba();
        }else{
            resp = controlador.agregarPrueba(datosTabla.get(seleccion).getId());
        }
        
        // A null id from the controller means no prueba was added, and the message asks the user
        // to finish the current one.
        if(resp!= null){
            
            // Makes the next table rebuild select the new PC row.
            ultimoId = resp;
            PanelPC pc = new PanelPC(controlador, resp);
            // Cancelling this dialog removes the just-added prueba through LogicaDialogoNuevaPc,
            // undoing the add.
            GuiDialogs.panelDialog(ventana, true, pc, "Detalles de Pc", new LogicaDialogoNuevaPc(resp));
            
            // Runs whether the dialog was accepted or cancelled.
            modificado();
        }else
            GuiDialogs.errorBox(ventana, "No es posible agregar una prueba nueva.\n Finalice la prueba actual.");
        
    }
    
    public void finPc(int seleccion){
        if(seleccion == -1)
            GuiDialogs.errorBox(ventana, "Debe Seleccionar un elemento en la tabla.");
        else{
            // Closing goes through modificarCierrePrueba, which also rebuilds the table.
            modificarCierrePrueba(datosTabla.get(seleccion).getId(), true);
            modificado();
        }
    }
    
    public void nuevaReferencia(int seleccion) {
        
        try {
            String idPadre, idSeleccion;
            
            if(seleccion == -1){
                GuiDialogs.messageBox(ventana, "No Ha seleccionado un elemento de la tabla");
            }else{
                Evento eventoSeleccion = datosTabla.get(seleccion).getEvento();
                idSeleccion = datosTabla.get(seleccion).getId();
                
                // PC rows carry the prueba id directly. For element rows the owning prueba is
                // looked up from the element id.
                if(eventoSeleccion == Evento.INICIO_PC || eventoSeleccion == Evento.FIN_PC)
                    idPadre = idSeleccion;
                else{
                    
                    idPadre = controlador.getPruebaDeElemento(idSeleccion).getId();
                    
                }
                
                // The selected row's id is passed along with the parent id. An ExcepcionCarrera
                // from the lookup or the add is shown as an error and skips the dialog and
                // modificado.
                String resp = controlador.agregarReferencia(idPadre, datosTabla.get(seleccion).getId());
                ultimoId = resp;
                PanelReferencia panel = new PanelReferencia(controlador, resp);
                // Cancelling removes the new reference through LogicaDialogoNuevoElemento.
                GuiDialogs.panelDialog(ventana, true, panel, "Detalles de Referencia", new LogicaDialogoNuevoElemento(resp));
                modificado();
            }
            
        } catch (ExcepcionCarrera ex) {
            GuiDialogs.errorBox(ventana, ex.getMessage());
        }
        
    }
    
    public void nuevoCambioVelocidad(int seleccion) {
        
        try {
            String idPadre, idSeleccion;
            
            if(seleccion == -1){
                GuiDialogs.messageBox(ventana, "No Ha seleccionado un elemento de la tabla");
            }else{
                Evento eventoSeleccion = datosTabla.get(seleccion).getEvento();
                idSeleccion = datosTabla.get(seleccion).getId();
                
                if(eventoSeleccion == Evento.INICIO_PC || eventoSeleccion == Evento.FIN_PC){
                    idPadre = idSeleccion;
                }
                else{
                    
                    idPadre = controlador.getPruebaDeElemento(idSeleccion).getId();
                    
                }
                
                // Same parent lookup, error handling and cancel undo as nuevaReferencia, with the
                // speed-change panel.
                String resp = controlador.agregarCambioVelocidad(idPadre, datosTabla.get(seleccion).getId());
                ultimoId = resp;
                PanelCambioVelocidad panel = new PanelCambioVelocidad(controlador, resp);
                GuiDialogs.panelDialog(ventana, true, panel,
                        "Detalles de Cambio de Velocidad", new LogicaDialogoNuevoElemento(resp));
                modificado();
            }
            
        } catch (ExcepcionCarrera ex) {
            GuiDialogs.errorBox(ventana, ex.getMessage());
        }
        
    }
    
    public void nuevoCambioMarcha(int seleccion) {
        
        try {
            String idPadre, idSeleccion;
            
            if(seleccion == -1){
                GuiDialogs.messageBox(ventana, "No Ha seleccionado un elemento de la tabla");
            }else{
                Evento eventoSeleccion = datosTabla.get(seleccion).getEvento();
                idSeleccion = datosTabla.get(seleccion).getId();
                
                if(eventoSeleccion == Evento.INICIO_PC || eventoSeleccion == Evento.FIN_PC){
                    idPadre = idSeleccion;
                }
                else{
                    
                    idPadre = controlador.getPruebaDeElemento(idSeleccion).getId();
                    
                }
                
                // Same parent lookup, error handling and cancel undo as nuevaReferencia, with the
                // gear-change panel.
                String resp = controlador.agregarCambioMarcha(idPadre, datosTabla.get(seleccion).getId());
                ultimoId = resp;
                PanelCambioMarcha panel = new PanelCambioMarcha(controlador, resp);
                GuiDialogs.panelDialog(ventana, true, panel, "Detalles de Cambio de Marcha", new LogicaDialogoNuevoElemento(resp));
                modificado();
            }
            
        } catch (ExcepcionCarrera ex) {
            GuiDialogs.errorBox(ventana, ex.getMessage());
        }
        
    }

    void modificar(int seleccion) {
        if(seleccion == -1){
            GuiDialogs.messageBox(ventana, "No Ha seleccionado un elemento de la tabla");
        }else{
            FilaTabla fila = datosTabla.get(seleccion);
            // The panel is chosen from the row's event, and every speed-change event falls to the
            // last branch.
            if(fila.getEvento() == Evento.INICIO_PC || fila.getEvento() == Evento.FIN_PC){
                PanelPC pc = new PanelPC(controlador, fila.getId());
                GuiDialogs.panelDialog(ventana, true, pc, "Detalles de Pc");
            }else if(fila.getEvento() == Evento.REFERENCIA){
                PanelReferencia panel = new PanelReferencia(controlador, fila.getId());
                GuiDialogs.panelDialog(ventana, true, panel, "Detalles de Referencia");
            }else if(fila.getEvento() == Evento.CAMBIO_MARCHA){
                PanelCambioMarcha panel = new PanelCambioMarcha(controlador, fila.getId());
                GuiDialogs.panelDialog(ventana, true, panel, "Detalles de Cambio de Marcha");
            }else if(fila.getEvento() == Evento.FIN_ETAPA)
                accionNoDisponible();
            else{
                PanelCambioVelocidad panel = new PanelCambioVelocidad(controlador, fila.getId());
                GuiDialogs.panelDialog(ventana, true, panel,
                        "Detalles de Cambio de Velocidad");
            }
            
            // Also runs after the FIN_ETAPA branch, so even the unavailable action marks the race
            // modified.
            modificado();
        }
    }

    void eliminar(int seleccion) {
        if(seleccion == -1){
            GuiDialogs.messageBox(ventana, "No Ha seleccionado un elemento de la tabla");
        }else{
            String id = datosTabla.get(seleccion).getId();
            Evento evento = datosTabla.get(seleccion).getEvento();
            // A FIN_PC row is removed by reopening its prueba rather than deleting it. FIN_ETAPA
            // goes to eliminarFinEtapa, which accepts only the last row.
            switch(evento){
                case INICIO_PC: 
                    controlador.eliminarPc(id); break;
                case FIN_PC:
                    modificarCierrePrueba(id, false); break;
                case REFERENCIA:
                case CAMBIO_VELOCIDAD_DISTANCIA:
                case CAMBIO_VELOCIDAD_HORA:
                case CAMBIO_VELOCIDAD_TAQUEO:
                case CAMBIO_VELOCIDAD_DISTANCIA_ENCADENADO:
                case CAMBIO_MARCHA:
                    controlador.eliminarElemento(id); break;
                case FIN_ETAPA: 
                    eliminarFinEtapa(seleccion); break;
                default:
                    accionNoDisponible();
            }
            
            // Notifies through DisparadorEventos so registered observers, this presenter included,
            // learn the data changed.
            DisparadorEventos.get().datosActualizados();
            modificado();
        }
    }
    
    private void modificarCierrePrueba(String id, boolean pcCerrada){
        
        // Sets the prueba's closed state and rebuilds the table right away.
        controlador.pruebaCerrada(id, pcCerrada);
        datosActualizados();
        
    }

    private FilaTabla generarFilaCambioMarcha(CambioMarcha elemento) {

        FilaTabla fila;
        String id, hora, velocidad, adelanto;
        Evento evento;
        
        id = elemento.getId();
        velocidad = null;
        // Two decimals plus a unit, so 1.5 becomes '1.50 Segundos'. The decimal separator follows
        // the default locale. The text fills the last FilaTabla slot, the one distance rows use.
        adelanto = String.format("%.2f Segundos", elemento.getAdelanto());
        hora = Formato.formatoHoraDispositivo(elemento.getHora());
        evento = Evento.CAMBIO_MARCHA;
            
        fila = new FilaTabla(id, null, evento, null, hora,
                    velocidad, adelanto);
        return fila;
    }
    
    void finEtapa(){
        try{
            // An ExcepcionCarrera shows its message and leaves the table and flag unchanged.
            controlador.finEtapa();
            actualizarTabla();
            modificado();
        }catch(ExcepcionCarrera ex){
            GuiDialogs.errorBox(ex.getMessage());
        }
    }
    
    void eliminarFinEtapa(int seleccion){
        // Only the table's last row can be removed as a stage end: with 10 rows, only index 9
        // passes.
        if(seleccion + 1 != datosTabla.size()){
        
            GuiDialogs.messageBox("El Fin de etapa seleccionado no puede eliminarse aún. \nElimine las pruebas restantes primero.");
        }else{
            try{
            controlador.eliminarFinEtapa();
            actualizarTabla();
            // Sets the flag without refreshing the title. eliminar calls modificado right after
            // this returns.
            sinGuardar = true;
            }catch(ExcepcionCarrera ex){
                GuiDialogs.errorBox(ex.getMessage());
            }
        }
    }
    
    void accionNoDisponible() {
        GuiDialogs.messageBox(ventana, "La acción solicitada no se encuentra disponible");
    }
    
    /** Clase para que cancele los cambios al presionar cancel en la ventana de nueva Pc*/
    private class LogicaDialogoNuevaPc implements DialogHandler{

        private String idPc;

        public LogicaDialogoNuevaPc(String idPc) {
            this.idPc = idPc;
        }
        

        public void okClicked() {
            //Nada que hacer
        }

        /**
         * Removes the prueba that nuevaPc added and rebuilds the table. OK keeps whatever the
         * panel saved.
         */
        public void cancelClicked() {
            controlador.eliminarPc(idPc);
            datosActualizados();
        }
    
    }
    
    /** Clase para que cancele los cambios al presionar cancel en la ventana de Nuevo Elemento*/
    private class LogicaDialogoNuevoElemento implements DialogHandler{

        private String idElemento;

        public LogicaDialogoNuevoElemento(String idElemento) {
            this.idElemento = idElemento;
        }
        
        public void okClicked() {
            //Nada Que hacer
        }

        public void cancelClicked() {
            // Removes the element the add method created and rebuilds the table.
            controlador.eliminarElemento(idElemento);
            datosActualizados();
        }
    
    
    }

    void imprimir(JTable table) {
        try {
            // The no-argument JTable.print shows a print dialog first. A PrinterException is
            // logged at SEVERE and reported to the user.
            table.print();
        } catch (PrinterException ex) {
            Logger.getLogger(Presentador.class.getName()).log(Level.SEVERE, "Excepcion de Impresión", ex);
            GuiDialogs.errorBox("Hubo un error al intentar imprimir");
        }
    }
    
}

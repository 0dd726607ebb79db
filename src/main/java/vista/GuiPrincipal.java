/*
 * Builds the main window and routes its actions: a file toolbar and Archivo menu at the top, a
 * vertical column of insert buttons on the left, and a read-only six-column table of events in the
 * centre. Almost every action is forwarded to one Presentador built with this frame. Most insert
 * buttons first make one of five Herramienta objects current, so Editar and Eliminar later act
 * through whichever tool was picked last. The table changes only through setDatosTabla and
 * agregarFila, and setSelectedRow moves and reveals the selection. Because the presenter and tools
 * are handed tablaDatos, the Swing components must exist before they are built.
 */
package vista;

import ar.com.juancavallotti.GuiLib;

import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

/**
 * Ventana principal del programa.
 */
public class GuiPrincipal extends javax.swing.JFrame {

    /**
     * Receives almost every user action. It is assigned only in the constructor, built with this
     * frame, and handed to all five tools, so the window and its tools share one presenter.
     */
    private Presentador presentador;
    /**
     * Tool that the Editar and Eliminar buttons act on. It is replaced whenever Inicio PC,
     * Referencia, Cambio de Velocidad, Cambio de Marcha or Fin Etapa is pressed, but Fin PC leaves
     * it unchanged.
     */
    private Herramienta herramientaActual;
    /**
     * One instance of each tool is kept for the life of the window and reused on every press,
     * since each holds only the shared table and presenter.
     */
    private final HerramientaPC herramientaPc;
    private final HerramientaCambio herramientaCambio;
    private final HerramientaReferencia herramientaReferencia;
    private final HerramientaCambioMarcha herramientaCambioMarcha;
    private final HerramientaFinEtapa herramientaFinEtapa;

    public GuiPrincipal() {

        // Must run first: it creates tablaDatos, and the tools below store that reference, so
        // building them earlier would leave them holding null instead of the table.
        initComponents();

        // Created before the tools because each tool keeps the presenter it is given at
        // construction; the presenter receives this frame.
        presentador = new Presentador(this);

        // All five tools get the same table and presenter, so whichever is current reads the same
        // selection and reports to the same place.
        herramientaPc = new HerramientaPC(tablaDatos, presentador);
        herramientaCambio = new HerramientaCambio(tablaDatos, presentador);
        herramientaReferencia = new HerramientaReferencia(tablaDatos, presentador);
        herramientaCambioMarcha = new HerramientaCambioMarcha(tablaDatos, presentador);
        herramientaFinEtapa = new HerramientaFinEtapa(tablaDatos, presentador);

        // Starting with the Inicio PC tool gives Editar and Eliminar a target before any insert
        // button has been pressed.
        herramientaActual = herramientaPc;

    }

    /**
     * Crea y ubica los componentes de la ventana.
     */
    @SuppressWarnings("unchecked")
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        lbInsertar = new javax.swing.JLabel();
        botInicioPc = new javax.swing.JButton();
        botReferencia = new javax.swing.JButton();
        botCambioVelocidad = new javax.swing.JButton();
        botCambioMarcha = new javax.swing.JButton();
        botFinPc = new javax.swing.JButton();
        botFinEtapa = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tablaDatos = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jToolBar2 = new javax.swing.JToolBar();
        botNuevo = new javax.swing.JButton();
        botAbrir = new javax.swing.JButton();
        botGuardar = new javax.swing.JButton();
        botTransferir = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        botEditar = new javax.swing.JButton();
        botEliminar = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jMenuBar1 = new javax.swing.JMenuBar();
        menuArchivo = new javax.swing.JMenu();
        menuNuevo = new javax.swing.JMenuItem();
        menuAbrir = new javax.swing.JMenuItem();
        menuGuardar = new javax.swing.JMenuItem();
        menuGuardarComo = new javax.swing.JMenuItem();
        menuPropiedades = new javax.swing.JMenuItem();
        menuTransferir = new javax.swing.JMenuItem();
        itemImprimir = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        menuSalir = new javax.swing.JMenuItem();
        menuAyuda = new javax.swing.JMenu();
        menuAcercaDe = new javax.swing.JMenuItem();

        jLabel1.setText("jLabel1");

        // The frame does not close itself. Without this, the window would be hidden before salir
        // had a chance to keep it open.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("GP 300");
        // Closing the window only calls salir, which ends the program itself or, when the save it
        // asked for did not happen, leaves the window open.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                cerrandoVentana(evt);
            }
        });

        // A fixed, vertical toolbar keeps the insert buttons stacked along the left edge of the
        // window.
        jToolBar1.setFloatable(false);
        jToolBar1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar1.setRollover(true);

        lbInsertar.setText("Insertar:");
        jToolBar1.add(lbInsertar);

        botInicioPc.setText("Inicio PC");
        // Not focusable, so clicking an insert button does not pull keyboard focus away from where
        // it was, such as the table.
        botInicioPc.setFocusable(false);
        botInicioPc.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // Minimum, maximum and preferred size are all 130 by 20, so every insert button in the
        // vertical toolbar gets the same width whatever the length of its label.
        botInicioPc.setMaximumSize(new java.awt.Dimension(130, 20));
        botInicioPc.setMinimumSize(new java.awt.Dimension(130, 20));
        botInicioPc.setPreferredSize(new java.awt.Dimension(130, 20));
        botInicioPc.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        botInicioPc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The handler only calls insertarInicioPc, which makes the Inicio PC tool current
                // and then inserts through it.
                botInicioPcActionPerformed(evt);
            }
        });
        jToolBar1.add(botInicioPc);

        botReferencia.setText("Referencia");
        botReferencia.setFocusable(false);
        botReferencia.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        botReferencia.setMaximumSize(new java.awt.Dimension(130, 20));
        botReferencia.setMinimumSize(new java.awt.Dimension(130, 20));
        botReferencia.setPreferredSize(new java.awt.Dimension(130, 20));
        botReferencia.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        botReferencia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Goes through insertarReferencia, which switches the current tool to the
                // Referencia tool before inserting.
                botReferenciaActionPerformed(evt);
            }
        });
        jToolBar1.add(botReferencia);

        botCambioVelocidad.setText("Cambio de Velocidad");
        botCambioVelocidad.setFocusable(false);
        botCambioVelocidad.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        botCambioVelocidad.setMaximumSize(new java.awt.Dimension(130, 20));
        botCambioVelocidad.setMinimumSize(new java.awt.Dimension(130, 20));
        botCambioVelocidad.setPreferredSize(new java.awt.Dimension(130, 20));
        botCambioVelocidad.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        botCambioVelocidad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Goes through insertarCambioVelocidad, which makes the speed-change tool current
                // before inserting.
                botCambioVelocidadActionPerformed(evt);
            }
        });
        jToolBar1.add(botCambioVelocidad);

        botCambioMarcha.setText("Cambio de Marcha");
        botCambioMarcha.setFocusable(false);
        botCambioMarcha.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        botCambioMarcha.setMaximumSize(new java.awt.Dimension(130, 20));
        botCambioMarcha.setMinimumSize(new java.awt.Dimension(130, 20));
        botCambioMarcha.setPreferredSize(new java.awt.Dimension(130, 20));
        botCambioMarcha.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        botCambioMarcha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Goes through insertarCambioMarcha, which makes the Cambio de Marcha tool current
                // before inserting.
                botCambioMarchaActionPerformed(evt);
            }
        });
        jToolBar1.add(botCambioMarcha);

        botFinPc.setText("Fin PC");
        botFinPc.setFocusable(false);
        botFinPc.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        botFinPc.setMaximumSize(new java.awt.Dimension(130, 20));
        botFinPc.setMinimumSize(new java.awt.Dimension(130, 20));
        botFinPc.setPreferredSize(new java.awt.Dimension(130, 20));
        botFinPc.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        botFinPc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Unlike the other insert buttons, this path leaves herramientaActual as it was
                // and calls the presenter directly with the selected row.
                botFinPcActionPerformed(evt);
            }
        });
        jToolBar1.add(botFinPc);

        botFinEtapa.setText("Fin Etapa");
        botFinEtapa.setFocusable(false);
        botFinEtapa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        botFinEtapa.setMaximumSize(new java.awt.Dimension(130, 20));
        botFinEtapa.setMinimumSize(new java.awt.Dimension(130, 20));
        botFinEtapa.setPreferredSize(new java.awt.Dimension(130, 20));
        botFinEtapa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        botFinEtapa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Goes through insertarFinEtapa, which makes the Fin Etapa tool current before
                // inserting.
                botFinEtapaActionPerformed(evt);
            }
        });
        jToolBar1.add(botFinEtapa);

        // The frame uses BorderLayout: insert tools at the line start, table in the centre, file
        // toolbar and logo at the top, footer label at the bottom.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.LINE_START);

        jPanel1.setLayout(new java.awt.BorderLayout());

        // Starts with four blank rows of six null cells under the six headers. They stay until
        // setDatosTabla resizes the model to the length of its list.
        tablaDatos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null}
            },
            new String [] {
                "Evento", "PC", "Etapa", "Tiempo", "Velocidad", "Distancia"
            }
        ) {
            // Every column is read-only, so cells cannot be typed into and changes go through the
            // Editar button. The array has one entry per column, indexed by the column number
            // JTable passes in.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            // Overrides DefaultTableModel, whose cells would otherwise all be editable.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Placing the table in a scroll pane also makes JTable show its column headers above the
        // rows.
        jScrollPane1.setViewportView(tablaDatos);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setLayout(new java.awt.BorderLayout());

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);

        // getResource returns null when an image is missing from the classpath, and ImageIcon then
        // throws, so every icon must be packaged under /vista/ or the window cannot be built.
        botNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/vista/icono_nuevo_chico.png")));
        botNuevo.setText("Nuevo");
        botNuevo.setFocusable(false);
        botNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        botNuevo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        botNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botNuevoActionPerformed(evt);
            }
        });
        jToolBar2.add(botNuevo);

        botAbrir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/vista/icono_abrir_chico.png")));
        botAbrir.setText("Abrir");
        botAbrir.setFocusable(false);
        botAbrir.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        botAbrir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        botAbrir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botAbrirActionPerformed(evt);
            }
        });
        jToolBar2.add(botAbrir);

        botGuardar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/vista/icono_guardar_16.png")));
        botGuardar.setText("Guardar");
        botGuardar.setFocusable(false);
        botGuardar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        botGuardar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        botGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botGuardarActionPerformed(evt);
            }
        });
        jToolBar2.add(botGuardar);

        // Transferir in the toolbar and Transferir... in the menu both end in the same transferir
        // method.
        botTransferir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/vista/icono_descargas.png"))); // NOI18N
        botTransferir.setText("Transferir");
        botTransferir.setFocusable(false);
        botTransferir.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        botTransferir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        botTransferir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botTransferirActionPerformed(evt);
            }
        });
        jToolBar2.add(botTransferir);
        // Separates the file actions on the left from Editar and Eliminar, which act on the
        // selected row.
        jToolBar2.add(jSeparator2);

        // Editar and Eliminar insert nothing; they act on the current tool and the table's
        // selected row.
        botEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/vista/icono_tiempos_libres.png"))); // NOI18N
        botEditar.setText("Editar");
        botEditar.setFocusable(false);
        botEditar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        botEditar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        botEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botEditarActionPerformed(evt);
            }
        });
        jToolBar2.add(botEditar);

        botEliminar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/vista/icono_eliminar_chico.png"))); // NOI18N
        botEliminar.setText("Eliminar");
        botEliminar.setFocusable(false);
        botEliminar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        botEliminar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        botEliminar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botEliminarActionPerformed(evt);
            }
        });
        jToolBar2.add(botEliminar);

        jPanel2.add(jToolBar2, java.awt.BorderLayout.CENTER);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // The logo is loaded from the classpath root, not from /vista/, and sits at the right end
        // of the top panel.
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/logo.png"))); // NOI18N
        jPanel2.add(jLabel2, java.awt.BorderLayout.EAST);

        // The top panel holds the file toolbar in its centre and the logo on its east side.
        getContentPane().add(jPanel2, java.awt.BorderLayout.NORTH);

        // Fixed-size footer label: its minimum, maximum and preferred sizes are all 591 by 30.
        jLabel3.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 10));
        jLabel3.setForeground(new java.awt.Color(51, 51, 51));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Acme Deportes - Sistemas deportivos digitales - www.acmedeportes.example - Mendoza - Argentina");
        jLabel3.setMaximumSize(new java.awt.Dimension(591, 30));
        jLabel3.setMinimumSize(new java.awt.Dimension(591, 30));
        jLabel3.setPreferredSize(new java.awt.Dimension(591, 30));
        getContentPane().add(jLabel3, java.awt.BorderLayout.SOUTH);

        menuArchivo.setText("Archivo");

        // The Nuevo... menu item and the Nuevo button reach presentador.nuevaCarrera through
        // separate handlers.
        menuNuevo.setText("Nuevo...");
        menuNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuNuevoActionPerformed(evt);
            }
        });
        menuArchivo.add(menuNuevo);

        menuAbrir.setText("Abrir...");
        menuAbrir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAbrirActionPerformed(evt);
            }
        });
        menuArchivo.add(menuAbrir);

        menuGuardar.setText("Guardar");
        menuGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuGuardarActionPerformed(evt);
            }
        });
        menuArchivo.add(menuGuardar);

        menuGuardarComo.setText("Guardar como...");
        menuGuardarComo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuGuardarComoActionPerformed(evt);
            }
        });
        menuArchivo.add(menuGuardarComo);

        // Propiedades de Carrera... reaches presentador.actualizarNombre.
        menuPropiedades.setText("Propiedades de Carrera...");
        menuPropiedades.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuPropiedadesActionPerformed(evt);
            }
        });
        menuArchivo.add(menuPropiedades);

        menuTransferir.setText("Transferir...");
        menuTransferir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuTransferirActionPerformed(evt);
            }
        });
        menuArchivo.add(menuTransferir);

        // Imprimir... passes the table component itself to the presenter.
        itemImprimir.setText("Imprimir...");
        itemImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemImprimirActionPerformed(evt);
            }
        });
        menuArchivo.add(itemImprimir);
        menuArchivo.add(jSeparator1);

        // Salir and closing the window both end in presentador.salir.
        menuSalir.setText("Salir");
        menuSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuSalirActionPerformed(evt);
            }
        });
        menuArchivo.add(menuSalir);

        jMenuBar1.add(menuArchivo);

        menuAyuda.setText("Ayuda");

        menuAcercaDe.setText("Acerca de GP 300");
        menuAcercaDe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAcercaDeActionPerformed(evt);
            }
        });
        menuAyuda.add(menuAcercaDe);

        jMenuBar1.add(menuAyuda);

        setJMenuBar(jMenuBar1);

        // Sizes the frame to its components' preferred sizes; no explicit window size is set.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void menuNuevoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_menuNuevoActionPerformed
    {
        // Same call as the Nuevo toolbar button.
        presentador.nuevaCarrera();
    }//GEN-LAST:event_menuNuevoActionPerformed

    private void menuPropiedadesActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_menuPropiedadesActionPerformed
    {

        // The Propiedades menu is the only entry that reaches actualizarNombre.
        presentador.actualizarNombre();

    }//GEN-LAST:event_menuPropiedadesActionPerformed

    private void menuSalirActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_menuSalirActionPerformed
    {

        // Same call as closing the window, so Salir and the close box behave the same.
        presentador.salir();

    }//GEN-LAST:event_menuSalirActionPerformed

    private void botNuevoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_botNuevoActionPerformed
    {
        // Same call as the Nuevo... menu item.
        presentador.nuevaCarrera();
    }//GEN-LAST:event_botNuevoActionPerformed

    private void menuAbrirActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_menuAbrirActionPerformed
    {

        // Also reached from the Abrir toolbar button, which delegates to this handler.
        presentador.abrirArchivo();

    }//GEN-LAST:event_menuAbrirActionPerformed

    private void menuGuardarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_menuGuardarActionPerformed
    {

        // Passes false here and true for Guardar como...; this flag is the only difference between
        // the two save entries.
        presentador.guardarArchivo(false);

    }//GEN-LAST:event_menuGuardarActionPerformed

    private void menuGuardarComoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_menuGuardarComoActionPerformed
    {

        // Guardar como... differs from Guardar only in passing true.
        presentador.guardarArchivo(true);

    }//GEN-LAST:event_menuGuardarComoActionPerformed

    private void botAbrirActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_botAbrirActionPerformed
    {

        // Reuses the menu handler, so the toolbar button and the menu item open in exactly the
        // same way.
        menuAbrirActionPerformed(evt);

    }//GEN-LAST:event_botAbrirActionPerformed

    private void botGuardarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_botGuardarActionPerformed
    {

        // Reuses the Guardar menu handler, so the toolbar button saves with the flag set to false.
        menuGuardarActionPerformed(evt);

    }//GEN-LAST:event_botGuardarActionPerformed

    private void botEditarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_botEditarActionPerformed
    {

        // The guard covers a null current tool, although the constructor sets one and every later
        // assignment uses a tool built there.
        if (herramientaActual != null)
        {
            // For HerramientaPC, HerramientaCambio, HerramientaCambioMarcha and
            // HerramientaFinEtapa this is the inherited method, which sends the selected row, or
            // -1 when none, to presentador.modificar.
            herramientaActual.modificar();
        }
    }//GEN-LAST:event_botEditarActionPerformed

    private void botEliminarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_botEliminarActionPerformed
    {

        if (herramientaActual != null)
        {
            // For the same four tools this sends the selected row, or -1 when none, to
            // presentador.eliminar.
            herramientaActual.eliminar();
        }

    }//GEN-LAST:event_botEliminarActionPerformed

    private void botInicioPcActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_botInicioPcActionPerformed
    {

        // Goes through a private method that first switches the current tool.
        insertarInicioPc();

    }//GEN-LAST:event_botInicioPcActionPerformed

    private void botReferenciaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_botReferenciaActionPerformed
    {

        insertarReferencia();

    }//GEN-LAST:event_botReferenciaActionPerformed

    private void botCambioVelocidadActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_botCambioVelocidadActionPerformed
    {

        insertarCambioVelocidad();

    }//GEN-LAST:event_botCambioVelocidadActionPerformed

    private void botFinPcActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_botFinPcActionPerformed
    {

        // Fin PC has no tool; the selected row goes to the presenter directly.
        insertarFinPc();

    }//GEN-LAST:event_botFinPcActionPerformed

    private void botTransferirActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_botTransferirActionPerformed
    {

        // The toolbar and the menu share transferir.
        transferir();

    }//GEN-LAST:event_botTransferirActionPerformed

    private void menuAcercaDeActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_menuAcercaDeActionPerformed
    {

        // Goes through acercaDe, which forwards to the presenter.
        acercaDe();

    }//GEN-LAST:event_menuAcercaDeActionPerformed

    private void menuTransferirActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_menuTransferirActionPerformed
    {

        // Same path as the Transferir toolbar button.
        transferir();

    }//GEN-LAST:event_menuTransferirActionPerformed

    private void botCambioMarchaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_botCambioMarchaActionPerformed
    {

        // Switches to the Cambio de Marcha tool and inserts through it.
        insertarCambioMarcha();

    }//GEN-LAST:event_botCambioMarchaActionPerformed

    private void botFinEtapaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_botFinEtapaActionPerformed
    {

        // Switches to the Fin Etapa tool and inserts through it.
        insertarFinEtapa();

    }//GEN-LAST:event_botFinEtapaActionPerformed

    private void cerrandoVentana(java.awt.event.WindowEvent evt)//GEN-FIRST:event_cerrandoVentana
    {

        // Because the close operation is DO_NOTHING_ON_CLOSE, this call is the only effect of the
        // window's close box.
        presentador.salir();

    }//GEN-LAST:event_cerrandoVentana

    private void itemImprimirActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_itemImprimirActionPerformed
    {

        // The presenter gets the JTable itself, not its model.
        presentador.imprimir(tablaDatos);

    }//GEN-LAST:event_itemImprimirActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // Swing components are built and shown on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                GuiPrincipal gui = new GuiPrincipal();
                // GuiLib.setAppIcon is given the built frame before it is made visible.
                GuiLib.setAppIcon(gui);
                gui.setVisible(true);
            }
        });
    }

    /**
     * Replaces the table contents with the list. setRowCount first trims or pads the model to
     * exactly listaFilas.size() rows, then each row is overwritten in list order. Example: with 4
     * rows showing and a 2-item list, rows 2 and 3 are dropped and rows 0 and 1 rewritten; an
     * empty list leaves no rows.
     */
    void setDatosTabla(ArrayList<FilaTabla> listaFilas) {

        DefaultTableModel model = (DefaultTableModel) tablaDatos.getModel();

        //Ajusto la cantidad de filas de la tabla.
        model.setRowCount(listaFilas.size());

        // Model row being written; it matches the item's position in the list, starting at 0.
        int ind = 0;

        for (FilaTabla filaAux : listaFilas) {

            // getEvento must not return null, since toString is called on it; the other values are
            // stored as given, and a null one shows as an empty cell.
            String cell1 = filaAux.getEvento().toString();
            String cell2 = filaAux.getPc();
            String cell3 = filaAux.getEtapa();
            String cell4 = filaAux.getTiempo();
            String cell5 = filaAux.getVelocidad();
            String cell6 = filaAux.getDistancia();

            // Column indexes 0 to 5 follow the header order Evento, PC, Etapa, Tiempo, Velocidad,
            // Distancia, so changing the headers means changing these indexes too.
            model.setValueAt(cell1, ind, 0);
            model.setValueAt(cell2, ind, 1);
            model.setValueAt(cell3, ind, 2);
            model.setValueAt(cell4, ind, 3);
            model.setValueAt(cell5, ind, 4);
            model.setValueAt(cell6, ind, 5);

            ind++;

        }

    }

    /**
     * Appends one row at the bottom and leaves every existing row as it was.
     */
    void agregarFila(FilaTabla newRow) {

        // The cast holds because the table's model is the DefaultTableModel subclass set in
        // initComponents.
        DefaultTableModel model = (DefaultTableModel) tablaDatos.getModel();

        //Guardo el tamaño original de la tabla.
        int tam = model.getRowCount();

        //Agrego "una fila nueva al final".
        model.setRowCount(model.getRowCount() + 1);

        //Tomo los valores de la FilaTabla para ponerlos en la tabla
        // en la última fila.
        String cell1 = newRow.getEvento().toString();
        // Same getters and column order as setDatosTabla, so appended rows line up with rows
        // loaded in bulk.
        String cell2 = newRow.getPc();
        String cell3 = newRow.getEtapa();
        String cell4 = newRow.getTiempo();
        String cell5 = newRow.getVelocidad();
        String cell6 = newRow.getDistancia();

        // The old row count is the index of the new last row: with 5 rows, tam is 5, the model
        // grows to 6 rows and the cells go into row 5.
        model.setValueAt(cell1, tam, 0);
        model.setValueAt(cell2, tam, 1);
        model.setValueAt(cell3, tam, 2);
        model.setValueAt(cell4, tam, 3);
        model.setValueAt(cell5, tam, 4);
        model.setValueAt(cell6, tam, 5);

    }

    /**
     * Making the tool current before calling insertar means a later Editar or Eliminar goes
     * through this same tool.
     */
    private void insertarInicioPc() {

        herramientaActual = herramientaPc;
        herramientaActual.insertar();

    }

    private void insertarReferencia() {

        // The Referencia tool becomes current before it inserts.
        herramientaActual = herramientaReferencia;
        herramientaActual.insertar();

    }

    private void insertarCambioVelocidad() {

        // The speed-change tool becomes current before it inserts, so later edits go through it.
        herramientaActual = herramientaCambio;
        herramientaActual.insertar();

    }

    private void insertarFinPc() {

        // getSelectedRow returns -1 when no row is selected, and that value is passed on unchanged
        // for the presenter to handle.
        int selFila = tablaDatos.getSelectedRow();
        presentador.finPc(selFila);

    }

    private void transferir() {

        // Shared by the toolbar button and the menu item.
        presentador.transferir();

    }

    private void acercaDe() {

        // Only reached from the Acerca de GP 300 menu item.
        presentador.acercaDe();

    }

    private void insertarCambioMarcha() {

        // Same pattern as the other insert methods: switch the current tool, then insert.
        herramientaActual = herramientaCambioMarcha;
        herramientaActual.insertar();

    }

    private void insertarFinEtapa() {

        // The Fin Etapa tool becomes current even though its insertar does not read the selected
        // row.
        herramientaActual = herramientaFinEtapa;
        herramientaActual.insertar();

    }

    /**
     * Package-private, so classes in vista can move the selection after changing the data. It
     * selects exactly one row, replacing any earlier selection, then scrolls it into view.
     */
    void setSelectedRow(int index) {

        tablaDatos.getSelectionModel().setSelectionInterval(index, index);

        // Column 0 is enough to scroll to the row; passing true includes the spacing between cells
        // in the rectangle.
        Rectangle rect = tablaDatos.getCellRect(index, 0, true);

        //Desplazo la tabla para que la fila seleccionada quede visible
        //dentro del scrollPane.
        tablaDatos.scrollRectToVisible(rect);

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton botAbrir;
    private javax.swing.JButton botCambioMarcha;
    private javax.swing.JButton botCambioVelocidad;
    private javax.swing.JButton botEditar;
    private javax.swing.JButton botEliminar;
    private javax.swing.JButton botFinEtapa;
    private javax.swing.JButton botFinPc;
    private javax.swing.JButton botGuardar;
    private javax.swing.JButton botInicioPc;
    private javax.swing.JButton botNuevo;
    private javax.swing.JButton botReferencia;
    private javax.swing.JButton botTransferir;
    private javax.swing.JMenuItem itemImprimir;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem menuAcercaDe;
    private javax.swing.JMenuItem menuTransferir;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JLabel lbInsertar;
    private javax.swing.JMenuItem menuAbrir;
    private javax.swing.JMenu menuArchivo;
    private javax.swing.JMenu menuAyuda;
    private javax.swing.JMenuItem menuGuardar;
    private javax.swing.JMenuItem menuGuardarComo;
    private javax.swing.JMenuItem menuNuevo;
    private javax.swing.JMenuItem menuPropiedades;
    private javax.swing.JMenuItem menuSalir;
    /**
     * The one table shared with every tool; Fin PC, Imprimir and the data methods all use this
     * same component.
     */
    private javax.swing.JTable tablaDatos;
    // End of variables declaration//GEN-END:variables
}

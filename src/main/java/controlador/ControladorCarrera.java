/*
 * Edits a single Carrera held for the controller's lifetime: it inserts, updates and removes
 * Pruebas (PCs) and the elements inside them (gear changes, reference times, speed changes),
 * checks input through Validacion and reports rejected input with ExcepcionCarrera. Pruebas and
 * elements are found by linear search on their string ids across every prueba. The field
 * ultimaHora carries the most recently entered time from one call to the next, so most updates
 * that take a time record it and the next added prueba or element starts from it. Stages advance
 * and roll back through finEtapa and eliminarFinEtapa, and appended pruebas take the current last
 * stage.
 */
package controlador;

import java.util.List;

import modelo.CambioMarcha;
import modelo.CambioVelocidad;
import modelo.CambioVelocidadDistancia;
import modelo.CambioVelocidadHora;
import modelo.CambioVelocidadTaqueo;
import modelo.Carrera;
import modelo.ElementoModelo;
import modelo.ElementoPrueba;
import modelo.FabricaElementos;
import modelo.HoraDispositivo;
import modelo.Prueba;
import modelo.Referencia;

public final class ControladorCarrera {
	private final Carrera carrera;
        /**
         * Last time entered or assigned through this controller; null until the first prueba is
         * added or a time is updated, and used to prefill new pruebas and elements.
         */
        private HoraDispositivo ultimaHora;
	/**
	 * The Carrera is built by the factory first and the name checked afterwards, so an invalid
	 * name throws and the new controller is never returned.
	 */
	public ControladorCarrera(String nombre) throws ExcepcionCarrera {
		carrera = FabricaElementos.crearElemento(Carrera.class);
                ultimaHora = null;
		this.setNombreCarrera(nombre);
	}
	// =================================================================================
	// Constructor con Carrera ya creada
	// =================================================================================
	
	public ControladorCarrera(Carrera carrera) {
		this.carrera = carrera;
                this.ultimaHora = null;
		if (carrera.getPruebas() == null) {
			return;
		}
	}
	// =================================================================================
	// Obtiene la referencia a la carrera
	// =================================================================================
	public Carrera getCarrera() {
		return carrera;
	}
	// =================================================================================
	// Define el nombre de la carrera
	// =================================================================================
	public void setNombreCarrera(String nombre) throws ExcepcionCarrera {
		if (Validacion.validarNombreCarrera(nombre)) {
			carrera.setNombre(nombre);
		} else {
			throw new ExcepcionCarrera("El nombre de carrera no es válido");
		}
		
	}


	/**
	 * Appends a prueba at the end of the list, under the same closing rule as the selected-prueba
	 * variant.
	 */
	public String agregarPrueba() {
		return agregarPrueba(null);
	}
	// =================================================================================
	// Agrega una pc nueva
	// =================================================================================
	public String agregarPrueba(String idPrueba) {
		Prueba pruebaSeleccionada = this.getPrueba(idPrueba);
		Prueba nuevaPrueba = null;
		int posicionNueva = -1;
		// With no selection this is indexOf(null), which gives -1 because the list holds only real
		// pruebas.
		int posicionSeleccionada = carrera.getPruebas().indexOf(pruebaSeleccionada);
		// A new prueba is refused (null returned) while the prueba it would follow is still open:
		// the last one when appending, or the selected one when inserting.
		if (pruebaSeleccionada == null && !carrera.getPruebas().isEmpty()) {
			Prueba ultimaPrueba = carrera.getPruebas().get(carrera.getPruebas().size()-1);
			if (!ultimaPrueba.isCerrada()) {
				return null;
			}
		} else if (pruebaSeleccionada != null && !pruebaSeleccionada.isCerrada()) {
			return null;
		}
		nuevaPrueba = FabricaElementos.crearElemento(Prueba.class);
                // The PC number is the list size before insertion plus one, e.g. three existing
                // pruebas give PC 4 wherever the new one is placed.
                nuevaPrueba.setPc(carrera.getPruebas().size() +1);
		if (pruebaSeleccionada == null) {
                    if(ultimaHora != null){
                        nuevaPrueba.setHora(ultimaHora);
                    }
			carrera.getPruebas().add(nuevaPrueba);
                        // An appended prueba belongs to the carrera's current last stage, while an
                        // inserted one takes the stage of the prueba it follows.
                        nuevaPrueba.setEtapa(carrera.getUltimaEtapa());
		} else {
			nuevaPrueba.setEtapa(pruebaSeleccionada.getEtapa());
			posicionNueva = posicionSeleccionada+1;
			carrera.getPruebas().add(posicionNueva, nuevaPrueba);
                        if(ultimaHora != null){
                        nuevaPrueba.setHora(ultimaHora);
                    }
		}
                // If ultimaHora was null, whatever time the fresh prueba already holds becomes the
                // remembered time.
                ultimaHora = nuevaPrueba.getHora();
		return nuevaPrueba.getId();
	}

	public String agregarCambioMarcha(String idPrueba) throws ExcepcionCarrera {
		return this.agregarCambioMarcha(idPrueba,null);
	}
	

	/**
	 * Inserts right after the element with idElemento; a null or unknown idElemento leaves the
	 * position at -1 and the change is appended instead, e.g. an id at index 2 puts the new change
	 * at index 3.
	 */
	public String agregarCambioMarcha(String idPrueba,String idElemento) throws ExcepcionCarrera {
		Prueba pruebaSeleccionada = this.getPrueba(idPrueba);
		if (pruebaSeleccionada == null) {
			throw new ExcepcionCarrera("Prueba no encontrada");
		}
		int posicionSeleccionada = -1;
		if (idElemento != null) {
			posicionSeleccionada = this.getPosicionDeElemento(pruebaSeleccionada,idElemento);
		}
		
		CambioMarcha nuevoCambio = FabricaElementos.crearElemento(CambioMarcha.class);
                // Without a remembered time the change starts with a new HoraDispositivo.
                if(ultimaHora == null){
                    nuevoCambio.setHora(new HoraDispositivo());
                }else{
                    nuevoCambio.setHora(ultimaHora);
                }
		if (posicionSeleccionada == -1) {
			pruebaSeleccionada.getElementos().add(nuevoCambio);
		} else {
			pruebaSeleccionada.getElementos().add(posicionSeleccionada+1, nuevoCambio);
		}
		return nuevoCambio.getId();
	}



	// =================================================================================
	// Agrega un tiempo de referencia
	// =================================================================================
	public String agregarReferencia(String idPrueba) throws ExcepcionCarrera {
		return this.agregarReferencia(idPrueba,null);
	}
	

	/**
	 * Follows the same position and default-time rules as agregarCambioMarcha, with the time
	 * stored as the reference's tiempo.
	 */
	public String agregarReferencia(String idPrueba,String idElemento) throws ExcepcionCarrera {
		Prueba pruebaSeleccionada = this.getPrueba(idPrueba);
		if (pruebaSeleccionada == null) {
			throw new ExcepcionCarrera("Prueba no encontrada");
		}
		int posicionSeleccionada = -1;
		if (idElemento != null) {
			posicionSeleccionada = this.getPosicionDeElemento(pruebaSeleccionada,idElemento);
		}
		
		Referencia nuevoCambio = FabricaElementos.crearElemento(Referencia.class);
                if(ultimaHora == null){
                    nuevoCambio.setTiempo(new HoraDispositivo());
                }else{
                    nuevoCambio.setTiempo(ultimaHora);
                }
		if (posicionSeleccionada == -1) {
			pruebaSeleccionada.getElementos().add(nuevoCambio);
		} else {
			pruebaSeleccionada.getElementos().add(posicionSeleccionada+1, nuevoCambio);
		}
		return nuevoCambio.getId();
	}

	// =================================================================================
	// Agrega un cambio de velocidad
	// =================================================================================
	public String agregarCambioVelocidad(String idPrueba) throws ExcepcionCarrera {
		return this.agregarCambioVelocidad(idPrueba,null);
	}
	
	/**
	 * Same insertion rules as the other agregar methods; the type can be switched later through
	 * actualizarCambioVelocidad.
	 */
	public String agregarCambioVelocidad(String idPrueba,String idElemento) throws ExcepcionCarrera {
		Prueba pruebaSeleccionada = this.getPrueba(idPrueba);
		if (pruebaSeleccionada == null) {
			throw new ExcepcionCarrera("Prueba no encontrada");
		}
		int posicionSeleccionada = -1;
		if (idElemento != null) {
			posicionSeleccionada = this.getPosicionDeElemento(pruebaSeleccionada,idElemento);
		}
		//Por defecto cada cambio velocidad comenzaré siendo por horas
		CambioVelocidadHora nuevoCambio = FabricaElementos.crearElemento(CambioVelocidadHora.class);
		if (ultimaHora == null) {
			nuevoCambio.setHora(new HoraDispositivo());
		} else {
			nuevoCambio.setHora(ultimaHora);
		}
		if (posicionSeleccionada == -1) {
			pruebaSeleccionada.getElementos().add(nuevoCambio);
		} else {
			pruebaSeleccionada.getElementos().add(posicionSeleccionada+1, nuevoCambio);
		}
		return nuevoCambio.getId();
	}


	// =================================================================================
	// Obtiene una Prueba partiendo de su identificador o bien retorna null si no la
	// encuentra
	// =================================================================================
	public Prueba getPrueba(String idPrueba) {
		Prueba resultado = null;
		List<Prueba> lista = carrera.getPruebas();
		for (Prueba prueba : lista) {
			// A null id matches nothing here, so getPrueba(null) returns null.
			if (prueba.getId().equals(idPrueba)) { 
				resultado = prueba; 
				break; 
			}
		}
		return resultado;
	}

	// =================================================================================
	// Actualiza los datos de una pc
	// =================================================================================
	public void actualizarPrueba(String id, Prueba datosNuevos) throws ExcepcionCarrera {
		Prueba anterior = getPrueba(id);
		// Every check runs before any field is written, so a rejected update leaves the stored
		// prueba untouched.
		if (!Validacion.validarEnteroRango(datosNuevos.getEtapa(), 1, 7)) {
			throw new ExcepcionCarrera("Número de etapa fuera de rango.");
		}
		if(!Validacion.validarEnteroRango(datosNuevos.getPc(),0,255)){
                    throw new ExcepcionCarrera("Número de PC Fuera de Rango.");
                }
		if (!Validacion.validarHoraDispositivo(datosNuevos.getHora())) {
			throw new ExcepcionCarrera("La Hora ingresada no es válida");
		}
		if (!Validacion.validarEnteroRango(datosNuevos.getVelocidad(), 0, 255)) {
			throw new ExcepcionCarrera("Velocidad fuera de rango");
		}

            if(datosNuevos.getTipo() == null){
                throw new ExcepcionCarrera("No ha seleccionado tipo de prueba.");
            }
            // Copies hora, pc, tipo and velocidad onto the stored prueba; its etapa is not changed
            // here.
            anterior.setHora(datosNuevos.getHora());
            anterior.setPc(datosNuevos.getPc());
            anterior.setTipo(datosNuevos.getTipo());
            anterior.setVelocidad(datosNuevos.getVelocidad());

		// Remembers the new time so the next added prueba or element starts from it.
		ultimaHora = datosNuevos.getHora();
		
	}

	// =================================================================================
	// Retorna la referencia buscada por id de todos los elementos de todas las pruebas
	// =================================================================================
	public Referencia getReferencia(String id) {
		// Scans pruebas in list order and returns the first Referencia with this id, or null when
		// none matches.
		for(Prueba p: carrera.getPruebas()){
                    for(ElementoPrueba e: p.getElementos()){
                        if(e instanceof Referencia){
                            Referencia referencia = (Referencia) e;
                            if(referencia.getId().equals(id)){
                                return referencia;
                            }
                        }
                    }         
                }
		return null;
	}

	public void actualizarReferencia(String idReferencia, HoraDispositivo nuevaHora) throws ExcepcionCarrera {
		// The time is checked before the lookup, so an invalid time throws whether or not the id
		// exists.
		if (!Validacion.validarHoraDispositivo(nuevaHora)) {
			throw new ExcepcionCarrera("La Hora ingresada no es válida");
		}
		// Obtener la referencia
		Referencia referencia = this.getReferencia(idReferencia);
		referencia.setTiempo(nuevaHora);
		ultimaHora = referencia.getTiempo();
	}

	public void actualizarCambioMarcha(String idCambioMarcha, HoraDispositivo nuevaHora, float nuevoAdelanto) throws ExcepcionCarrera {
		if (!Validacion.validarHoraDispositivo(nuevaHora)) {
			throw new ExcepcionCarrera("La Hora ingresada no es válida");
		}
		// Both bounds are exclusive: 19.5 and -19.5 pass, while 20 and -20 throw.
		if (nuevoAdelanto >= 20 || nuevoAdelanto <= -20) {
			throw new ExcepcionCarrera("El adelanto ingresado no es válido");
		}
		CambioMarcha cambioAEditar = this.getCambioMarcha(idCambioMarcha);
		cambioAEditar.setHora(nuevaHora);
		cambioAEditar.setAdelanto(nuevoAdelanto);
		ultimaHora = nuevaHora;
	}

	// =================================================================================
	// Retorna el cambio de marcha por su id
	// =================================================================================

	public CambioMarcha getCambioMarcha(String id) {
		// Only CambioMarcha elements are compared, so an id belonging to another element type
		// yields null.
		for(Prueba p: carrera.getPruebas()){
                    for(ElementoPrueba e: p.getElementos()){
                        if(e instanceof CambioMarcha){
                            CambioMarcha cambio = (CambioMarcha) e;
                            if(cambio.getId().equals(id)){
                                return cambio;
                            }
                        }
                    }         
                }
		return null;
	}


	// =================================================================================
	// Retorna el cambio de velocidad por su id
	// =================================================================================

	public CambioVelocidad getCambioVelocidad(String id) {
		for(Prueba p: carrera.getPruebas()){
                    for(ElementoPrueba e: p.getElementos()){
                        // Matches any CambioVelocidad subtype (hora, distancia or taqueo).
                        if(e instanceof CambioVelocidad){
                            CambioVelocidad cambio = (CambioVelocidad) e;
                            if(cambio.getId().equals(id)){
                                return cambio;
                            }
                        }
                    }         
                }
		return null;
	}


	/**
	 * Checks the data first, then finds the stored change and its prueba, and swaps in a rebuilt
	 * object at the same index so the list order and the id are kept.
	 */
	public void actualizarCambioVelocidad(String idCambioVelocidad,CambioVelocidad datosNuevos)throws ExcepcionCarrera {
		if (!Validacion.validarEnteroRango(datosNuevos.getVelocidad(), 0, 255)) {
			throw new ExcepcionCarrera("La velocidad se encuentra fuerade rango.");
		}
		this.validarEspecifico(datosNuevos,idCambioVelocidad);
		CambioVelocidad cambioAEditar = this.getCambioVelocidad(idCambioVelocidad);
		if (cambioAEditar == null) {
			throw new ExcepcionCarrera("No se ha encontrado el cambio de velocidad");
		}
		Prueba pruebaQuePoseeElElemento = this.getPruebaDeCambio(cambioAEditar);
		// The index is taken before replacement because the new object is not in the list yet.
		int ubicacionElemento = pruebaQuePoseeElElemento.getElementos().indexOf(cambioAEditar);
		// Se reemplaza el elemento por uno nuevo, ya que el tipo de cambio puede haber variado
		CambioVelocidad nuevoCambio = this.setDatosEspecificos(cambioAEditar, datosNuevos);
		nuevoCambio.setVelocidad(datosNuevos.getVelocidad());
		nuevoCambio.setEncadenado(datosNuevos.isEncadenado());
		// set, not add, so the element count of the prueba stays the same.
		pruebaQuePoseeElElemento.getElementos().set(ubicacionElemento, nuevoCambio);
	}

	/**
	 * Checks only the fields of the subtype datosNuevos actually has; a taqueo change has no extra
	 * field and always passes here.
	 */
	private void validarEspecifico(CambioVelocidad cambioParaValidar,String idElemento) throws ExcepcionCarrera {
		if (cambioParaValidar instanceof  CambioVelocidadHora) {
			CambioVelocidadHora cambio = (CambioVelocidadHora) cambioParaValidar;
			if (!Validacion.validarHoraDispositivo(cambio.getHora())) {
				throw new ExcepcionCarrera("La hora provista no es válida");
			}
		}
		if (cambioParaValidar instanceof CambioVelocidadDistancia) {
			CambioVelocidadDistancia cambio = (CambioVelocidadDistancia) cambioParaValidar;
			// With Integer.MAX_VALUE as the top, this only rejects negative distances, e.g. -1
			// throws and 0 passes.
			if (!Validacion.validarEnteroRango(cambio.getDistancia(), 0, Integer.MAX_VALUE)) {
				throw new ExcepcionCarrera("La distancia provista se encuentra fuera de rango");
			}
		}
	}

	private Prueba getPruebaDeCambio(CambioVelocidad cambioVelocidad) {
		Prueba pruebaQueContieneCambio = null;
		for (Prueba prueba: carrera.getPruebas()) {
			// contains goes by the element's equals, so the first prueba holding an equal element
			// is returned, or null if none does.
			if (prueba.getElementos().contains(cambioVelocidad)) {
				pruebaQueContieneCambio = prueba;
				break;
			} 
		}
		return pruebaQueContieneCambio;
	}

	//Crea un cambio del mismo tipo que datosNuevos con sus datos específicos, conservando el id del anterior
	private CambioVelocidad setDatosEspecificos(CambioVelocidad anterior, CambioVelocidad datosNuevos) {
		String idAnterior = anterior.getId();
		CambioVelocidad cambioVelocidad = null;
		// Only a time-based change updates ultimaHora; distance and taqueo changes leave it as it
		// was.
		if (datosNuevos instanceof CambioVelocidadHora) {
			cambioVelocidad = new CambioVelocidadHora();
			((CambioVelocidadHora) cambioVelocidad).setHora(((CambioVelocidadHora) datosNuevos).getHora());
                        ultimaHora = ((CambioVelocidadHora) datosNuevos).getHora();
		}
		if (datosNuevos instanceof CambioVelocidadDistancia) {
			cambioVelocidad = new CambioVelocidadDistancia();
			((CambioVelocidadDistancia) cambioVelocidad).setDistancia(((CambioVelocidadDistancia) datosNuevos).getDistancia());
		}
		// A taqueo change carries no specific data of its own.
		if (datosNuevos instanceof CambioVelocidadTaqueo) {
			cambioVelocidad = new CambioVelocidadTaqueo();
		}
		// Reusing the old id keeps earlier lookups by id pointing at the replacement.
		cambioVelocidad.setId(idAnterior);
		return cambioVelocidad;
	}

	/**
	 * Returns the prueba that holds an element with this id, or null for a null or unknown id;
	 * every element is read through ElementoModelo to get its id.
	 */
	public Prueba getPruebaDeElemento(String idElemento){
            if(idElemento == null){
                return null;
            }
            for(Prueba p:carrera.getPruebas()){
                for(ElementoPrueba ep: p.getElementos()){
                    if(((ElementoModelo)ep).getId().equals(idElemento)){
                        return p;
                    }
                }
            }
            return null;
        }


        /**
         * Returns the index of the first element with this id, or -1 when none matches.
         */
        private int getPosicionDeElemento(Prueba prueba, String idElemento) {
		int posicionElemento = -1;
		for (int i = 0; i < prueba.getElementos().size(); i++) {
			if (((ElementoModelo) prueba.getElementos().get(i)).getId().equals(idElemento)) {
				posicionElemento = i;
				break;
			}
		}
		return posicionElemento;
	}

	/**
	 * Removes the prueba with this id by object identity; later pruebas shift down one place.
	 */
	public void eliminarPc(String idPrueba) {
		Prueba itemSeleccionado = this.getPrueba(idPrueba);
		carrera.getPruebas().remove(itemSeleccionado);
	}

	/**
	 * The owning prueba is looked up first and the element is then removed from it by index.
	 */
	public void eliminarElemento(String idElemento) {
		Prueba pruebaQuePoseeElElemento = this.getPruebaDeElemento(idElemento);
		int posicionEnListaDeLaPrueba = this.getPosicionDeElemento(pruebaQuePoseeElElemento,idElemento);
		pruebaQuePoseeElElemento.getElementos().remove(posicionEnListaDeLaPrueba);
	}

	/**
	 * idPrueba may name a prueba or any element inside one; if it matches neither, the last prueba
	 * is used, and with no pruebas nothing changes.
	 */
	public void pruebaCerrada(String idPrueba,boolean estadoNuevo) {
		Prueba pruebaACerrar = getPrueba(idPrueba);
		if(pruebaACerrar == null){
                    pruebaACerrar = getPruebaDeElemento(idPrueba);
                }
		if (carrera.getPruebas().isEmpty()) {
			return;
		}
		if (pruebaACerrar == null) {
			int indexUltimaPrueba = carrera.getPruebas().size() - 1;
			pruebaACerrar = this.getCarrera().getPruebas().get(indexUltimaPrueba);
		}
		pruebaACerrar.setCerrada(estadoNuevo);
	}

	/**
	 * Chaining is allowed only when the change directly follows another speed change that is not
	 * chained itself, e.g. [change A unchained, change B] gives true for B, false if A is chained,
	 * and false if B is first or follows a Referencia.
	 */
	public boolean encadenadoPermitido(String idCambioVelocidad) throws ExcepcionCarrera {
		CambioVelocidad cambio = this.getCambioVelocidad(idCambioVelocidad);
		if (cambio == null) {
			throw new ExcepcionCarrera("No se ha encontrado el cambio de velocidad");
		}
		Prueba pruebaQueLoContiene = this.getPruebaDeCambio(cambio);
		int indiceCambio = pruebaQueLoContiene.getElementos().indexOf(cambio);
		if (indiceCambio == 0) {
			return false;
		}
		ElementoPrueba elementoPrecedido = pruebaQueLoContiene.getElementos().get(indiceCambio-1);
		if (!(elementoPrecedido instanceof CambioVelocidad)) {
			return false;
		}
		CambioVelocidad cambioPrecedido = (CambioVelocidad) elementoPrecedido;
		return !(cambioPrecedido.isEncadenado());
	}


        /**
         * Closes the current stage and starts the next, e.g. last stage 5 with a prueba in stage 5
         * becomes 6, while at 6 it throws; it returns the id of the last prueba in the list.
         */
        public String finEtapa() throws ExcepcionCarrera {
            int ultimaEtapa = carrera.getUltimaEtapa();
            boolean encontrada = false;
            for(Prueba p: carrera.getPruebas()){
                if(p.getEtapa() == ultimaEtapa){
                    encontrada = true;
                }
            }
            if(!encontrada){
                throw new ExcepcionCarrera("La última etapa no posee pruebas.");
            }
            if(ultimaEtapa >= 6){
                throw new ExcepcionCarrera("Se ha alcanzado el máximo de etapas");
            }
            if(!(carrera.getPruebas() == null) && !(carrera.getPruebas().isEmpty())){
                carrera.setUltimaEtapa(++ultimaEtapa);
                return carrera.getPruebas().get(carrera.getPruebas().size()-1).getId();
            }else{
                throw new ExcepcionCarrera("No ha definido pruebas en esta etapa");
            }
        }

        public HoraDispositivo getUltimaHora(){
            return this.ultimaHora;
        }

        /**
         * Steps the last stage back by one, e.g. an empty stage 3 becomes 2; a stage that still
         * has pruebas, or stage 1, cannot be removed.
         */
        public void eliminarFinEtapa() throws ExcepcionCarrera{
            int ultimaEtapa = carrera.getUltimaEtapa();
            boolean encontrada = false;
            for(Prueba p: carrera.getPruebas()){
                if(p.getEtapa() == ultimaEtapa){
                    encontrada = true;
                }
            }
            if(encontrada){
                throw new ExcepcionCarrera("La etapa debe estar vacia.");
            }
            if(ultimaEtapa == 1){
                throw new ExcepcionCarrera("No es posible seguir eliminando etapas");
            }
            carrera.setUltimaEtapa(--ultimaEtapa);
        }

}

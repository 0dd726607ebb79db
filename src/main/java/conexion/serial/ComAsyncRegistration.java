package conexion.serial;

import java.util.HashSet;

/**
 * Clase que representa un registro para recepción asincrónica de eventos de comunicación de datos. Los eventos cuyo valor no coincide
 * con el esperado se marcan para agregarse al buffer de lectura del puerto.
 */
class ComAsyncRegistration implements AsyncRegistration {
    /**
     * This set is shared with the port and also holds the port's other registrations.
     */
    private final HashSet<ComAsyncRegistration> reg; // references to registrations
    private final int value; // value to wait for
    private final ComCallback listener; // listener for the callback

    ComAsyncRegistration(HashSet<ComAsyncRegistration> reg, int value, ComCallback listener) {
        this.reg = reg;
        this.value = value;
        this.listener = listener;
        // Added once value and listener are set, since its hash is made of them.
        reg.add(this);
    }

    /**
     * Elimina este registro del conjunto de registros del puerto.
     */
    @Override
    public void unregister() {
        reg.remove(this);
    }

    /** @return valor del disparador de evento */
    public int getValue() {
        return value;
    }

    /**
     * Notifica al listener si el valor del evento coincide; si no, marca el evento para agregarlo al buffer.
     *
     * @param evt Evento de comunicación de datos
     */
    public void execute(ComEvent evt) {
        // A matching byte goes only to the listener and is buffered only if the listener itself
        // calls addToBuffer. A non-matching byte is always marked for buffering.
        if (evt.getEventValue() == value) {
            listener.onComEvent(evt);
            return;
        }
        evt.addToBuffer();
    }

    /**
     * Equality uses only value and listener, and hashCode uses the same two fields. Keep both
     * methods in step.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ComAsyncRegistration other = (ComAsyncRegistration)obj;
        if (this.value != other.value) {
            return false;
        }
        if (this.listener != other.listener && (this.listener == null || !this.listener.equals(other.listener))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + this.value;
        // A null listener hashes as 0, consistent with equals treating two null listeners as
        // equal.
        hash = 97 * hash + (this.listener != null ? this.listener.hashCode() : 0);
        return hash;
    }

}

/*
 * Mutable event for one received byte. ComAsyncRegistration.execute sets its flags, and the port's
 * event handler reads them to decide whether the byte is queued and whether later registrations
 * are skipped.
 */
package conexion.serial;

class ComEventImpl implements ComEvent {
    private boolean addToBuffer, stopPropagation;
    private final int value;

    ComEventImpl(int value) {
        this.value = value;
    }

    @Override
    public int getEventValue() {
        return value;
    }

    @Override
    public void addToBuffer() {
        addToBuffer = true;
    }

    @Override
    public void stopPropagation() {
        stopPropagation = true;
    }

    public boolean isStopPropagation() {
        return stopPropagation;
    }

    public boolean isAddToBuffer() {
        return addToBuffer;
    }
}

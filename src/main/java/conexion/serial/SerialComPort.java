/*
 * Adapts an RXTX SerialPort to ComPort. Writes go straight to the port's output stream. Incoming
 * bytes arrive on RXTX's DATA_AVAILABLE callback and pass through a 2048-slot blocking queue that
 * read() takes from. When waitFor registrations exist, each byte is first offered to them and is
 * queued only if one marks it; with none, every byte is queued. After close, sends and a second
 * close throw IllegalArgumentException and reads return -1.
 */
package conexion.serial;

import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

class SerialComPort implements ComPort {
    private SerialPort sp;
    /**
     * Filled by SerialEventMgr and drained by read(); it holds at most 2048 values, and close()
     * appends -1 if there is room.
     */
    private ArrayBlockingQueue<Integer> readBuffer;
    private InputStream entrada;
    private OutputStream salida;
    private boolean closed;
    /**
     * Shared with each ComAsyncRegistration, which adds itself when constructed and removes itself
     * on unregister.
     */
    private HashSet<ComAsyncRegistration> listeners = new HashSet<ComAsyncRegistration>();

    public SerialComPort(SerialPort sp) throws Exception {
        if (sp == null) {
            throw new NullPointerException("SP = null");
        }

        this.sp = sp;
        readBuffer = new ArrayBlockingQueue<Integer>(2048);

        // Without notifyOnDataAvailable, RXTX sends no DATA_AVAILABLE events and the queue never
        // fills.
        sp.notifyOnDataAvailable(true);
        sp.addEventListener(new SerialEventMgr());

        entrada = sp.getInputStream();
        salida = sp.getOutputStream();
    }

    @Override
    public int read() {
        if (closed) {
            return -1;
        }
        try {
            // Blocks until the event handler queues a byte or close() queues -1.
            return readBuffer.take();
        } catch (InterruptedException ex) {
            // The interrupt is kept for the caller, which gets -1 as after close().
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    @Override
    public void read(int[] a) {
        for (int i = 0; i < a.length; i++) {
            // After close(), each remaining slot gets -1 at once.
            a[i] = read();
        }
    }

    @Override
    public void send(int a) {
        if (closed) {
            throw new IllegalArgumentException("Puerto cerrado");
        }
        try {
            // Only the low 8 bits of a are written. I/O errors reach the caller unchecked.
            salida.write(a);
            salida.flush();
        } catch (IOException ioe) {
            throw new UncheckedIOException(ioe);
        }
    }

    @Override
    public void send(int[] bArray) {
        if (closed) {
            throw new IllegalArgumentException("Puerto cerrado");
        }
        try {
            for (int b : bArray) {
                salida.write(b);
            }
            salida.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendDelay(int[] a, int delay) {
        if (closed) {
            throw new IllegalArgumentException("Puerto cerrado");
        }
        try {
            for (int i : a) {
                Thread.sleep(delay);
                salida.write(i);
            }
            salida.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void send(int[] x, int start, int len) {
        if (closed) {
            throw new IllegalArgumentException("Puerto cerrado");
        }
        try {
            // Writes x[start] through x[start+len-1], then flushes once.
            for (int i = 0; i < len; i++) {
                salida.write(x[start + i]);
            }
            salida.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AsyncRegistration waitFor(int val, ComCallback callback) {
        // A registration with the same val and callback equals an existing one, so the set keeps a
        // single entry, and either handle removes it.
        return new ComAsyncRegistration(listeners, val, callback);
    }

    @Override
    public void close() {
        if (closed) {
            throw new IllegalArgumentException("Puerto cerrado");
        }
        try {
            // The -1 is queued first so that a reader blocked in read() wakes up with -1. A full
            // buffer has no reader blocked, so the -1 is then left out instead of waited for.
            readBuffer.offer(-1, 0, TimeUnit.MILLISECONDS);
            sp.close();
            // closed is set only after sp.close() returns.
            closed = true;
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }

    /** Manager to handle the incoming events of the COM port */
    private class SerialEventMgr implements SerialPortEventListener {
        /**
         * synchronized on this handler, so concurrent serialEvent calls run one at a time.
         */
        public synchronized void serialEvent(SerialPortEvent oEvent) {
            try {
                if (oEvent.getEventType() == SerialPortEvent.DATA_AVAILABLE) {
                    // Only the count reported here is read in this call.
                    int avail = entrada.available();

                    for (int i = 0; i < avail; i++) {
                        // Checked for each byte: with no registrations, the byte goes straight to
                        // the queue.
                        if (listeners.size() != 0) {
                            int dato = entrada.read();
                            ComEventImpl evt = new ComEventImpl(dato);
                            for (Iterator<ComAsyncRegistration> it = listeners.iterator(); it.hasNext();) {
                                ComAsyncRegistration reg = it.next();
                                reg.execute(evt);
                                // stopPropagation skips the remaining registrations.
                                if (evt.isStopPropagation()) {
                                    break;
                                }
                            }
                            // A byte reaches the read buffer only if a registration marked it.
                            if (evt.isAddToBuffer()) {
                                // With two registrations, a byte matching the first one visited is
                                // still queued if the other is reached and does not match; HashSet
                                // order decides which is visited first.
                                readBuffer.add(dato);
                            }
                        } else {
                            // add throws IllegalStateException when 2048 values are queued; the
                            // catch below prints it, which ends this call's loop.
                            readBuffer.add(entrada.read());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

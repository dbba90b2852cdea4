/*
 * Bundles the executor, event store, uploader, event database and guard that are passed in. The
 * constructor only stores these references.
 */
package app.sync;

import cct.TransportBackend;

import eventstore.EventStore;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import reporting.Uploader;

import database.EventDatabase;

import guard.Guard;

public final class Dispatcher implements Scheduler {
    /**
     * The logger is named after TransportBackend's class, not Dispatcher, so its records go under
     * that logger's name.
     */
    public static final Logger logger = Logger.getLogger(TransportBackend.class.getName());
    public final Executor executor;
    public final EventStore store;
    public final Uploader uploader;
    /**
     * Named clock, but it holds the EventDatabase passed to the constructor.
     */
    public final EventDatabase clock;
    public final Guard guard;

    public Dispatcher(Executor executor, EventStore eventStore, Uploader uploader, EventDatabase eventDatabase, Guard guard) {
        this.executor = executor;
        this.store = eventStore;
        this.uploader = uploader;
        this.clock = eventDatabase;
        this.guard = guard;
    }
}

package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Stand-in for Fabric API's event (not Fabric's code): holds the registered callbacks. */
public final class Event<T> {

    private final List<T> callbacks = new CopyOnWriteArrayList<>();

    public void register(T callback) {
        callbacks.add(callback);
    }

    /** Stand-in's own: fires the event, handing each callback in turn to the caller. */
    public void forEach(Consumer<T> fire) {
        callbacks.forEach(fire);
    }
}

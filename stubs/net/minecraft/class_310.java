package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for Minecraft's client (not Minecraft's code): the local player, the server entry, the
 * current screen in a 640x360 window, and queued tasks.
 */
public class class_310 {

    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;

    private static class_310 instance;

    /** The local player, null outside a world. */
    public class_1657 field_1724;
    public final class_327 field_1772 = new class_327();
    /** The current screen, null when none is open. */
    public class_437 field_1755;
    /** Null in single player. */
    public class_642 currentServerEntry;

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Opens a screen, giving it this client and the window size, or closes it with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, WIDTH, HEIGHT);
        }
    }

    public class_642 method_1558() {
        return currentServerEntry;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, as the game does each tick. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}

// Stand-in for Minecraft 1.20.1 MinecraftServer (net.minecraft.server.MinecraftServer): levels, players, commands, loot and a task queue.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.PrintStream;
import java.util.*;
import java.util.concurrent.Executor;
import net.minecraft.*;

public class MinecraftServer implements Executor {
    /** Where everything a player is shown is printed. */
    public static PrintStream out = System.out;
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 playerList = new class_3324(this);
    private final class_60 lootData = new class_60();
    private final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private int tickCount;
    /** Entities ticked during the current server tick (one that changes level mid-tick is not ticked twice). */
    public final Set<class_1297> ticked = Collections.newSetFromMap(new IdentityHashMap<>());

    public MinecraftServer() {}
    public void addLevel(class_3218 level) { levels.put(level.method_27983(), level); }
    public Iterable<class_3218> getAllLevels() { return levels.values(); }
    public class_3218 method_3847(class_5321<class_1937> key) { return levels.get(key); }
    public class_3218 overworld() { return levels.get(class_1937.field_25179); }
    public class_3324 method_3760() { return playerList; }
    public class_60 method_3857() { return lootData; }
    public CommandDispatcher<class_2168> getCommands() { return commands; }
    public int getTickCount() { return tickCount; }
    /**
     * Always queues, whereas vanilla runs the task at once when called on the server thread
     * outside another task.
     */
    public void execute(Runnable task) { synchronized (tasks) { tasks.add(task); } }
    /** Runs the tasks queued so far (those they queue wait for the next call). */
    public void runTasks() {
        List<Runnable> now;
        synchronized (tasks) { now = new ArrayList<>(tasks); tasks.clear(); }
        now.forEach(Runnable::run);
    }
    /** One server tick: queued tasks, then every level (which ticks its entities and players). */
    public void tickServer() {
        runTasks();
        ticked.clear();
        for (class_3218 l : new ArrayList<>(levels.values())) l.tick();
        tickCount++;
    }
}

/*
 * Declares a runner that takes a Task, a single execute callback, and returns an untyped Object
 * result.
 */
package tasks;

public interface TaskRunner {
    Object run(Task task);

    interface Task {
        Object execute();
    }
}

// Stand-in for Play services' task (not served): its result, and whether it succeeded.
package tasks;

public interface Task {
    Object getResult();

    boolean isSuccessful();
}

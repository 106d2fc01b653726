/*
 * Base for actions that pair a label resource id with a run() body.
 */
package actions;

public abstract class Action2 {
    public abstract int getLabelRes();

    public abstract void run();
}

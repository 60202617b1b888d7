package com.ur.urcap.api.domain.script;

/**
 * Stand-in for the host's API: collects the script text of the nodes. Lines inside a function,
 * thread or loop are indented until its end().
 */
public class ScriptWriter {

    private final StringBuilder script = new StringBuilder();
    private int depth;

    public void appendLine(String line) {
        for (int i = 0; i < depth; i++) {
            script.append("  ");
        }
        script.append(line).append('\n');
    }

    public void defineFunction(String name) {
        open("def " + name + "():");
    }

    public void defineThread(String name) {
        open("thread " + name + "():");
    }

    public void whileTrue() {
        open("while (True):");
    }

    public void end() {
        depth--;
        appendLine("end");
    }

    public void runThread(String handle, String call) {
        appendLine(handle + " = run " + call);
    }

    public void sync() {
        appendLine("sync()");
    }

    /**
     * Writes the script of the node's children; the host stand-in's program nodes have none.
     */
    public void writeChildren() {
    }

    private void open(String line) {
        appendLine(line);
        depth++;
    }

    @Override
    public String toString() {
        return script.toString();
    }
}

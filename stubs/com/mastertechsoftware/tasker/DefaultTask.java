// Stand-in for the Tasker library's task, which no registry here serves.
package com.mastertechsoftware.tasker;

public abstract class DefaultTask
{
    public abstract Object run();
}

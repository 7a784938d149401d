/*
 * Starts each submitted task on a daemon thread and tracks it under a random token. A task sits in
 * a map of running tasks and, once its run ends, moves to a list of the twenty most recently ended
 * ones. The inner Task is both the status handed to callers and the callback the task reports to;
 * its volatile fields are written by the worker and read by callers. Cancelling only sets the
 * status, which the task meets at its next callback as a TaskCancelledException. The service
 * methods and ended() all lock the service, so both collections change together.
 */
package com.zalsavo.service.spi;

import com.zalsavo.audit.AuditLog;
import com.zalsavo.service.BackgroundTask;
import com.zalsavo.service.BackgroundTaskCallback;
import com.zalsavo.service.BackgroundTaskService;
import com.zalsavo.service.BackgroundTaskStatus;
import com.zalsavo.service.TaskCancelledException;
import com.zalsavo.service.TaskStatus;
import com.zalsavo.translation.TranslatableString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import nz.co.aldazo.audit.AuditEvent;

import org.apache.commons.lang.time.DurationFormatUtils;

/**
 * Runs each background task on a thread of its own and keeps the status of the running tasks
 * and of the tasks that ended last. Also holds the flag that the services read.
 */
public class BackgroundTaskServiceImpl
        implements BackgroundTaskService
{
    public static boolean controlFlag;

    /**
     * How many ended tasks are kept.
     */
    private static final int RECENTLY_ENDED = 20;

    /**
     * Running tasks keyed by token, in the order they were added, so getTasks lists them oldest
     * first.
     */
    private final Map<String, Task> tasks = new LinkedHashMap<String, Task>();

    /**
     * Newest first, and trimmed to RECENTLY_ENDED entries.
     */
    private final LinkedList<Task> endedTasks = new LinkedList<Task>();

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory()
    {
        public Thread newThread(Runnable runnable)
        {
            Thread thread = new Thread(runnable);
            // Daemon threads do not keep the JVM alive for tasks that are still running.
            thread.setDaemon(true);
            return thread;
        }
    });

    public synchronized String addTask(BackgroundTask task)
    {
        Task added = new Task(task);
        // The task may finish before the put below, but its ended() call needs this object's lock,
        // which addTask still holds. So the put always comes first and the later remove finds the
        // entry.
        executor.execute(added);
        tasks.put(added.token, added);
        return added.token;
    }

    public synchronized BackgroundTaskStatus getTask(String taskToken)
    {
        // A token that is neither running nor among the kept ended tasks, including one pushed out
        // by newer tasks, gives null.
        if (tasks.containsKey(taskToken))
        {
            return tasks.get(taskToken);
        }
        for (Task ended : endedTasks)
        {
            if (ended.token.equals(taskToken))
            {
                return ended;
            }
        }
        return null;
    }

    public synchronized Collection<BackgroundTaskStatus> getTasks()
    {
        // Returns copies, so callers can iterate while tasks start and end.
        return new ArrayList<BackgroundTaskStatus>(tasks.values());
    }

    public synchronized Collection<BackgroundTaskStatus> getRecentlyEndedTasks()
    {
        return new ArrayList<BackgroundTaskStatus>(endedTasks);
    }

    public synchronized boolean cancelTask(String taskToken)
    {
        Task task = tasks.get(taskToken);
        return task != null && task.cancel();
    }

    public synchronized void shutDown()
    {
        for (Task task : tasks.values())
        {
            // Marks each running task as cancelled before shutdownNow interrupts the worker
            // threads.
            task.cancel();
        }
        executor.shutdownNow();
    }

    /**
     * Moves an ended task to the front of the recently ended tasks.
     */
    private synchronized void ended(Task task)
    {
        tasks.remove(task.token);
        endedTasks.addFirst(task);
        // With 20 kept, the 21st ended task pushes out the oldest one.
        if (endedTasks.size() > RECENTLY_ENDED)
        {
            endedTasks.removeLast();
        }
    }

    /**
     * A task being run: its status, and the callback that the task reports its progress to.
     */
    private class Task
            implements BackgroundTaskStatus, BackgroundTaskCallback, Runnable
    {
        private final String token = UUID.randomUUID().toString();

        private final BackgroundTask task;

        private final long startTime = System.currentTimeMillis();

        private volatile long endTime;

        private volatile TaskStatus status = TaskStatus.RUNNING;

        private volatile int percentageComplete;

        private volatile TranslatableString currentAction;

        private volatile int stepsStarted;

        private volatile Exception failure;

        Task(BackgroundTask task)
        {
            this.task = task;
        }

        /**
         * Runs the task and audits it with its parameters; the event is closed with the status
         * the task ends in.
         */
        public void run()
        {
            AuditEvent event = AuditLog.log(null, token, AuditLog.getRunBackgroundTaskEventType(),
                    task.getTaskDescription().english(), task.getAuditParameters());
            try
            {
                // A true result ends the task as completed and a false one as cancelled; end()
                // keeps FAILED if the task reported a failure itself.
                end(task.run(this) ? TaskStatus.COMPLETED : TaskStatus.CANCELLED);
            }
            catch (RuntimeException ex)
            {
                // Only unchecked exceptions are caught here; each becomes the failure that closes
                // the audit event below.
                failed(ex);
            }
            // Set before ended(), so the elapsed time stops growing once the task is listed as
            // ended.
            endTime = System.currentTimeMillis();
            if (failure != null)
            {
                event.close(failure);
            }
            else
            {
                event.close(status.toString());
            }
            ended(this);
        }

        /**
         * Only a running task can be cancelled; a second call, or a call after the task has ended,
         * returns false.
         */
        private synchronized boolean cancel()
        {
            if (status != TaskStatus.RUNNING)
            {
                return false;
            }
            status = TaskStatus.CANCELLED;
            return true;
        }

        /**
         * Sets the status the task ends in, unless it has failed.
         */
        private synchronized void end(TaskStatus endStatus)
        {
            // FAILED is kept over any later status; any other status, CANCELLED included, is
            // overwritten by endStatus.
            if (status != TaskStatus.FAILED)
            {
                status = endStatus;
            }
            if (status == TaskStatus.COMPLETED)
            {
                percentageComplete = 100;
            }
        }

        private void checkCancelled() throws TaskCancelledException
        {
            // Read without the lock; status is volatile, so a cancel made on another thread is
            // seen at the next callback.
            if (status == TaskStatus.CANCELLED)
            {
                throw new TaskCancelledException();
            }
        }

        public void step(TranslatableString stepDescription) throws TaskCancelledException
        {
            checkCancelled();
            currentAction = stepDescription;
        }

        public void running(int percentage) throws TaskCancelledException
        {
            checkCancelled();
            percentageComplete = percentage;
        }

        public void multiStep(TranslatableString currentStep, int maximumSteps) throws TaskCancelledException
        {
            checkCancelled();
            currentAction = currentStep;
            // The percentage counts the steps started before this one: with maximumSteps 4,
            // successive calls give 0, 25, 50 and 75. maximumSteps must not be zero, or the
            // division throws ArithmeticException.
            percentageComplete = stepsStarted++ * 100 / maximumSteps;
        }

        public void completed()
        {
            end(TaskStatus.COMPLETED);
        }

        public synchronized void failed(Exception ex)
        {
            failure = ex;
            status = TaskStatus.FAILED;
        }

        public String getToken()
        {
            return token;
        }

        public String getTaskDescription()
        {
            return task.getTaskDescription().translate();
        }

        public TaskStatus getStatus()
        {
            return status;
        }

        public int getPercentageComplete()
        {
            return percentageComplete;
        }

        public String getCurrentActionDescription()
        {
            return currentAction == null ? null : currentAction.translate();
        }

        public String getElapsedTime()
        {
            // While the task runs, endTime is 0 and the time is measured to now; 3,725,000 ms
            // formats as 1:02:05.
            long end = endTime == 0 ? System.currentTimeMillis() : endTime;
            return DurationFormatUtils.formatDuration(end - startTime, "H:mm:ss");
        }

        public String getErrorMessage()
        {
            return failure == null ? null : failure.getMessage();
        }
    }
}

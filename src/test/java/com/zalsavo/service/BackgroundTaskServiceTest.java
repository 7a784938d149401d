/*
 * Tests BackgroundTaskService with three tasks. Each task reports two of four steps, counts down
 * the shared started latch and waits on the release latch before stepping again and ending as its
 * subclass says. While all three wait, the test checks the running task's progress and cancels
 * one. After the release, ended polls each task until it leaves the running list and the test
 * checks its final status. A client session is bound to the thread around each test.
 */
package com.zalsavo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsavo.service.client.ClientSessionManager;
import com.zalsavo.service.client.InMemoryClientSessionManager;
import com.zalsavo.translation.TranslatableString;
import com.zalsavo.translation.TranslatableStringFactory;
import com.orchestral.common.utility.StringPair;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackgroundTaskServiceTest {

	private final BackgroundTaskService service = ConcertoServiceClient.locateService(BackgroundTaskService.class);

	private final CountDownLatch started = new CountDownLatch(3);

	/**
	 * Held at one until the test counts it down, which keeps all tasks mid-run while progress and
	 * cancel are checked.
	 */
	private final CountDownLatch release = new CountDownLatch(1);

	/** A task that steps, waits to be released, steps again and then ends as the subclass says. */
	private abstract class Task implements BackgroundTask {
		public boolean run(BackgroundTaskCallback callback) {
			try {
				// Both steps declare four in total; while a task waits here the test reads 25
				// percent and "Step 2".
				callback.multiStep(TranslatableStringFactory.create("Step {0}", 1), 4);
				callback.multiStep(TranslatableStringFactory.create("Step {0}", 2), 4);
				started.countDown();
				release.await();
				// The cancelled task keeps "Step 2" and 25 percent, so step 3 is never recorded
				// for it; TaskCancelledException ends run with false.
				callback.step(TranslatableStringFactory.create("Step {0}", 3));
				return end(callback);
			} catch (TaskCancelledException e) {
				return false;
			} catch (InterruptedException e) {
				// run cannot throw InterruptedException, so an interrupt while waiting is rethrown
				// unchecked.
				throw new IllegalStateException(e);
			}
		}

		/**
		 * Decides the outcome: completed() then true, only true, or failed() then false.
		 */
		abstract boolean end(BackgroundTaskCallback callback);

		public TranslatableString getTaskDescription() {
			return TranslatableStringFactory.create("Import {0}", "a.csv");
		}

		public StringPair[] getAuditParameters() {
			return new StringPair[] { new StringPair("file", "a.csv") };
		}
	}

	@Before
	public void bind() {
		ConcertoServiceClient.locateService(ClientSessionManager.class).setThreadLocalSession(
				ConcertoServiceClient.locateService(InMemoryClientSessionManager.class).createClientSession());
	}

	@After
	public void unbind() {
		ConcertoServiceClient.locateService(ClientSessionManager.class).clearThreadLocalSession();
	}

	/**
	 * Polls every 10 ms until the status leaves getTasks, failing after 10 seconds, and then
	 * requires it among the recently ended tasks.
	 */
	private BackgroundTaskStatus ended(String token) throws InterruptedException {
		final BackgroundTaskStatus status = service.getTask(token);
		for (long deadline = System.currentTimeMillis() + 10000; service.getTasks().contains(status);) {
			assertTrue(System.currentTimeMillis() < deadline);
			Thread.sleep(10);
		}
		assertTrue(service.getRecentlyEndedTasks().contains(status));
		return status;
	}

	@Test
	public void tasksCompleteAreCancelledOrFail() throws Exception {
		final String completing = service.addTask(new Task() {
			boolean end(BackgroundTaskCallback callback) {
				callback.completed();
				return true;
			}
		});
		final String cancelled = service.addTask(new Task() {
			boolean end(BackgroundTaskCallback callback) {
				return true;
			}
		});
		final String failing = service.addTask(new Task() {
			boolean end(BackgroundTaskCallback callback) {
				callback.failed(new Exception("disk full"));
				return false;
			}
		});
		assertTrue(started.await(10, TimeUnit.SECONDS));

		final BackgroundTaskStatus running = service.getTask(completing);
		assertTrue(service.getTasks().contains(running));
		assertEquals(TaskStatus.RUNNING, running.getStatus());
		assertEquals(25, running.getPercentageComplete());
		assertEquals("Step 2", running.getCurrentActionDescription());
		assertEquals("Import a.csv", running.getTaskDescription());

		// Cancelling a waiting task returns true and shows CANCELLED at once.
		assertTrue(service.cancelTask(cancelled));
		assertEquals(TaskStatus.CANCELLED, service.getTask(cancelled).getStatus());
		release.countDown();

		BackgroundTaskStatus status = ended(completing);
		assertEquals(TaskStatus.COMPLETED, status.getStatus());
		// completed() takes progress to 100 percent and keeps "Step 3" as the last action.
		assertEquals(100, status.getPercentageComplete());
		assertEquals("Step 3", status.getCurrentActionDescription());
		assertEquals(null, status.getErrorMessage());

		status = ended(cancelled);
		assertEquals(TaskStatus.CANCELLED, status.getStatus());
		assertEquals(25, status.getPercentageComplete());
		assertEquals("Step 2", status.getCurrentActionDescription());
		// Cancelling a task that has already ended returns false.
		assertFalse(service.cancelTask(cancelled));

		status = ended(failing);
		assertEquals(TaskStatus.FAILED, status.getStatus());
		assertEquals(25, status.getPercentageComplete());
		// failed() stores the exception's message as the error message, and progress stays at 25.
		assertEquals("disk full", status.getErrorMessage());
	}
}

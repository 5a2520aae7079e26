package seldenor.soa.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamcenter.soa.client.model.strong.EPMTask;

/** Reading a workflow job's values, status, pending tasks and users, targets and root target. */
class JobTest {
	@BeforeEach
	void login() throws Exception {
		StandInSession.open("wf-jobs.txt", "demo.user");
	}

	private VFJob load(String uid) throws Exception {
		VFJob job = new VFJob((EPMTask) StandInSession.object(uid));
		job.loadValue(true);
		return job;
	}

	@Test
	void aStartedJobGivesItsValuesPendingWorkAndTargets() throws Exception {
		VFJob job = load("job");
		job.getRootTargetInfo();

		assertEquals("Demo User (demo.user)", job.getValue("owning_user"));
		assertEquals("Engineering", job.getValue("owning_group"));
		assertEquals("01-Mar-2021 09:05", job.getValue("fnd0StartDate"));
		assertEquals("ECR approval", job.getValue("root_task"));
		assertEquals("Check,perform-signoffs", job.getValue("fnd0StartedTasks"));
		assertEquals("PENDING", job.getProcessStatus());
		assertEquals("Check,perform-signoffs", job.getPendingTasks());
		assertEquals("An Nguyen(an.nguyen), Chi Le(chi.le)", job.getPendingUsers());
		// In the order of the five types queried; the study part is not one of them.
		assertEquals("D100/01-Door panel\nECR1/A-Door change\nP200/02-Hinge", job.getTargetItems());
		assertEquals("ECR1", job.getRootTargetID());
		assertEquals("Door change", job.getRootTargetName());
		assertEquals("A", job.getRootTargetRevID());
		assertEquals("Thicker door panel", job.getRootTargetDesc());
		assertEquals("Body", job.getEcrModuleGroup());
	}

	@Test
	void pendingUsersArePerformersAndUndecidedSignoffsOutsideReviewAndAcknowledgeTasks() throws Exception {
		// No real_state counts as pending; the repeated "perform-signoffs" is listed once.
		VFJob job = load("mix");

		assertEquals("PENDING", job.getProcessStatus());
		assertEquals("review,acknowledge,perform-signoffs,Check", job.getPendingTasks());
		// Binh's signoff has a decision date; An performs only the review and acknowledge tasks.
		assertEquals("Chi Le(chi.le), Dung Pham(dung.pham), Demo User(demo.user)", job.getPendingUsers());
	}

	@Test
	void aStartedTaskWithoutPerformerAddsNoSeparator() throws Exception {
		assertEquals("An Nguyen(an.nguyen)", load("noperf").getPendingUsers());
	}

	@Test
	void processStatusFollowsTheStateAndARejectedReleaseStatus() throws Exception {
		VFJob done = load("done");
		assertEquals("APPROVED", done.getProcessStatus());
		assertNull(done.getPendingTasks());
		assertNull(done.getPendingUsers());

		assertEquals("REJECTED", load("rejected").getProcessStatus());
		// The state ignores case, the status name does not.
		assertEquals("APPROVED", load("lower").getProcessStatus());

		VFJob aborted = load("aborted");
		assertEquals("ABORTED", aborted.getProcessStatus());
		assertNull(aborted.getPendingTasks());
	}
}

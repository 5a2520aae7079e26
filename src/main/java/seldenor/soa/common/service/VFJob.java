/*
 * Wraps a workflow task (EPMTask) and turns its properties into display strings keyed by property
 * name, with a parallel map of display labels whose keys decide which properties are valid.
 * loadValue is the main entry point: it can register the property policy, loads the task from the
 * server and copies each registered property's displayable value. It then derives process status,
 * pending tasks, pending users and target item names in that order, because each step reads what
 * the one before it set. getRootTargetInfo is a separate call that reads fields of the first
 * target attachment, and the getters return derived strings that stay null until one of these
 * calls fills them.
 */
package seldenor.soa.common.service;

import com.teamcenter.services.strong.core.DataManagementService;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.EPMTask;
import com.teamcenter.soa.client.model.strong.Signoff;
import com.teamcenter.soa.client.model.strong.User;
import com.teamcenter.soa.exceptions.NotLoadedException;
import com.vinfast.connect.client.AppXSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class VFJob
 * 
 *
 */
public class VFJob extends VFBusinessObject {

	/**
	 * Display labels keyed by property name; its key set is the list of valid properties, and
	 * loadValue and setPolicy walk it in insertion order.
	 */
	private LinkedHashMap<String, String> propertyAndDisplayName;
	/**
	 * Current displayable values, seeded with empty strings for the same keys so getValue returns
	 * "" rather than null before loading.
	 */
	private LinkedHashMap<String, String> propertyAndValue;

	private EPMTask epmTask;

	private String rootTargetID;
	private String rootTargetName;
	private String rootTargetRevID;
	private String rootTargetDesc;

	private String processStatus;
	private String pendingTasks;
	private String pendingUsers;
	private String targetItems;
	private String ecrModuleGroup;

	private final String TOKEN_1 = " - ";
	/**
	 * Comma separator, passed with the started task list to VFUtility.removeDupicateWord and used,
	 * followed by a space, to join pending user names.
	 */
	private final String TOKEN_2 = ",";
	private final String TOKEN_3 = "\n";
	private static final Logger LOGGER = LogManager.getLogger(VFJob.class);
	/**
	 * Status strings assigned by setProcessStatus; setPendingTasks compares against PENDING_STATUS
	 * ignoring case.
	 */
	private final String PENDING_STATUS = "PENDING";
	private final String APPROVED_STATUS = "APPROVED";
	private final String STUCK_STATUS = "STUCK";
	private final String REJECTED_STATUS = "REJECTED";
	private final String ABORTED_STATUS = "ABORTED";

	/**
	 * Constructor VFJob
	 * 
	 * @param aTask
	 */
	public VFJob(EPMTask aTask) {
		epmTask = aTask;
		propertyAndDisplayName = new LinkedHashMap<String, String>();
		propertyAndDisplayName.put("owning_user", "Owning User");
		propertyAndDisplayName.put("owning_group", "Owning Group");
		propertyAndDisplayName.put("creation_date", "Creation Date");
		propertyAndDisplayName.put("object_name", "Name");
		propertyAndDisplayName.put("fnd0EndDate", "End Date");
		propertyAndDisplayName.put("fnd0StartDate", "Start Date");
		propertyAndDisplayName.put("root_task", "Workflow Template");
		propertyAndDisplayName.put("real_state", "Real State");
		propertyAndDisplayName.put("release_status_attachments", "Release Status Attachment");
		propertyAndDisplayName.put("fnd0StartedTasks", "Started Tasks");

		propertyAndValue = new LinkedHashMap<String, String>();
		propertyAndValue.put("owning_user", "");
		propertyAndValue.put("owning_group", "");
		propertyAndValue.put("creation_date", "");
		propertyAndValue.put("object_name", "");
		propertyAndValue.put("root_task", "");
		propertyAndValue.put("fnd0EndDate", "");
		propertyAndValue.put("fnd0StartDate", "");
		propertyAndValue.put("real_state", "");
		propertyAndValue.put("release_status_attachments", "");
		propertyAndValue.put("fnd0StartedTasks", "");
	}

	public String getPendingUsers() {
		return pendingUsers;
	}

	public String getTargetItems() {
		return targetItems;
	}

	public String getEcrModuleGroup() {
		return ecrModuleGroup;
	}

	/**
	 * Gathers targets of five revision types over the Fnd0EPMTarget relation into one list, loads
	 * each one and joins their object_string values with newlines; two targets "A" and "B" give
	 * "A\nB", and no targets give an empty string.
	 */
	private void setTargetItems() throws NotLoadedException {
		if (epmTask != null) {
			ArrayList<ModelObject> trgItems1 = VFItemRevision.GetSecondaryObjectByRelationName(AppXSession.getConnection(),
					this.epmTask, "VF4_DesignRevision", "Fnd0EPMTarget");
			ArrayList<ModelObject> trgItems2 = VFItemRevision.GetSecondaryObjectByRelationName(AppXSession.getConnection(),
					this.epmTask, "VF4_BP_DesignRevision", "Fnd0EPMTarget");
			ArrayList<ModelObject> trgItems3 = VFItemRevision.GetSecondaryObjectByRelationName(AppXSession.getConnection(),
					this.epmTask, "Vf6_ECRRevision", "Fnd0EPMTarget");
			ArrayList<ModelObject> trgItems4 = VFItemRevision.GetSecondaryObjectByRelationName(AppXSession.getConnection(),
					this.epmTask, "Vf6_ECNRevision", "Fnd0EPMTarget");
			ArrayList<ModelObject> trgItems5 = VFItemRevision.GetSecondaryObjectByRelationName(AppXSession.getConnection(),
					this.epmTask, "VF3_car_partRevision", "Fnd0EPMTarget");
			trgItems1.addAll(trgItems2);
			trgItems1.addAll(trgItems3);
			trgItems1.addAll(trgItems4);
			trgItems1.addAll(trgItems5);
			StringBuilder strBuilder = new StringBuilder();
			if ((trgItems1 != null) && trgItems1.size() > 0) {
				String trgName;
				for (int i = 0; i < trgItems1.size(); i++) {
					// Each target is loaded on its own before its object_string is read.
					DataManagementService.getService(AppXSession.getConnection()).loadObjects(new String[] { trgItems1.get(i).getUid() });
					trgName = trgItems1.get(i).getPropertyDisplayableValue("object_string");
					if (strBuilder.length() > 0)
						strBuilder.append("\n");
					strBuilder.append(trgName);
				}
			}
			targetItems = strBuilder.toString();
		}
	}

	/**
	 * Returns at once, leaving pendingUsers unchanged, unless setPendingTasks found the job
	 * pending. A perform-signoff subtask adds the assignee of each signoff that has no decision
	 * date, while any other subtask that is not a review or acknowledge task adds its performer if
	 * it has one. Entries are formatted as name(id) and joined by ", ", e.g. "Ann(a1), Bob(b2)".
	 */
	private void setPendingUsers() throws NotLoadedException {

		if ((pendingTasks == null) || pendingTasks.isEmpty()) {
			return;
		}
		StringBuilder strBuilder = new StringBuilder();
		EPMTask[] subTask = epmTask.get_fnd0StartedTasks();
		for (int i = 0; i < subTask.length; i++) {
			DataManagementService.getService(AppXSession.getConnection()).loadObjects(new String[] { subTask[i].getUid() });
			String assignee;
			String taskType = subTask[i].get_task_type();
			// Review and acknowledge tasks are skipped
			if ((taskType.compareToIgnoreCase("EPMReviewTask") != 0) && (taskType.compareToIgnoreCase("EPMAcknowledgeTask") != 0)) {
				if (taskType.compareToIgnoreCase("EPMPerformSignoffTask") == 0) {
					for (int j = 0; j < subTask[i].get_signoff_attachments().length; j++) {
						DataManagementService.getService(AppXSession.getConnection())
								.loadObjects(new String[] { subTask[i].get_signoff_attachments()[j].getUid() });
						Signoff sg = (Signoff) subTask[i].get_signoff_attachments()[j];
						// A signoff with no decision date is still waiting for its assignee, so
						// only those assignees are listed.
						if (sg.get_decision_date() == null) {
							DataManagementService.getService(AppXSession.getConnection()).loadObjects(new String[] { sg.get_fnd0Assignee().getUid() });
							User user = (User) sg.get_fnd0Assignee();
							if (strBuilder.length() > 0) {
								strBuilder.append(TOKEN_2 + " ");
							}
							assignee = user.get_user_name() + "(" + user.get_user_id() + ")";
							strBuilder.append(assignee);
						}
					}
				} else {
					if (subTask[i].get_fnd0Performer() != null) {
						DataManagementService.getService(AppXSession.getConnection()).loadObjects(new String[] { subTask[i].get_fnd0Performer().getUid() });
						User user = subTask[i].get_fnd0Performer();
						if (strBuilder.length() > 0) {
							strBuilder.append(TOKEN_2 + " ");
						}
						assignee = user.get_user_name() + "(" + user.get_user_id() + ")";
						strBuilder.append(assignee);
					}
				}
			}
		}
		pendingUsers = strBuilder.toString();
	}

	public String getProcessStatus() {
		return processStatus;
	}

	public String getRootTargetDesc() {
		return rootTargetDesc;
	}

	/**
	 * Get pending task of this job
	 * 
	 * @return String
	 */
	public String getPendingTasks() {
		return pendingTasks;
	}

	/**
	 * Extract pending task from fnd0StartedTask property
	 */
	private void setPendingTasks() {

		// Status is derived first if it has not been set, because the comparison below depends on
		// it.
		if (processStatus.isEmpty()) {
			setProcessStatus();
		}

		// Pending tasks are recorded only for a pending process; for any other status the field
		// keeps its previous value.
		if (processStatus.compareToIgnoreCase(PENDING_STATUS) == 0) {
			pendingTasks = VFUtility.removeDupicateWord(getValue("fnd0StartedTasks"), TOKEN_2);
		}
	}

	/**
	 * Determine status of process: Approved, Rejected, Aborted or Pending
	 */
	private void setProcessStatus() {
		// real_state "Completed" gives REJECTED when the comma-split release status list holds the
		// exact entry "Rejected", otherwise APPROVED; "Aborted" gives ABORTED; any other state,
		// including an empty one, gives PENDING. Example: "Completed" with "Released,Rejected"
		// yields REJECTED.
		if (getValue("real_state").compareToIgnoreCase("Completed") == 0) {
			List<String> listRelStatus = Arrays.asList(getValue("release_status_attachments").split(","));
			if (listRelStatus.contains("Rejected")) {
				processStatus = REJECTED_STATUS;
			} else {
				processStatus = APPROVED_STATUS;
			}
		} else {
			if (getValue("real_state").compareToIgnoreCase("Aborted") == 0) {
				processStatus = ABORTED_STATUS;
			} else {
				processStatus = PENDING_STATUS;
			}
		}
	}

	/**
	 * Get root target ID
	 */
	public String getRootTargetID() {
		return rootTargetID;
	}

	/**
	 * Get root target Name
	 */
	public String getRootTargetName() {
		return rootTargetName;
	}

	/**
	 * Get root target Revision ID
	 */
	public String getRootTargetRevID() {
		return rootTargetRevID;
	}

	@Override
	public void setValue(String property, String value) {
		// Unknown keys are logged and dropped, so only properties registered in the constructor or
		// through makeNewProperty can hold values.
		if (isValidProperty(property)) {
			propertyAndValue.put(property, value);
		} else {
			LOGGER.error("[setValue] Invalid property: " + property);
		}
	}

	@Override
	public String getValue(String property) {
		// Unknown keys are logged and give "" instead of null.
		if (isValidProperty(property)) {
			return propertyAndValue.get(property);
		} else {
			LOGGER.error("[getValue] Invalid property: " + property);
			return "";
		}
	}

	@Override
	public void setDisplayName(String property, String value) {
		if (isValidProperty(property)) {
			propertyAndDisplayName.put(property, value);
		} else {
			LOGGER.error("[setDisplayName] Invalid property: " + property);
		}
	}

	@Override
	public String getDisplayName(String property) {
		if (isValidProperty(property)) {
			return propertyAndDisplayName.get(property);
		} else {
			LOGGER.error("[getDisplayName] Invalid property: " + property);
			return "";
		}
	}

	/**
	 * Returns the live map rather than a copy, so changes made by the caller change this object's
	 * values.
	 */
	public LinkedHashMap<String, String> getMapPropertyValue() {
		return propertyAndValue;
	}

	public LinkedHashMap<String, String> getMapPropertyDisplayName() {
		return propertyAndDisplayName;
	}

	@Override
	public boolean isValidProperty(String property) {
		return propertyAndDisplayName.containsKey(property);
	}

	@Override
	public void makeNewProperty(String property, String displayName, String value) {
		if (isValidProperty(property)) {
			LOGGER.error("[VFJob] Duplicated property: " + property);
		} else {
			propertyAndValue.put(property, value);
			propertyAndDisplayName.put(property, displayName);
		}
	}

	@Override
	public void loadValue(boolean isNeedSetPolicy) throws NotLoadedException {
		// With no task nothing is loaded and all values stay as they are.
		if (epmTask == null) {
			return;
		}
		if (isNeedSetPolicy) {
			setPolicy();
		}
		ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).loadObjects(new String[] { epmTask.getUid() });
		// Partial errors are only logged and the copy loop still runs.
		if (sd.sizeOfPartialErrors() > 0) {
			LOGGER.error("[loadValue] Error: " + VFUtility.HanlderServiceData(sd));
		}
		// Iterating the label map copies every registered property, including ones added through
		// makeNewProperty.
		for (Map.Entry<String, String> entry : getMapPropertyDisplayName().entrySet()) {
			String value = epmTask.getPropertyDisplayableValue(entry.getKey());
			setValue(entry.getKey(), value);
		}
		// Order matters: setPendingTasks reads processStatus, and setPendingUsers does nothing
		// unless pendingTasks has been filled.
		setProcessStatus();
		setPendingTasks();
		setPendingUsers();
		setTargetItems();
	}

	/**
	 * Only the first target attachment is read; if there are none, the root target fields keep
	 * their previous values. epmTask is used directly, so it must be non-null.
	 */
	public void getRootTargetInfo() throws NotLoadedException {
		DataManagementService.getService(AppXSession.getConnection()).loadObjects(new String[] { this.epmTask.getUid() });
		ModelObject rootTargets[] = this.epmTask.get_target_attachments();
		if (rootTargets != null && rootTargets.length > 0) {
			DataManagementService.getService(AppXSession.getConnection()).loadObjects(new String[] { rootTargets[0].getUid() });
			this.rootTargetID = rootTargets[0].getPropertyDisplayableValue("item_id");
			this.rootTargetName = rootTargets[0].getPropertyDisplayableValue("object_name");
			this.rootTargetRevID = rootTargets[0].getPropertyDisplayableValue("item_revision_id");
			this.rootTargetDesc = rootTargets[0].getPropertyDisplayableValue("object_desc");
			this.ecrModuleGroup = rootTargets[0].getPropertyDisplayableValue("vf6_module_group_comp");
		}
	}

	@Override
	public void setPolicy() {
		// Registers a property list for each object type through ObjectPolicy; the EPMTask list
		// starts from the registered keys and adds the task, signoff and performer properties read
		// during loading.
		ArrayList<String> listProps = new ArrayList<String>(getMapPropertyDisplayName().keySet());
		listProps.add("checked_out");
		listProps.add("release_status_list");
		listProps.add("target_attachments");
		listProps.add("child_tasks");
		listProps.add("fnd0StartedTasks");
		listProps.add("task_type");
		listProps.add("signoff_attachments");
		listProps.add("fnd0Performer");
		listProps.add("state");
		ObjectPolicy.setPolicy("EPMTask", listProps);

		// One list is reused, so it is cleared before each type's properties are added.
		listProps.clear();
		listProps.add("decision_date");
		listProps.add("fnd0Assignee");
		ObjectPolicy.setPolicy("Signoff", listProps);

		listProps.clear();
		listProps.add("revision_list");
		listProps.add("item_revision_id");
		listProps.add("object_name");
		listProps.add("object_string");
		ObjectPolicy.setPolicy("ItemRevision", listProps);

		listProps.clear();
		listProps.add("revision_list");
		listProps.add("item_revision_id");
		listProps.add("vf4_bom_vfPartNumber");
		ObjectPolicy.setPolicy("VF4_line_itemRevision", listProps);

		listProps.clear();
		listProps.add("revision_list");
		ObjectPolicy.setPolicy("Item", listProps);

		listProps.clear();
		listProps.add("release_status_list");
		listProps.add("item_id");
		listProps.add("object_name");
		listProps.add("item_revision_id");
		listProps.add("object_type");
		listProps.add("object_desc");
		listProps.add("vf6_module_group_comp");
		listProps.add("vf6_module_group");
		// The same list is registered for both the ECR and ECN revision types, covering the fields
		// getRootTargetInfo reads.
		ObjectPolicy.setPolicy("Vf6_ECRRevision", listProps);
		ObjectPolicy.setPolicy("Vf6_ECNRevision", listProps);
		listProps.clear();

		listProps.add("default_group");
		listProps.add("object_string");
		listProps.clear();

		// user_name and user_id are the two fields setPendingUsers puts into each name(id) entry.
		listProps.add("user_name");
		listProps.add("user_id");
		ObjectPolicy.setPolicy("User", listProps);

	}

}

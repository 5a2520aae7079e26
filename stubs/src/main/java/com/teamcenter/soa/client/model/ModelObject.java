/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import com.teamcenter.soa.exceptions.NotLoadedException;

/**
 * A business object held by the stand-in's store: its UID, type and stored property values. A
 * value is a String, Double, Integer, Calendar, ModelObject, or a List of those; null is unset.
 */
public class ModelObject {
	public static final String DATE_FORMAT = "dd-MMM-yyyy HH:mm";

	private final String uid;
	private final Type type;
	private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

	public ModelObject(Type type, String uid) {
		this.type = type;
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public Type getTypeObject() {
		return type;
	}

	/**
	 * Dates as dd-MMM-yyyy HH:mm, doubles as plain decimal text, a reference as its target's
	 * object_string, lists joined by ",", an unset property as "". object_type is the type's display
	 * name, and object_string is made from the ids and name when it is not stored.
	 */
	public String getPropertyDisplayableValue(String propName) throws NotLoadedException {
		if (propName.equals("object_type"))
			return type.getDisplayName();
		if (propName.equals("object_string") && getStoredValue(propName) == null)
			return makeObjectString();
		return display(getStoredValue(propName));
	}

	public Property getPropertyObject(String propName) throws NotLoadedException {
		return new Property(this, propName);
	}

	public Object getStoredValue(String propName) {
		return values.get(propName);
	}

	public List<String> getStoredNames() {
		return new ArrayList<String>(values.keySet());
	}

	public void setStoredValue(String propName, Object value) {
		if (value == null)
			values.remove(propName);
		else
			values.put(propName, value);
	}

	private String makeObjectString() throws NotLoadedException {
		String name = display(getStoredValue("object_name"));
		String modelClass = type.getModelClass();
		if (modelClass.equals("ItemRevision"))
			return display(getStoredValue("item_id")) + "/" + display(getStoredValue("item_revision_id")) + "-" + name;
		if (modelClass.equals("Item"))
			return display(getStoredValue("item_id")) + "-" + name;
		if (modelClass.equals("User"))
			return display(getStoredValue("user_name")) + " (" + display(getStoredValue("user_id")) + ")";
		return name;
	}

	private static String display(Object value) throws NotLoadedException {
		if (value == null)
			return "";
		if (value instanceof Double)
			return BigDecimal.valueOf((Double) value).stripTrailingZeros().toPlainString();
		if (value instanceof Calendar) {
			SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
			format.setTimeZone(((Calendar) value).getTimeZone());
			return format.format(((Calendar) value).getTime());
		}
		if (value instanceof ModelObject)
			return ((ModelObject) value).getPropertyDisplayableValue("object_string");
		if (value instanceof List) {
			StringBuilder text = new StringBuilder();
			for (Object element : (List<?>) value) {
				if (text.length() > 0)
					text.append(",");
				text.append(display(element));
			}
			return text.toString();
		}
		return value.toString();
	}

	protected String stringValue(String propName) throws NotLoadedException {
		return getPropertyDisplayableValue(propName);
	}

	protected ModelObject referenceValue(String propName) throws NotLoadedException {
		Object value = getStoredValue(propName);
		return value instanceof ModelObject ? (ModelObject) value : null;
	}

	protected Calendar dateValue(String propName) throws NotLoadedException {
		Object value = getStoredValue(propName);
		return value instanceof Calendar ? (Calendar) value : null;
	}

	/** A list of references as an array of the given class; a single reference gives one element. */
	@SuppressWarnings("unchecked")
	protected <T> T[] referenceValues(String propName, Class<T> elementClass) throws NotLoadedException {
		Object value = getStoredValue(propName);
		List<Object> list = new ArrayList<Object>();
		if (value instanceof List)
			list.addAll((List<?>) value);
		else if (value instanceof ModelObject)
			list.add(value);
		T[] array = (T[]) Array.newInstance(elementClass, list.size());
		return list.toArray(array);
	}
}

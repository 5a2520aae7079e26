/* Stand-in for the Teamcenter server, written for this project: not Siemens code. */
package com.teamcenter.soa.client;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.PropertyDescription;
import com.teamcenter.soa.client.model.Type;
import com.teamcenter.soa.common.ObjectPropertyPolicy;

/**
 * The in-memory server behind a Connection: types, objects, GRM relations, BOM occurrences and
 * saved queries, filled from the data file that stubs/README.md describes.
 */
public class StandInStore {
	/** Properties that every type has; the system ones are not modifiable. */
	private static final String[][] BUILTIN_PROPS = {
			{ "plain", "object_string", "string", "ro" }, { "plain", "object_name", "string", "" },
			{ "plain", "object_desc", "string", "" }, { "plain", "object_type", "string", "ro" },
			{ "plain", "owning_user", "ref", "ro" }, { "plain", "owning_group", "ref", "ro" },
			{ "plain", "creation_date", "date", "ro" }, { "plain", "last_mod_date", "date", "ro" },
			{ "plain", "release_status_list", "list", "ro" }, { "plain", "date_released", "date", "ro" },
			{ "plain", "checked_out", "string", "ro" },
			{ "Item", "item_id", "string", "" }, { "Item", "revision_list", "list", "ro" },
			{ "Item", "bom_view_tags", "list", "" },
			{ "ItemRevision", "item_id", "string", "ro" }, { "ItemRevision", "item_revision_id", "string", "ro" },
			{ "ItemRevision", "items_tag", "ref", "ro" },
			{ "User", "user_id", "string", "" }, { "User", "user_name", "string", "" },
			{ "User", "default_group", "ref", "" },
			{ "EPMTask", "task_type", "string", "" }, { "EPMTask", "fnd0StartedTasks", "list", "" },
			{ "EPMTask", "signoff_attachments", "list", "" }, { "EPMTask", "fnd0Performer", "ref", "" },
			{ "EPMTask", "target_attachments", "list", "" },
			{ "Signoff", "decision_date", "date", "" }, { "Signoff", "fnd0Assignee", "ref", "" },
			{ "BOMLine", "bl_parent", "ref", "ro" }, { "BOMLine", "bl_revision", "ref", "ro" } };
	private static final String[] MODEL_CLASSES = { "Item", "ItemRevision", "User", "Group", "ReleaseStatus",
			"EPMTask", "Signoff", "BOMLine", "BOMWindow", "RevisionRule", "VariantRule", "PSBOMView", "ImanQuery",
			"Form" };

	/** A GRM relation. */
	public static class Relation {
		public final String type;
		public final ModelObject primary;
		public final ModelObject secondary;

		public Relation(String type, ModelObject primary, ModelObject secondary) {
			this.type = type;
			this.primary = primary;
			this.secondary = secondary;
		}
	}

	/** A BOM occurrence of a child item under a parent revision, with its occurrence values. */
	public static class Occurrence {
		public final ModelObject parent;
		public final ModelObject child;
		public final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

		public Occurrence(ModelObject parent, ModelObject child) {
			this.parent = parent;
			this.child = child;
		}
	}

	/**
	 * A saved query: the types it searches, per entry label the property path it tests, and the
	 * revision rule it applies, if any.
	 */
	public static class SavedQuery {
		public final String name;
		public String revisionRule;
		public final List<String> targetTypes = new ArrayList<String>();
		public final LinkedHashMap<String, String> entries = new LinkedHashMap<String, String>();

		public SavedQuery(String name) {
			this.name = name;
		}
	}

	public final LinkedHashMap<String, Type> types = new LinkedHashMap<String, Type>();
	public final LinkedHashMap<String, ModelObject> objects = new LinkedHashMap<String, ModelObject>();
	public final List<Relation> relations = new ArrayList<Relation>();
	public final List<Occurrence> occurrences = new ArrayList<Occurrence>();
	/** Saved queries by the UID of their ImanQuery object. */
	public final LinkedHashMap<String, SavedQuery> queries = new LinkedHashMap<String, SavedQuery>();
	public final LinkedHashMap<String, String> sessionState = new LinkedHashMap<String, String>();
	/** Preference values by "location/name". */
	public final LinkedHashMap<String, String[]> preferences = new LinkedHashMap<String, String[]>();
	/** Privileges granted, one "object UID|accessor type|accessor id|privilege" entry each. */
	public final List<String> privileges = new ArrayList<String>();
	public ObjectPropertyPolicy policy;
	public ModelObject sessionUser;
	private int nextId = 1;

	public StandInStore() {
		Type plain = new Type("plain", "plain", null, "plain");
		types.put("plain", plain);
		for (String modelClass : MODEL_CLASSES)
			types.put(modelClass, new Type(modelClass, modelClass, plain, modelClass));
		for (String[] prop : BUILTIN_PROPS)
			types.get(prop[0]).addPropDesc(new PropertyDescription(prop[1], prop[2], prop[3].isEmpty()));
	}

	/** The store filled from the file named by the system property teamcenter.standin.data; empty without it. */
	public static StandInStore fromSystemProperty() {
		StandInStore store = new StandInStore();
		String path = System.getProperty("teamcenter.standin.data");
		if (path != null && !path.isEmpty()) {
			try {
				store.load(Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read the stand-in data file " + path + ": " + e, e);
			}
		}
		return store;
	}

	public Type getType(String name) {
		return types.get(name);
	}

	public ModelObject getObject(String uid) {
		return uid == null ? null : objects.get(uid);
	}

	public String newUid() {
		String uid;
		do {
			uid = "SI" + (nextId++);
		} while (objects.containsKey(uid));
		return uid;
	}

	/** Makes an object of the strong class that its type's model class names. */
	public ModelObject createObject(Type type, String uid) {
		ModelObject mo;
		String modelClass = type.getModelClass();
		try {
			if (modelClass.equals("plain") || modelClass.equals("Form")) {
				mo = new ModelObject(type, uid);
			} else {
				Class<?> cls = Class.forName("com.teamcenter.soa.client.model.strong." + modelClass);
				Constructor<?> ctor = cls.getConstructor(Type.class, String.class);
				mo = (ModelObject) ctor.newInstance(type, uid);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No model class " + modelClass, e);
		}
		objects.put(uid, mo);
		return mo;
	}

	public List<ModelObject> findObjects(String typeName) {
		List<ModelObject> found = new ArrayList<ModelObject>();
		for (ModelObject mo : objects.values())
			if (mo.getTypeObject().isInstanceOf(typeName))
				found.add(mo);
		return found;
	}

	/** The descriptor of a property, declared on the object's type when first seen there. */
	public PropertyDescription declare(Type type, String propName, String text) {
		PropertyDescription desc = type.getPropDesc(propName);
		if (desc == null) {
			String kind = "string";
			if (text.startsWith("@"))
				kind = text.contains(",") ? "list" : "ref";
			desc = new PropertyDescription(propName, kind, true);
			type.addPropDesc(desc);
		}
		return desc;
	}

	/** Converts text to the value that a property of the given kind holds; "" gives null. */
	public Object convert(PropertyDescription desc, String text) throws ParseException {
		if (text == null || text.isEmpty())
			return null;
		String kind = desc.getKind();
		if (kind.equals("list")) {
			List<Object> list = new ArrayList<Object>();
			for (String element : text.split(","))
				list.add(element.trim().startsWith("@") ? need(element.trim()) : element.trim());
			return list;
		}
		return convertOne(kind, text);
	}

	/** Converts non-empty text to one value of a kind; a reference is "@uid" or a plain UID. */
	public Object convertOne(String kind, String text) throws ParseException {
		if (kind.equals("double"))
			return Double.valueOf(text.trim());
		if (kind.equals("int"))
			return Integer.valueOf(text.trim());
		if (kind.equals("date"))
			return parseDate(text.trim());
		if (kind.equals("ref"))
			return text.startsWith("@") ? need(text.trim()) : getObject(text.trim());
		return text;
	}

	/** Reads dd-MMM-yyyy HH:mm (or dd-MMM-yyyy) and the server's yyyy-MM-dd'T'HH:mm:ssXXX. */
	public static Calendar parseDate(String text) throws ParseException {
		String[] patterns = { "yyyy-MM-dd'T'HH:mm:ssXXX", ModelObject.DATE_FORMAT, "dd-MMM-yyyy" };
		for (String pattern : patterns) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
			format.setLenient(false);
			try {
				Calendar cal = Calendar.getInstance();
				cal.setTime(format.parse(text));
				return cal;
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		throw new ParseException("Not a date: " + text, 0);
	}

	/**
	 * Links a revision to its item: the item id is copied from the item and the revision is added
	 * to the item's revision_list.
	 */
	@SuppressWarnings("unchecked")
	public void attachRevision(ModelObject rev, ModelObject item) {
		rev.setStoredValue("items_tag", item);
		if (rev.getStoredValue("item_id") == null)
			rev.setStoredValue("item_id", item.getStoredValue("item_id"));
		Object list = item.getStoredValue("revision_list");
		if (!(list instanceof List)) {
			list = new ArrayList<Object>();
			item.setStoredValue("revision_list", list);
		}
		if (!((List<Object>) list).contains(rev))
			((List<Object>) list).add(rev);
	}

	public List<Relation> findRelations(String type, ModelObject primary, ModelObject secondary) {
		List<Relation> found = new ArrayList<Relation>();
		for (Relation r : relations)
			if ((type == null || type.isEmpty() || r.type.equals(type)) && (primary == null || r.primary == primary)
					&& (secondary == null || r.secondary == secondary))
				found.add(r);
		return found;
	}

	/**
	 * Runs a saved query: each non-empty entry value is split on ";" into alternatives, "*" is a
	 * wildcard, and matching ignores case. An unknown entry label is an error. Under a revision
	 * rule, a revision is found only when it is the one that the rule configures for its item.
	 */
	public List<ModelObject> runQuery(SavedQuery query, String[] entries, String[] values) {
		List<String> paths = new ArrayList<String>();
		List<List<Pattern>> alternatives = new ArrayList<List<Pattern>>();
		for (int i = 0; i < entries.length; i++) {
			String path = query.entries.get(entries[i]);
			if (path == null)
				throw new IllegalArgumentException("The query " + query.name + " has no entry " + entries[i]);
			if (values[i] == null || values[i].isEmpty())
				continue;
			List<Pattern> patterns = new ArrayList<Pattern>();
			for (String alt : values[i].split(";"))
				patterns.add(Pattern.compile(wildcard(alt), Pattern.CASE_INSENSITIVE));
			paths.add(path);
			alternatives.add(patterns);
		}
		List<ModelObject> found = new ArrayList<ModelObject>();
		for (ModelObject mo : objects.values()) {
			boolean target = false;
			for (String t : query.targetTypes)
				target |= mo.getTypeObject().isInstanceOf(t);
			if (!target)
				continue;
			boolean all = true;
			for (int i = 0; i < paths.size() && all; i++) {
				String value = pathValue(mo, paths.get(i));
				boolean any = false;
				for (Pattern p : alternatives.get(i))
					any |= p.matcher(value).matches();
				all = any;
			}
			Object item = mo.getStoredValue("items_tag");
			if (all && (query.revisionRule == null || !(item instanceof ModelObject)
					|| configuredRevision((ModelObject) item, query.revisionRule) == mo))
				found.add(mo);
		}
		return found;
	}

	/** The item's last revision, or its last released one under a rule named with "Released". */
	public ModelObject configuredRevision(ModelObject item, String revisionRule) {
		boolean releasedOnly = revisionRule != null && revisionRule.contains("Released");
		Object value = item.getStoredValue("revision_list");
		List<?> revs = value instanceof List ? (List<?>) value : new ArrayList<Object>();
		for (int i = revs.size() - 1; i >= 0; i--) {
			ModelObject rev = (ModelObject) revs.get(i);
			if (!releasedOnly || rev.getStoredValue("release_status_list") instanceof List)
				return rev;
		}
		return null;
	}

	private static String wildcard(String value) {
		StringBuilder regex = new StringBuilder();
		String[] parts = value.split("\\*", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				regex.append(".*");
			if (!parts[i].isEmpty())
				regex.append(Pattern.quote(parts[i]));
		}
		return regex.toString();
	}

	/**
	 * The displayable value at a dotted path such as owning_user.user_id; object_type gives the
	 * type's name, the value that the server stores.
	 */
	private String pathValue(ModelObject mo, String path) {
		try {
			String[] steps = path.split("\\.");
			for (int i = 0; i < steps.length - 1 && mo != null; i++) {
				Object next = mo.getStoredValue(steps[i]);
				mo = next instanceof ModelObject ? (ModelObject) next : null;
			}
			if (mo != null && steps[steps.length - 1].equals("object_type"))
				return mo.getTypeObject().getName();
			return mo == null ? "" : mo.getPropertyDisplayableValue(steps[steps.length - 1]);
		} catch (Exception e) {
			return "";
		}
	}

	/** Fills the store from the lines of a data file (format in stubs/README.md). */
	public void load(List<String> lines) {
		// Values are kept as text until every object exists, so references may point forward.
		List<Object[]> pending = new ArrayList<Object[]>();
		Object block = null;
		int lineNo = 0;
		try {
			for (String raw : lines) {
				lineNo++;
				String line = raw.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				if (Character.isWhitespace(raw.charAt(0))) {
					int eq = line.indexOf('=');
					if (block == null || eq < 0)
						throw new ParseException("Expected 'name = value' under a block", 0);
					String key = line.substring(0, eq).trim();
					String value = line.substring(eq + 1).trim();
					if (block instanceof SavedQuery)
						((SavedQuery) block).entries.put(key, value);
					else if (block instanceof Occurrence)
						((Occurrence) block).values.put(key, value);
					else
						pending.add(new Object[] { block, key, value, lineNo });
					continue;
				}
				List<String> words = words(line);
				String keyword = words.get(0);
				block = null;
				if (keyword.equals("type")) {
					Type parent = types.get(words.get(2));
					if (parent == null)
						throw new ParseException("Unknown parent type " + words.get(2), 0);
					String display = words.size() > 3 ? words.get(3) : words.get(1);
					types.put(words.get(1), new Type(words.get(1), display, parent, null));
				} else if (keyword.equals("prop")) {
					Type type = types.get(words.get(1));
					if (type == null)
						throw new ParseException("Unknown type " + words.get(1), 0);
					boolean readonly = words.size() > 4 && words.get(4).equals("readonly");
					type.addPropDesc(new PropertyDescription(words.get(2), words.get(3), !readonly));
				} else if (keyword.equals("object")) {
					Type type = types.get(words.get(2));
					if (type == null)
						throw new ParseException("Unknown type " + words.get(2), 0);
					block = createObject(type, words.get(1));
				} else if (keyword.equals("relation")) {
					pending.add(new Object[] { "relation", words.get(1), words.get(2), words.get(3), lineNo });
				} else if (keyword.equals("occurrence")) {
					block = new Occurrence(need(words.get(1)), need(words.get(2)));
					occurrences.add((Occurrence) block);
				} else if (keyword.equals("query")) {
					SavedQuery query = new SavedQuery(words.get(1));
					for (String t : words.get(2).split(","))
						query.targetTypes.add(t.trim());
					if (words.size() > 3)
						query.revisionRule = words.get(3);
					ModelObject mo = createObject(types.get("ImanQuery"), newUid());
					mo.setStoredValue("object_name", query.name);
					queries.put(mo.getUid(), query);
					block = query;
				} else {
					throw new ParseException("Unknown keyword " + keyword, 0);
				}
			}
			for (Object[] p : pending) {
				lineNo = (Integer) p[p.length - 1];
				if ("relation".equals(p[0])) {
					relations.add(new Relation((String) p[1], need((String) p[2]), need((String) p[3])));
				} else {
					ModelObject mo = (ModelObject) p[0];
					PropertyDescription desc = declare(mo.getTypeObject(), (String) p[1], (String) p[2]);
					mo.setStoredValue((String) p[1], convert(desc, (String) p[2]));
				}
			}
		} catch (ParseException | RuntimeException e) {
			throw new IllegalArgumentException("Stand-in data line " + lineNo + ": " + e.getMessage(), e);
		}
		for (ModelObject mo : objects.values()) {
			Object item = mo.getStoredValue("items_tag");
			if (item instanceof ModelObject)
				attachRevision(mo, (ModelObject) item);
		}
	}

	private ModelObject need(String uid) throws ParseException {
		ModelObject mo = getObject(uid.startsWith("@") ? uid.substring(1) : uid);
		if (mo == null)
			throw new ParseException("Unknown object " + uid, 0);
		return mo;
	}

	/** Splits on white space; "double quotes" hold a word with spaces. */
	private static List<String> words(String line) {
		List<String> words = new ArrayList<String>();
		StringBuilder word = null;
		boolean quoted = false;
		for (char c : line.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				if (word == null)
					word = new StringBuilder();
			} else if (Character.isWhitespace(c) && !quoted) {
				if (word != null)
					words.add(word.toString());
				word = null;
			} else {
				if (word == null)
					word = new StringBuilder();
				word.append(c);
			}
		}
		if (word != null)
			words.add(word.toString());
		return words;
	}
}

/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.Type;
import com.teamcenter.soa.exceptions.NotLoadedException;

/** The strong model class ItemRevision, with the typed accessors the library calls. */
public class ItemRevision extends WorkspaceObject {
	public ItemRevision(Type type, String uid) {
		super(type, uid);
	}

	public String get_item_id() throws NotLoadedException {
		return stringValue("item_id");
	}

	public String get_item_revision_id() throws NotLoadedException {
		return stringValue("item_revision_id");
	}

	public Item get_items_tag() throws NotLoadedException {
		return (Item) referenceValue("items_tag");
	}
}

/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.Type;
import com.teamcenter.soa.exceptions.NotLoadedException;

/** The strong model class Item, with the typed accessors the library calls. */
public class Item extends WorkspaceObject {
	public Item(Type type, String uid) {
		super(type, uid);
	}

	public String get_item_id() throws NotLoadedException {
		return stringValue("item_id");
	}

	public ItemRevision[] get_revision_list() throws NotLoadedException {
		return referenceValues("revision_list", ItemRevision.class);
	}

	public PSBOMView[] get_bom_view_tags() throws NotLoadedException {
		return referenceValues("bom_view_tags", PSBOMView.class);
	}
}

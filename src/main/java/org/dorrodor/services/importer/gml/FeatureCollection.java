/*
 * The root object that XStream builds from a gml:FeatureCollection element, holding the
 * description attribute and the feature members. OpenDataGMLImportService goes through the member
 * list and turns each road link into a stored entity.
 */
package org.dorrodor.services.importer.gml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * A class mapping XML elements in the GML file to classes
 * representing the features being imported.
 *
 */
@XStreamAlias("gml:FeatureCollection")
public class FeatureCollection {

	@XStreamAlias("gml:description")
	@XStreamAsAttribute
	private String description;
	
	/**
	 * Implicit collection: each gml:featureMember child is added straight to this list, with no
	 * wrapping list element in the XML.
	 */
	@XStreamImplicit
	private List<FeatureMember> memberList;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<FeatureMember> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<FeatureMember> memberList) {
		this.memberList = memberList;
	}
	
}

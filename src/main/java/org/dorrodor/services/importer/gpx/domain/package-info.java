/**
 * Puts the package's JAXB elements, local ones included, in the GPX 1.0 namespace.
 */
@XmlSchema(namespace = "http://www.topografix.com/GPX/1/0", elementFormDefault = XmlNsForm.QUALIFIED)
package org.dorrodor.services.importer.gpx.domain;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

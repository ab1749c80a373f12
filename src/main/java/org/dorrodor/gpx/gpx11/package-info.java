/**
 * GPX 1.1 binding: every element is qualified with the GPX 1.1 namespace, so documents in another
 * namespace do not bind to these classes.
 */
@XmlSchema(namespace = "http://www.topografix.com/GPX/1/1", elementFormDefault = XmlNsForm.QUALIFIED)
package org.dorrodor.gpx.gpx11;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

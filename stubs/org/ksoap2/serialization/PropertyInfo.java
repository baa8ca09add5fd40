// Replacement for ksoap2's PropertyInfo, written for this app: one named request parameter.
package org.ksoap2.serialization;

public class PropertyInfo {
	String name;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** The type is not written: the parameter goes out as its text. */
	public void setType(Object type) {
	}
}

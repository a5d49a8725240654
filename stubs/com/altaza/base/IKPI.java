// Stand-in for the base framework's KPI type.
package com.altaza.base;

public interface IKPI {
	void init();

	int getId();

	void refresh(int seconds);

	String getJsonResult();
}

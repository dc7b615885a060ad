/*
 * Holds an isotope's two name parts and joins them with a hyphen for display, so "C" and "11" give
 * "C-11".
 */
package com.zalrodor.PedDose;

public class IsotopeModel
{
	public String prefix;
	public String superscriptForPrefix;
	
	public String getTotalPrefix()
	{
		return prefix + "-" + superscriptForPrefix;
	}
	
	@Override
	public String toString()
	{
		return getTotalPrefix();
	}

	public String getPrefix() {
		return prefix;
	}

	public String getSuperscriptForPrefix() {
		return superscriptForPrefix;
	}

	
}

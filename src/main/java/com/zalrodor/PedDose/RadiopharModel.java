package com.zalrodor.PedDose;

/**
 * One radiopharmaceutical spinner entry: a row of the radiophar table.
 */
public class RadiopharModel
{
	public String name;
	public String shortDescription;
	public String description;
	
	public String getDescription()
	{
		return description;
	}
	
	/**
	 * The spinner shows the name, followed by the short description when the row has one,
	 * e.g. "FDG (body, 3D)".
	 */
	@Override
	public String toString()
	{
		if (shortDescription == null) {
			return name;
		}
		return name + " " + shortDescription;
	}
}

/*
 * Holds one weight entry as text; toString supplies its spinner label.
 */
package com.zalrodor.PedDose;

public class WeightModel {
	public String weight = "";
	
	public String getWeight() {
		return this.weight;
	}
	
	@Override
	public String toString() {
		return this.weight;
	}
}

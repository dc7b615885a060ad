/*
 * Opens the bundled database, fills the isotope, radiopharmaceutical and weight spinners from it,
 * and recomputes the displayed activity and effective dose whenever any selection changes.
 * Choosing an isotope reloads the radiopharmaceutical list through the shared radiopharAdapter
 * before calculating. The other two listeners read the current positions of the remaining
 * spinners. updateCalculation combines calculateActivityForRadiophar and
 * calcullateEffectiveDoseForRadiophar, and both of those read the weight spinner and query
 * dbHelper. createDataBase has to run before openDataBase, and dbHelper is closed again in
 * onDestroy.
 */
package com.zalrodor.PedDose;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

public class PedDoseActivity extends Activity {
	
	public DatabaseHelper dbHelper;
	protected Spinner isotopeSpinner;
	protected ArrayList isotopeList;
	protected Spinner radiopharSpinner;
	protected ArrayList radiopharList;
	protected Spinner weightSpinner;
	protected ArrayList weightList;
	public TextView textIsotope;
	public TextView textEffectiveDose;
	public TextView textFullTitle;
	public PedDoseSpinnerAdapter radiopharAdapter;
	public TextView textIsotopeMin;
	public TextView textInfoText;
	
	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Create database
        dbHelper = new DatabaseHelper(getApplicationContext());
        // Either database step failing is rethrown as an Error, so onCreate stops instead of going
        // on to build spinners with no data behind them.
        try {
        	dbHelper.createDataBase();
        } catch (IOException e) {
        	throw new Error("Unable to create database");
        }
        Log.i("onCreate", "createDataBase done");
        
        try {
        	dbHelper.openDataBase();
        } catch(SQLException sqle) {
        	throw new Error("Unable to open the database");
        }
        Log.i("onCreate", "openDataBase done");
        
        textFullTitle = (TextView) findViewById(R.id.textFulltitle);
        textIsotope = (TextView) findViewById(R.id.textIsotope);
        textEffectiveDose = (TextView) findViewById(R.id.textEffectiveDose);
        textIsotopeMin = (TextView) findViewById(R.id.textIsotopeMin);
        textInfoText = (TextView) findViewById(R.id.infoTextView);
        
      //Get lists for spinners
        isotopeList = dbHelper.getIsotopeList();
        // The first radiopharmaceutical list is queried for prefix "I" and superscript "123"; the
        // isotope listener replaces it once a selection is delivered.
        radiopharList = dbHelper.getRadiopharList("I", "123");
        weightList = dbHelper.getWeights();
        
        /// Build isotope Spinner
        isotopeSpinner = (Spinner) findViewById(R.id.isotopeSpinner);
        PedDoseSpinnerAdapter isotopeAdapter = new PedDoseSpinnerAdapter(isotopeList);
        isotopeSpinner.setAdapter(isotopeAdapter);
        
        /// Build list for radioph
        radiopharSpinner = (Spinner) findViewById(R.id.radiopharSpinner);
        radiopharAdapter = new PedDoseSpinnerAdapter(radiopharList);
        radiopharAdapter.height = 30;
        radiopharSpinner.setAdapter(radiopharAdapter);
        
        /// Build weight Spinner
        weightSpinner = (Spinner) findViewById(R.id.weightSpinner);
        
        PedDoseSpinnerAdapter weightAdapter = new PedDoseSpinnerAdapter(weightList);
        weightSpinner.setAdapter(weightAdapter);
        
        /// Info Button
        Button infoButton = (Button) findViewById(R.id.infoButton);
        infoButton.setClickable(true);
      	infoButton.setOnClickListener(new View.OnClickListener() {
      		@Override
			public void onClick(View v) {
      			Intent intent = new Intent(PedDoseActivity.this, InfoTextActivity.class);
      			startActivity(intent);
      		}
      	});
      	
		/// Credits Button
        Button creditsButton = (Button) findViewById(R.id.creditsButton);
        creditsButton.setClickable(true);
      	creditsButton.setOnClickListener(new View.OnClickListener() {
      		@Override
			public void onClick(View v) {
      			Intent intent = new Intent(PedDoseActivity.this, CreditsTextActivity.class);
      			startActivity(intent);
      		}
      	});
        
        
        /// Listener for isotope spinner change
        isotopeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				
				// pos indexes isotopeList directly because the isotope adapter wraps that same
				// list object.
				IsotopeModel im = (IsotopeModel) isotopeList.get(pos);
				
				// Update Title
				textIsotope.setText(im+" "+ im.getPrefix()+" ");
			
				// Update Radiophar list
				radiopharAdapter.clear();
		        // radiopharList is reassigned and handed to the adapter with setData, so the field
		        // and the adapter keep pointing at the same list that the other two listeners read
		        // from.
		        radiopharList = dbHelper.getRadiopharList(im.getPrefix(), im.getSuperscriptForPrefix());
		        radiopharAdapter.setData(radiopharList);
		        radiopharAdapter.notifyDataSetChanged();
		        
		        // The previous radiopharmaceutical position is kept when the new list is long
		        // enough, so the selection survives an isotope change; for example, position 4
		        // against a new list of 3 items falls back to 0.
		        int rPos = radiopharSpinner.getSelectedItemPosition();
		        
		        if (rPos > (radiopharSpinner.getCount()-1)) {
		        	rPos = 0;
		        }
		        
		        RadiopharModel rm = (RadiopharModel) radiopharList.get(rPos);
				
				updateCalculation(im, rm);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				// Do nothing
			}
        });
        
        /// Listener for radiopharm spinner change
        radiopharSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				
				// The newly chosen radiopharmaceutical is paired with whatever isotope is
				// currently selected.
				int iPos = isotopeSpinner.getSelectedItemPosition();
				IsotopeModel im = (IsotopeModel) isotopeList.get(iPos);
				
				RadiopharModel rm = (RadiopharModel) radiopharList.get(pos);
				
				updateCalculation(im, rm);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				// Do nothing
			}
        });
        
        /// Listener for weight spinner change
        weightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				
				// The weight itself is not passed on; the calculation methods read weightSpinner
				// themselves, so only the isotope and radiopharmaceutical are looked up here.
				int iPos = isotopeSpinner.getSelectedItemPosition();
				IsotopeModel im = (IsotopeModel) isotopeList.get(iPos);
				
				int rPos = radiopharSpinner.getSelectedItemPosition();
				
				if (rPos > radiopharSpinner.getCount()) {
		        	rPos = 0;
		        }
				
				RadiopharModel rm = (RadiopharModel) radiopharList.get(rPos);
				
				updateCalculation(im, rm);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				// Do nothing
			}
        });
	}
	
	/** Closes the databases that onCreate opened. */
	@Override
	protected void onDestroy() {
		dbHelper.close();
		super.onDestroy();
	}
	
	/// Updates the results
    public void updateCalculation(IsotopeModel isotope, RadiopharModel radiopharm) {
		
    	// The same four keys (prefix, superscript, name, short description) identify the
    	// radiopharmaceutical in both database queries.
    	String prefix = isotope.prefix;
    	String sup = isotope.superscriptForPrefix;
    	String name = radiopharm.name;
    	String shortDescription = radiopharm.shortDescription;
		Float activity = this.calculateActivityForRadiophar(prefix, sup, name, shortDescription);
		
		// A negative activity marks the minimum recommended activity
		if (activity < 0) {
			// A negative value means the weight-based activity fell below the minimum; for
			// example, -20 is shown as "20.0" with the minimum label. The sign is flipped before
			// it is also used for the dose below.
			activity = -1 * activity;
			textIsotope.setText(String.format("%.1f", activity));
			textIsotopeMin.setText("Minimum Recommended Activity");
		} else {
			textIsotope.setText(String.format("%.1f", activity));
			textIsotopeMin.setText("");
		}

		Double effectiveDosage = this.calcullateEffectiveDoseForRadiophar(prefix, sup, name, shortDescription);
		// Effective dose is the shown activity times the per-unit dose. Locale.UK forces a dot
		// decimal separator, which the "0.0" comparison below relies on.
		String resultEffectiveDose = String.format(Locale.UK, "%.1f",(activity * effectiveDosage));
    	
		// Update Effective Dose
        if (resultEffectiveDose.equals("0.0")) {
        	// Any product that rounds to 0.0 is shown as "-", including the case where the dose
        	// method returned 0 for missing data.
        	textEffectiveDose.setText("-");
        } else {
        	textEffectiveDose.setText(resultEffectiveDose);
        }
        
        // Update Title
        if (radiopharm.getDescription() == null) {
        	// The title joins the isotope's total prefix with the name, and a description is
        	// appended on a new line only when one exists.
        	textFullTitle.setText(isotope.getTotalPrefix()+" "+ name);
        } else {
        	textFullTitle.setText(isotope.getTotalPrefix()+" "+ name+":\n"+radiopharm.getDescription());
        }
        
    }
    
    /// Query database to get activity for radiopharmaceutical
    public float calculateActivityForRadiophar(String prefix, String sup, String name, String shortDescription) {
    	
    	// result stays 0 when the query returns no row, so the activity is displayed as 0.0.
    	float result = 0;
    	String classOfRadiophar = "";
		// Make query
		ArrayList activity = dbHelper.getActivityForRadiophar(prefix, sup, name, shortDescription);
		
		// The row holds the class letter at index 0, the baseline at 1, the minimum at 2 and
		// optional info text at 3.
		if (activity.size() > 0){
			// there is data
			classOfRadiophar = activity.get(0).toString();
			
			String strBaseLineOfRadiophar = activity.get(1).toString();
			Float baseLineOfRadiophar = Float.valueOf(strBaseLineOfRadiophar) ;
			
			String StrMinimumOfRadiophar = activity.get(2).toString();
			Float minimumOfRadiophar = Float.valueOf(StrMinimumOfRadiophar) ;
			
			// The info text is hidden first and made visible only after index 3 is read, so it
			// stays hidden when reading that entry throws.
			textInfoText.setText("");
			textInfoText.setVisibility(View.GONE);
			try {
				String infoText = activity.get(3).toString();
				textInfoText.setText(infoText);
				textInfoText.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				Log.v("AndroidRuntime", "no infoText: "+activity.get(3));
			}
			
			// Do calculation
	        int classToConsult = 2;
	        
	        // Class "A" reads column 0 of the weight row, "B" reads column 1, and any other class
	        // reads column 2.
	        if (classOfRadiophar.equals("A")) {
	        	classToConsult = 0;
	        } else if (classOfRadiophar.equals("B")) {
	        	classToConsult = 1;
	        }
	        
			// Get Current weight
	        int wPos = weightSpinner.getSelectedItemPosition();
			// The selected weight's string is the key for the multiplier row that queryForWeight
			// returns.
			WeightModel weight = (WeightModel) weightList.get(wPos);
			
			// Get values of weight array
			ArrayList weightClass = dbHelper.queryForWeight(weight.weight);
			
			// Do calculation
			String srtMultipleOfRadiophar = weightClass.get(classToConsult).toString();
			float multipleOfRadiophar = Float.valueOf(srtMultipleOfRadiophar);
				
			// Worked case: baseline 10 times multiplier 1.5 gives 15; with a minimum of 20 the
			// method returns -20, and with a minimum of 12 it returns 15.
			if ((baseLineOfRadiophar * multipleOfRadiophar) < minimumOfRadiophar) {
				result = -1 * (minimumOfRadiophar);
			} else {
				result = baseLineOfRadiophar * multipleOfRadiophar;
			}
	
		}
		return result;
    }
    
    /// Query database to calculate effective dose for radiopharmaceutical
    public double calcullateEffectiveDoseForRadiophar(String prefix, String sup, String name, String shortDescription) {
    	
    	// Get Current weight
    	int wPos = weightSpinner.getSelectedItemPosition();
		WeightModel weight = (WeightModel) weightList.get(wPos);
		// If weight is null, nothing is queried and the method returns 0.
		int weightToCalculate = 0;
		
		if (weight != null) {
			// Strings up to three characters are parsed as one number; longer ones are treated as
			// two numbers joined by "-", averaged with integer division, e.g. "3-5" gives 4 and
			// "3-4" gives 3.
			if(weight.weight.length() <= 3) {
				weightToCalculate = Integer.parseInt(weight.weight);
			} else {
				// Weight range "min-max": use its middle
				String[] split = weight.weight.split("-");
				weightToCalculate = (Integer.parseInt(split[0])+Integer.parseInt(split[1]))/2;
			}
			
			ArrayList effectiveDose = dbHelper.queryForEffectiveDose(prefix, sup, name, shortDescription);
			
			// An empty first entry means no effective-dose data for this radiopharmaceutical, and
			// the method falls through to return 0.
			if (!effectiveDose.get(0).equals("")) {
				Float effectiveDoseForAdult = Float.valueOf((String) effectiveDose.get(0));
					Float exponent = Float.valueOf((String) effectiveDose.get(1));
					// The dose scales as adult dose × (weight/70)^exponent; e.g. adult 0.02,
					// weight 35 and exponent 0.5 give 0.02 × 0.707 ≈ 0.0141.
					Float weightNormalized = (float) weightToCalculate/70;
			
					Double result = effectiveDoseForAdult * java.lang.Math.pow(weightNormalized , exponent);
					
					return result;
			}
		}
		
		return 0;
    }
    
    
    // Own adapter for the spinners
    public class PedDoseSpinnerAdapter extends  BaseAdapter implements SpinnerAdapter
	{
	    int height = 20;
	
	    /**
	     * data is the caller's list itself, not a copy, so clear() empties that list and setData
	     * swaps in another.
	     */
	    ArrayList<?> data;
	    public PedDoseSpinnerAdapter(ArrayList<?> data) {
	        this.data = data;
	    }
	    public void setData(ArrayList<?>  data) {
	        this.data = data;
	    }
	    
	    public void clear() {
	        data.clear();
	    }
	    
	  public int getCount()
	  {
	    return data.size();
	  }
	
	  public Object getItem(int position)
	  {
	    return data.get(position);
	  }
	
	  public long getItemId(int position)
	  {
	    // Item ids are just positions, since the entries carry no id of their own.
	    return position;
	  }

	  @Override
		public View getView(int position, View convertView, ViewGroup parent) {
		  	
	        // A fresh TextView is built on every call and convertView is never reused; the label
	        // comes from each item's toString.
	        TextView textView = new TextView(getApplicationContext());
	        textView.setText(data.get(position).toString());
	        
	        // Devices at API level 10 or lower get smaller vertical padding (4 instead of 20).
	        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
	        	textView.setPadding(20, 4, 20, 4);
	        } else {
	        	textView.setPadding(20, 20, 20, 20);
	        }
	        textView.setTextColor(Color.BLACK);
	        textView.setTextSize(20);
	        return textView;
		}
	  
	  @Override
	  public int getItemViewType(int position) {
	      // All rows share one view type, as they are all plain TextViews.
	      return 0;
	  }
	}
}

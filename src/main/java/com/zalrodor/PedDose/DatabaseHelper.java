package com.zalrodor.PedDose;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Serves a read-only SQLite file shipped in assets as DosageCalculate.sqlite. createDataBase
 * copies it into the app's database directory, openDataBase opens it, and the query methods read
 * the radiophar and multiple tables through myDB.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * onCreate and onUpgrade only log, so raising this number changes no tables. All data comes
     * from the copied asset.
     */
    private static final int DATABASE_VERSION = 8;
	private static final String DATABASE_PATH = "/data/data/com.zalrodor.PedDose/databases/";
	private static final String DATABASE_NAME = "DosageCalculate";
	public static final String TABLE_COMMENTS = "comments";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_COMMENT = "comment";
	
	private final Context myContext;
	private SQLiteDatabase myDB;
	private ArrayList<WeightModel> weightList = new ArrayList<WeightModel>();
	private ArrayList<IsotopeModel> isotopeList = new ArrayList<IsotopeModel>();
	private ArrayList<RadiopharModel> radiopharList = new ArrayList<RadiopharModel>();
	
	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public DatabaseHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		myContext = context;
	}
	
	/**
	 * Overwrites the database file with the asset on every call. The helper's database is opened
	 * first so the databases directory exists before the copy writes into it. A copy failure comes
	 * out as an Error, not as the declared IOException.
	 */
	public void createDataBase() throws IOException
	{
		this.getReadableDatabase();
		try {
			this.copyDataBase();
		}
		catch (IOException e) {
			throw new Error("Error copying database");
		}
	}
	
	/**
	 * Returns true only if a database at the path opens read-only. Open failures are logged and
	 * reported as false.
	 */
	private boolean checkDataBase()
    {
		SQLiteDatabase checkDB = null;
		try {
			String myPath;
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P){
				SQLiteDatabase db = this.getReadableDatabase();
				myPath = db.getPath();
			} else {
				myPath = DATABASE_PATH + DATABASE_NAME;
			}
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}
		catch (SQLiteException e) {
			Log.i("DB", e.getMessage());
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return (checkDB != null ? true : false);
    }
	
	/**
	 * Copies database from local assets-folder to internal android database directory.
	 * @throws IOException if the database could not be written to.
	 */
	private void copyDataBase() throws IOException
	{
		Log.i("DatabaseHelper", "copyDataBase");
		InputStream myInput = myContext.getAssets().open(DATABASE_NAME + ".sqlite");
		String myPath;
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P){
			SQLiteDatabase db = this.getReadableDatabase();
			myPath = db.getPath() + DATABASE_NAME;
		} else {
			myPath = DATABASE_PATH + DATABASE_NAME;
		}
		Log.i("DatabaseHelper", myPath);
		OutputStream myOutput = new FileOutputStream(myPath);
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read returns -1 at the end of the asset.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();	
	}
	
	/**
	 * Opens the given database from the application package.
	 * @throws SQLException if the database could not be opened.
	 */
	public void openDataBase() throws SQLException
	{
		String myPath;
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P){
			SQLiteDatabase db = this.getReadableDatabase();
			myPath = db.getPath() + DATABASE_NAME;
		} else {
			myPath = DATABASE_PATH + DATABASE_NAME;
		}
		try {
			// NO_LOCALIZED_COLLATORS skips the locale setup that would otherwise need an
			// android_metadata table in the bundled file. On failure the exception is only logged
			// and myDB keeps its previous value, which is null on first use. The query methods
			// below rely on this call having succeeded.
			myDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch(Exception e) {
			Log.i("DB", e.getMessage());
		}
	}
	
	/**
	 * myDB is opened apart from the helper, so it is closed here before the helper closes its own
	 * database.
	 */
	@Override public synchronized void close()
	{
		if(myDB != null) {
			myDB.close();
		}
		super.close();
	}
	
	@Override public void onCreate(SQLiteDatabase db)
	{
		Log.i("DatabaseHelper", "DB onCreate");
	}

	@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.i("DatabaseHelper", "DB onUpgrade v: " + oldVersion);
	}
	
	/**
	 * Reads every weight in the multiple table as text, in the order SQLite returns the rows.
	 */
	public ArrayList<WeightModel> getWeights()
	{
		WeightModel weightModel;
		weightList = new ArrayList<WeightModel>();
		String queryString = "select weight from multiple; ";
	    Cursor cursor = myDB.rawQuery(queryString, null);
	    if(cursor.getCount() != 0)
	    {
	    	if (cursor.moveToFirst()) {
	            do {
	            	weightModel = new WeightModel();
	            	weightModel.weight = cursor.getString(cursor.getColumnIndex("weight"));
	            	weightList.add(weightModel);
	            } while (cursor.moveToNext());
	        }
	    }
		cursor.close();
		return weightList;
	}
	
	/**
	 * Retrieves a list of IsotopeModel objects which contains the entries for the Prefix and SuperscriptForPrefix columns.
	 * E.g., for the user it's easier to see the whole name "C-11" (Prefix + SuperscriptForPrefix) than only a "C".
	 * @return List containing unique Prefix/SuperscriptForPrefix combinations.
	 */
	public ArrayList<IsotopeModel> getIsotopeList()
	{
		IsotopeModel isotopeModel;
		isotopeList = new ArrayList<IsotopeModel>();
		// Grouping by both columns yields each Prefix/SuperscriptForPrefix pair once.
		String queryString = "select SuperscriptForPrefix, Prefix from radiophar group by 1,2 ";
	    Cursor cursor = myDB.rawQuery(queryString, null);
	    if(cursor.getCount() != 0)
	    {
	    	if (cursor.moveToFirst()) {
	            do {
	            	isotopeModel = new IsotopeModel();
	            	isotopeModel.prefix = cursor.getString(cursor.getColumnIndex("Prefix"));
	            	isotopeModel.superscriptForPrefix = cursor.getString(cursor.getColumnIndex("SuperscriptForPrefix"));
	                isotopeList.add(isotopeModel);
	            } while (cursor.moveToNext());
	        }
	    } 
		cursor.close();
		return isotopeList;
	}
	
	/**
	 * Retrieves a list of RadiopharModel entries for the selected Prefix/SuperscriptForPrefix combination.
	 * @return List containing the Name, ShortDescription and Description of each matching row.
	 */
	public ArrayList<RadiopharModel> getRadiopharList(String prefix, String superscriptForPrefix)
	{
		RadiopharModel radiopharModel;
		radiopharList = new ArrayList<RadiopharModel>();
		String[] columns = new String[]{"Name", "Description", "ShortDescription"};
	    String selection = "Prefix=? AND SuperscriptForPrefix=?";
	    String[] selectionArgs = new String[]{prefix, superscriptForPrefix};
	    // Both arguments are bound, and SQLiteDatabase rejects a null bind value, so neither may
	    // be null.
	    Cursor cursor = myDB.query("radiophar", columns, selection, selectionArgs, null, null, null); 
			
	    if(cursor.getCount() != 0)
	    {
	    	if (cursor.moveToFirst()) {
	            do {
	            	radiopharModel = new RadiopharModel();
	            	radiopharModel.name = cursor.getString(cursor.getColumnIndex("Name"));
	            	radiopharModel.shortDescription = cursor.getString(cursor.getColumnIndex("ShortDescription"));
	            	radiopharModel.description = cursor.getString(cursor.getColumnIndex("Description"));
	                radiopharList.add(radiopharModel);
	            } while (cursor.moveToNext());
	        }
	    }
		cursor.close();
		return radiopharList;
	}
	
	/**
	 * Executes a query on the currently opened database. This method must null save handled from the calling method (the Activity).
	 * @param prefix
	 * @param superscriptForPrefix
	 * @param name
	 * @param shortDescription
	 * @return String ArrayList containing the following columns in EXACT same ORDER:
	 * Class; Baseline; Minimum; InfoText;
	 */
	public ArrayList<String> getActivityForRadiophar(String prefix, String superscriptForPrefix, String name, String shortDescription)
	{
		ArrayList<String> activityForRadiophar = new ArrayList<String>();
		String[] columns = new String[]{"Class", "Baseline", "Minimum", "InfoText"};
		// This is the default selection, for rows whose ShortDescription is NULL. In SQL "column =
		// ?" never matches NULL, so that case needs IS NULL and one argument fewer.
		String selection = "Prefix=? AND SuperscriptForPrefix=? AND Name=? AND ShortDescription IS NULL";
		String[] selectionArgs = new String[]{prefix, superscriptForPrefix, name};
		Cursor cursor;
		// SQLite cannot handle a null value for a String column properly so we have to check for it here.
		if (shortDescription == null) {
			cursor = myDB.query("radiophar", columns, selection, selectionArgs, null, null, null);
		} else {
			selection = "Prefix=? AND SuperscriptForPrefix=? AND Name=? AND ShortDescription=?";
		    selectionArgs = new String[]{prefix, superscriptForPrefix, name, shortDescription};
		    cursor = myDB.query("radiophar", columns, selection, selectionArgs, null, null, null);
		}
		// Only the first matching row is read. With no match the list is empty, so callers must
		// check its size before reading the four values.
		if(cursor.getCount() != 0)
	    {
			if (cursor.moveToFirst()) {
				activityForRadiophar.add(cursor.getString(cursor.getColumnIndex("Class")));
				activityForRadiophar.add(cursor.getString(cursor.getColumnIndex("Baseline")));
				activityForRadiophar.add(cursor.getString(cursor.getColumnIndex("Minimum")));
				activityForRadiophar.add(cursor.getString(cursor.getColumnIndex("InfoText")));
		    }
	    }
		cursor.close();
		return activityForRadiophar;
	}

	public ArrayList<String> queryForEffectiveDose(String prefix, String superscriptForPrefix, String name,
			String shortDescription)
	{
		ArrayList<String> effectiveDoseArrayList = new ArrayList<String>();
		String[] columns = new String[]{"EffectiveDose", "ExponentA"};
		String selection = "Prefix=? AND SuperscriptForPrefix=? AND Name=? AND ShortDescription IS NULL";
		String[] selectionArgs = new String[]{prefix, superscriptForPrefix, name};
		Cursor cursor;
		// SQLite cannot handle a null value for a String column properly so we have to check for it here.
		if (shortDescription == null) {
			cursor = myDB.query("radiophar", columns, selection, selectionArgs, null, null, null);
		} else {
			selection = "Prefix=? AND SuperscriptForPrefix=? AND Name=? AND ShortDescription=?";
		    selectionArgs = new String[]{prefix, superscriptForPrefix, name, shortDescription};
		    cursor = myDB.query("radiophar", columns, selection, selectionArgs, null, null, null);
		}
		// Gives EffectiveDose then ExponentA from the first match, or an empty list when nothing
		// matches.
		if(cursor.getCount() != 0)
	    {
			if (cursor.moveToFirst()) {
				effectiveDoseArrayList.add(cursor.getString(cursor.getColumnIndex("EffectiveDose")));
				effectiveDoseArrayList.add(cursor.getString(cursor.getColumnIndex("ExponentA")));
		    }
	    }
		cursor.close();
		return effectiveDoseArrayList;
	}
	
	/**
	 * Returns classA, classB and classC for one weight, in that order, or an empty list when no
	 * row matches. The weight is bound as text, so a value taken from getWeights matches its own
	 * row.
	 */
	public ArrayList<String> queryForWeight(String weight) 
	{
		ArrayList<String> minActForWeight = new ArrayList<String>();
		String[] columns = new String[]{"classA", "classB", "classC"};
		String selection = "weight=?";
		String[] selectionArgs = new String[]{weight};
		Cursor cursor;
		cursor = myDB.query("multiple", columns, selection, selectionArgs, null, null, null);
		if(cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				minActForWeight.add(cursor.getString(cursor.getColumnIndex("classA")));
				minActForWeight.add(cursor.getString(cursor.getColumnIndex("classB")));
				minActForWeight.add(cursor.getString(cursor.getColumnIndex("classC")));
		    }
	    }
		cursor.close();
		return minActForWeight;
	}

}

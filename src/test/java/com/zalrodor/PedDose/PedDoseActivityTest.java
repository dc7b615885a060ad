package com.zalrodor.PedDose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as Robolectric starts it from the manifest's launcher entry. Expected values are
 * worked out by hand from the rows of assets/DosageCalculate.sqlite.
 */
@RunWith(RobolectricTestRunner.class)
public class PedDoseActivityTest
{
	/** Opens the activity that the intent names, as Android does once the manifest declares it. */
	private static Activity launch(Intent intent) throws Exception
	{
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		@SuppressWarnings("unchecked")
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
	
	private static PedDoseActivity start() throws Exception
	{
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zalrodor.PedDose");
		return (PedDoseActivity) launch(intent);
	}
	
	/** Picks an item as a person does: the listener runs after layout, with the item's view. */
	private static void pick(Spinner spinner, int position)
	{
		spinner.setSelection(position, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
	
	private static String items(Spinner spinner)
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < spinner.getCount(); i++) {
			text.append(i == 0 ? "" : "|").append(spinner.getAdapter().getItem(i));
		}
		return text.toString();
	}
	
	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	private static void assertResult(Activity activity, String title, String activityMBq, String minimum, String effectiveDose)
	{
		assertEquals(title, text(activity, R.id.textFulltitle));
		assertEquals(activityMBq, text(activity, R.id.textIsotope));
		assertEquals(minimum, text(activity, R.id.textIsotopeMin));
		assertEquals(effectiveDose, text(activity, R.id.textEffectiveDose));
	}
	
	@Test
	public void mainScreenStartsWithListsAndFirstResult() throws Exception
	{
		PedDoseActivity activity = start();
		
		assertEquals("I-123|F-18|Tc-99m", items(activity.isotopeSpinner));
		assertEquals("mIBG|Hippuran (normal renal function)|Hippuran (abnormal renal function)|Iodide",
				items(activity.radiopharSpinner));
		assertEquals(30, activity.weightSpinner.getCount());
		assertEquals("3", activity.weightSpinner.getSelectedItem().toString());
		// 28 x 1 = 28 is below the minimum of 37; 37 x 0.013 x (3/70)^-0.85 = 7.0
		assertResult(activity, "I-123 mIBG", "37.0", "Minimum Recommended Activity", "7.0");
		assertEquals(View.GONE, activity.findViewById(R.id.infoTextView).getVisibility());
	}
	
	@Test
	public void mainScreenWorksAgainWhenRecreated() throws Exception
	{
		// As on rotation: the spinners restore their selection before their item views exist
		PedDoseActivity activity = Robolectric.buildActivity(PedDoseActivity.class).setup().recreate().get();
		assertResult(activity, "I-123 mIBG", "37.0", "Minimum Recommended Activity", "7.0");
	}
	
	@Test
	public void activityIsBaselineTimesTheClassMultipleAgainstTheMinimum() throws Exception
	{
		PedDoseActivity activity = start();
		
		// mIBG, class B, at 20 kg: 28 x 4.86 = 136.08, above 37; 136.08 x 0.013 x (20/70)^-0.85 = 5.1
		pick(activity.weightSpinner, 9);
		assertResult(activity, "I-123 mIBG", "136.1", "", "5.1");
		
		// At 30 kg class A reads classA (12.8 x 3.65), B classB (5.3 x 6.86), C classC (0.6 x 13);
		// none of them has an adult dose, and Iodide's description joins the title.
		pick(activity.weightSpinner, 14);
		pick(activity.radiopharSpinner, 1);
		assertResult(activity, "I-123 Hippuran", "46.7", "", "-");
		pick(activity.radiopharSpinner, 2);
		assertResult(activity, "I-123 Hippuran", "36.4", "", "-");
		pick(activity.radiopharSpinner, 3);
		assertResult(activity, "I-123 Iodide:\nThyroid", "7.8", "", "-");
		
		// At 10 kg Iodide gives 0.6 x 3.67 = 2.2, below its minimum of 3
		pick(activity.weightSpinner, 4);
		assertResult(activity, "I-123 Iodide:\nThyroid", "3.0", "Minimum Recommended Activity", "-");
	}
	
	@Test
	public void weightRangeIsTakenAtItsMidpointForTheEffectiveDose() throws Exception
	{
		PedDoseActivity activity = start();
		
		// "52-54": 28 x 11.29 = 316.12; at 53 kg 316.12 x 0.013 x (53/70)^-0.85 = 5.2
		// (52 kg would give 5.3, 54 kg 5.1)
		pick(activity.weightSpinner, 25);
		assertEquals("52-54", activity.weightSpinner.getSelectedItem().toString());
		assertResult(activity, "I-123 mIBG", "316.1", "", "5.2");
	}
	
	@Test
	public void anotherIsotopeReplacesTheListAndTheInfoTextFollowsTheRow() throws Exception
	{
		PedDoseActivity activity = start();
		TextView info = (TextView) activity.findViewById(R.id.infoTextView);
		
		// F-18 FDG (body, 3D), class B at 3 kg: 14 x 1 = 14, just at its minimum;
		// 14 x 0.019 x (3/70)^-0.85 = 3.9
		pick(activity.isotopeSpinner, 1);
		assertEquals("FDG (body, 3D)|FDG (brain, 3D)", items(activity.radiopharSpinner));
		assertResult(activity, "F-18 FDG:\nOncology", "14.0", "", "3.9");
		assertEquals(View.VISIBLE, info.getVisibility());
		assertEquals("Activities for 3D PET acquisition.", info.getText().toString());
		
		// Tc-99m MAG3, class A: 11.9 x 1 is below 15; 15 x 0.0070 x (3/70)^-0.59 = 0.7
		pick(activity.isotopeSpinner, 2);
		assertEquals("MAG3|DMSA|MDP", items(activity.radiopharSpinner));
		assertResult(activity, "Tc-99m MAG3", "15.0", "Minimum Recommended Activity", "0.7");
		assertEquals(View.GONE, info.getVisibility());
		
		// The helper, asked again, gives only the rows of the isotope it is asked for
		assertEquals("[FDG (body, 3D), FDG (brain, 3D)]", activity.dbHelper.getRadiopharList("F", "18").toString());
	}
	
	/** Clicks a button of the main screen and opens the activity that the click starts. */
	private static Activity open(int buttonId) throws Exception
	{
		PedDoseActivity activity = start();
		activity.findViewById(buttonId).performClick();
		return launch(shadowOf(activity).getNextStartedActivity());
	}
	
	private static int logo(Activity activity, int id)
	{
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
	
	@Test
	public void infoButtonOpensTheInfoScreen() throws Exception
	{
		Activity info = open(R.id.infoButton);
		
		assertTrue(info instanceof InfoTextActivity);
		assertTrue(text(info, R.id.contentView).contains("Version 1.5"));
	}
	
	@Test
	public void creditsButtonOpensTheCreditsScreenWithBothLogos() throws Exception
	{
		Activity credits = open(R.id.creditsButton);
		
		assertTrue(credits instanceof CreditsTextActivity);
		assertTrue(text(credits, R.id.contentView).contains("Acknowledgements:"));
		assertEquals(R.drawable.eanm_logo_web, logo(credits, R.id.eanmLogoImageView));
		assertEquals(R.drawable.peddose_logo, logo(credits, R.id.peddoseLogoImageView));
	}
}

/*
 * Shows a fixed project-information page with references, a disclaimer and a version label. The
 * text is an inline HTML string rendered with Html.fromHtml into the rich-text layout's text view,
 * which is then made scrollable.
 */
package com.zalrodor.PedDose;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class InfoTextActivity extends Activity
{
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The credits screen uses this same layout and fills its logo image views in code; here
		// only the text view is filled, so those image views stay as the layout defines them.
		setContentView(R.layout.richtext_activity);
		
		TextView v = (TextView)findViewById(R.id.contentView);
		// The version label shown to the user is part of this literal and is not read from the
		// package, so it changes only when this text is edited.
		String content = "" +
		"<p style=\"margin-left:5px\">" +
		"This project is part of the dissemination of the EU-funded support action<br/>" +
		"(<a href=\"http://www.project-site.example/\">http://www.project-site.example/)</a><br/><br/>" +
		"This application is based upon the following publications:<br/>" +
		
		"<br/>" +
		"M. Fischer, S.T.Keller. Pediatric Radiopharmaceutical<br/>" +
		"Administration: Harmonization of the 2007 EANM Paediatric Dosage Card (Version 1.5.2008)" +
		" and the 2010 North America Consensus guideline, Eur J Nucl Med Mol Imaging. 2014, DOI: 10.1007/s00259-014-2731-9<br /><br />" +
		"Fischer M, Rossi L, Laurent M, Brandt C; EANM Dosimetry and Paediatrics Committees.<br />" +
		"The new EANM paediatric dosage card: additional notes with respect to F-18. Eur J Nucl Med Mol Imaging. 2008 Sep;35(9):1666-8. doi: 10.1007/s00259-008-0799-9. Epub 2008 Jun 24. Erratum in: Eur J Nucl Med Mol Imaging. 2008 Nov;35(11):2141<br/>" +
		
		"<br/>" +
		"Disclaimer:<br/>" +
		"This application summarizes the views of the Paediatric and Dosimetry Committees of the EANM and reflects recommendations for which the EANM cannot be held responsible.<br />" +
		"The dosage recommendations should be taken in context of \"good practice\" of nuclear medicine and do not substitute for national and international legal or regulatory provisions." +
		"</p>" +
		
		"<p style=\"margin-left:5px\">" +
		"Version 1.5" +
		"</p>" +
		
		"";
		
		v.setText(Html.fromHtml(content));
		v.setMovementMethod(new ScrollingMovementMethod());
	}
}

/*
 * Shows a fixed acknowledgements and contact page. An inline HTML string is converted with
 * Html.fromHtml into the rich-text layout's text view, the view is made scrollable, and two logo
 * images in the same layout get their drawables.
 */
package com.zalrodor.PedDose;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

public class CreditsTextActivity extends Activity
{
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or those lookups return null and
		// the following setText and setImageResource calls throw.
		setContentView(R.layout.richtext_activity);
		
		TextView v = (TextView)findViewById(R.id.contentView);
		String content = "" +
		"<p style=\"margin-left:5px\">" +
		"Acknowledgements:<br/>" +
		"<div style=\"margin-left:10px\">J. Dupont (INSERM Toulouse)</div>" +
		"<div style=\"margin-left:10px\">K. Moreau (INSERM Nantes)</div>" +
		"<div style=\"margin-left:10px\">M. Fischer (University of Wuerzburg)</div>" +
		"<div style=\"margin-left:10px\">T. Weber (University of Wuerzburg)</div>" +
		"<br/></p>" +
		"" +
		"<p style=\"margin-left:5px\">" +
		"Contact:<br/>" +
		"<div style=\"margin-left:10px\">EANM Executive Secretariat (" +
		"<a href=\"office@secretariat.example\">office@secretariat.example</a>)</div><br /><center></center></p>" +
		"";
		
		v.setText(Html.fromHtml(content));
		// ScrollingMovementMethod lets the text scroll by touch when it is taller than the view;
		// it does not make the anchor links clickable.
		v.setMovementMethod(new ScrollingMovementMethod());
		
		ImageView eanmImageView = (ImageView)findViewById(R.id.eanmLogoImageView);
		eanmImageView.setImageResource(R.drawable.eanm_logo_web);
		ImageView peddoseImageView = (ImageView)findViewById(R.id.peddoseLogoImageView);
		peddoseImageView.setImageResource(R.drawable.peddose_logo);
	}
}

/*
 * Shows the communication error screen from the activity_com_error layout and has no logic of its
 * own.
 */
package uk.co.eldavan.controller.activity;

import android.app.Activity;
import android.os.Bundle;

import uk.co.radioplayerwear.base.R;

public class ComErrorActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_com_error);
	}
}

/*
 * Launcher that creates and starts one RpkDataManager in onCreate and stops it in onDestroy. Its
 * menu uninstalls either this app's RPK or all RPKs.
 */
package com.norratro.vividruntime.gg_1549;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.norratro.ticket.rpkdata.RpkDataManager;

/** Launcher */
public class MainActivity extends Activity {
	public RpkDataManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = new RpkDataManager(this);
		manager.start();
	}

	@Override
	protected void onDestroy() {
		manager.stop();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 0, Menu.NONE, R.string.menu_uninstall);
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.menu_uninstall_all);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only id 1 means all; id 0 or any other item removes just this app's file.
		manager.uninstall(item.getItemId() == 1);
		return true;
	}
}
